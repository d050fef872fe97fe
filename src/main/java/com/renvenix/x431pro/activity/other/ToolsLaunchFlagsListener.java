/*
 * Starts a tool through the ToolLauncher singleton using the fixed code 1572864 and the fragment's
 * host activity; ToolLauncher decides what that code opens.
 */
package com.renvenix.x431pro.activity.other;

import android.view.View;

import com.renvenix.x431pro.activity.tools.ToolLauncher;

final class ToolsLaunchFlagsListener implements View.OnClickListener {
    final OtherFragment fragment;

    ToolsLaunchFlagsListener(OtherFragment otherFragment) {
        this.fragment = otherFragment;
    }

    @Override
    public final void onClick(View view) {
        ToolLauncher.getInstance().launch(this.fragment.getActivity(), 1572864);
    }
}
