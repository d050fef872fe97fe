/*
 * Opens the FAQ document for OtherActivityForPhoenixPro: StoragePaths.getFilePath resolves
 * HelpConfig.faqPath and AppUtils.openFile opens the result. An empty path does nothing, and any
 * exception is printed and swallowed, so a failed open gives the user no feedback.
 */
package com.renvenix.x431pro.activity.other;

import android.view.View;

import com.renvenix.x431pro.activity.help.HelpConfig;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StoragePaths;
import com.renvenix.x431pro.utils.StringUtils;

final class PhoenixGuideClickListener implements View.OnClickListener {
    final OtherActivityForPhoenixPro activity;

    PhoenixGuideClickListener(OtherActivityForPhoenixPro otherActivityForPhoenixPro) {
        this.activity = otherActivityForPhoenixPro;
    }

    @Override
    public final void onClick(View view) {
        try {
            String filePath = StoragePaths.getFilePath(this.activity.activityContext, HelpConfig.faqPath, true);
            if (!StringUtils.isEmpty(filePath)) {
                AppUtils.openFile(this.activity.activityContext, filePath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
