/*
 * Opens the ADAS instruction help through the fragment's helper when the bound view is tapped; the
 * tapped view itself is not read.
 */
package com.renvenix.x431pro.activity.ADAS.fragment;

import android.view.View;

import com.renvenix.x431pro.activity.help.HelpConfig;

final class InstructionClickListener implements View.OnClickListener {
    final ADASFragment fragment;

    InstructionClickListener(ADASFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.helper.showAdasHelp(HelpConfig.ADAS_INSTRUCTION);
    }
}
