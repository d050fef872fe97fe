/*
 * Handles the ADAS help button by choosing the guide file name, with a "RED_" prefix under the red
 * theme, and passing it to the fragment's helper to show.
 */
package com.renvenix.x431pro.activity.ADAS.fragment;

import android.view.View;

import com.renvenix.x431pro.activity.help.HelpConfig;
import com.renvenix.x431pro.utils.AppUtils;

/**
 * ADAS帮助按钮点击事件
 */
final class AdasHelpClickListener implements View.OnClickListener {
    final ADASFragment fragment;

    AdasHelpClickListener(ADASFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // ADAS
        String path = HelpConfig.ADAS_GUIDE_FILE;
        // Only the file name changes with the theme; the same helper call shows either variant.
        if (AppUtils.isRedTheme(fragment.mContext)) {
            // ADAS RED
            path = "RED_" + HelpConfig.ADAS_GUIDE_FILE;
        }
        fragment.helper.showAdasHelp(path);
    }
}
