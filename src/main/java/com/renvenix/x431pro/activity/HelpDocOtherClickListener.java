/*
 * Does the same as the main help listener, but looks up HelpConfig.otherHelpDocName, so the tap
 * opens the second help document instead.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.renvenix.x431pro.activity.help.HelpConfig;
import com.renvenix.x431pro.utils.BitmapUtils;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.StringUtils;

/**
 * 取得另一份帮助文档路径并打开
 */
final class HelpDocOtherClickListener implements View.OnClickListener {
    final HomePageActivityNew activity;

    HelpDocOtherClickListener(HomePageActivityNew homePageActivityNew) {
        this.activity = homePageActivityNew;
    }

    @Override
    public final void onClick(View v) {
        try {
            // The host activity's context serves both the lookup and the open, so both must run
            // while that activity is alive.
            String pdfPath = BitmapUtils.getHelpDocPath(activity.activityContext, HelpConfig.otherHelpDocName, true);
            // When the path is empty, nothing opens and nothing is shown.
            if (!StringUtils.isEmpty(pdfPath)) {
                CommonUtils.openDocument(activity.activityContext, pdfPath);
            }
        } catch (Exception e) {
            // Lookup or open failures are only printed, so the tap fails without a message instead
            // of throwing out of onClick.
            e.printStackTrace();
        }
    }
}
