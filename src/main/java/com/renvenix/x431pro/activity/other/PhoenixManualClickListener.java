/*
 * Same flow as PhoenixGuideClickListener, but for HelpConfig.manualPath: the resolved path goes to
 * AppUtils.openFile. An empty path does nothing, and any exception is printed and swallowed, so a
 * failed open shows the user nothing.
 */
package com.renvenix.x431pro.activity.other;

import android.view.View;

import com.renvenix.x431pro.activity.help.HelpConfig;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StoragePaths;
import com.renvenix.x431pro.utils.StringUtils;

final class PhoenixManualClickListener implements View.OnClickListener {
    final OtherActivityForPhoenixPro activity;

    PhoenixManualClickListener(OtherActivityForPhoenixPro otherActivityForPhoenixPro) {
        this.activity = otherActivityForPhoenixPro;
    }

    @Override
    public final void onClick(View view) {
        try {
            String filePath = StoragePaths.getFilePath(this.activity.activityContext, HelpConfig.manualPath, true);
            if (!StringUtils.isEmpty(filePath)) {
                AppUtils.openFile(this.activity.activityContext, filePath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
