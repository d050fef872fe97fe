/*
 * Handles the operate-guide click on the ADAS fragment. Once the "dialog_adas_operate" preference
 * is true, the click starts ADAS directly. Until then, it finds the guide PDF for the current
 * theme and shows it in a PdfDialog, reading from the fragment's context and its AdasManager
 * helper.
 */
package com.renvenix.x431pro.activity.ADAS.fragment;

import android.view.View;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.ADAS.pdf.PdfDialog;
import com.renvenix.x431pro.activity.help.HelpConfig;
import com.renvenix.x431pro.utils.AdasManager;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StoragePaths;
import com.renvenix.x431pro.utils.StringUtils;

/**
 * 操作指导点击事件
 */
final class OperateGuideClickListener implements View.OnClickListener {
    final ADASFragment fragment;

    OperateGuideClickListener(ADASFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The preference defaults to false, so the guide is shown instead of starting ADAS until
        // the value is stored as true.
        if (PreferenceHelper.getInstance(fragment.mContext)
                .getBoolean("dialog_adas_operate", false)) {
            fragment.helper.startAdas(fragment.getActivity());
        } else {
            // 显示操作指导文档
            AdasManager helper = fragment.helper;
            String name;
            if (AppUtils.isRedTheme(fragment.mContext)) {
                name = "RED_" + HelpConfig.ADAS_GUIDE_FILE;
            } else {
                name = HelpConfig.ADAS_GUIDE_FILE;
            }
            // The path is resolved through the helper's context; if it comes back empty, no dialog
            // opens and the click does nothing.
            String path = StoragePaths.getHelpFile(helper.context, name, true);
            String title = "";
            if (!StringUtils.isEmpty(path)) {
                // The title is set for the guide file name, with or without the red-theme prefix.
                if (HelpConfig.ADAS_GUIDE_FILE.equals(name)
                        || ("RED_" + HelpConfig.ADAS_GUIDE_FILE).equals(name)) {
                    // The title string follows the theme as checked on the helper's context, while
                    // the file name was picked using the fragment's context.
                    title = helper.context.getString(AppUtils.isRedTheme(helper.context)
                            ? R.string.adas_operate_guide_red : R.string.adas_operate_guide);
                }
                new PdfDialog(helper.context, title, path).show();
            }
        }
    }
}
