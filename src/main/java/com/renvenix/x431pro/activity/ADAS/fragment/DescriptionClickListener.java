/*
 * Opens the ADAS description help through the fragment's helper when the bound view is tapped; the
 * fragment is held only to reach that helper.
 */
package com.renvenix.x431pro.activity.ADAS.fragment;

import android.view.View;

import com.renvenix.x431pro.activity.help.HelpConfig;

final class DescriptionClickListener implements View.OnClickListener {
    final ADASFragment fragment;

    DescriptionClickListener(ADASFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.helper.showAdasHelp(HelpConfig.ADAS_DESCRIPTION);
    }
}
