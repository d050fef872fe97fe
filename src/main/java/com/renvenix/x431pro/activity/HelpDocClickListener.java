/*
 * Looks up the path of the main help document named in HelpConfig and opens it with the shared
 * document opener when a path comes back.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.renvenix.x431pro.activity.help.HelpConfig;
import com.renvenix.x431pro.utils.BitmapUtils;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.StringUtils;

/**
 * 取得帮助文档路径并打开
 */
final class HelpDocClickListener implements View.OnClickListener {
    final HomePageActivityNew activity;

    HelpDocClickListener(HomePageActivityNew homePageActivityNew) {
        this.activity = homePageActivityNew;
    }

    @Override
    public final void onClick(View v) {
        try {
            String pdfPath = BitmapUtils.getHelpDocPath(activity.activityContext, HelpConfig.helpDocName, true);
            // An empty path skips the open, and the user sees no message.
            if (!StringUtils.isEmpty(pdfPath)) {
                CommonUtils.openDocument(activity.activityContext, pdfPath);
            }
        } catch (Exception e) {
            // Any exception from the lookup or the open is caught here and only printed, so it
            // does not leave onClick, and the user gets no feedback.
            e.printStackTrace();
        }
    }
}
