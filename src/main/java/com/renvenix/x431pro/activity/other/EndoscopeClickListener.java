/*
 * Click listener that asks the shared ToolLauncher to launch the tool identified by 524288, from
 * the fragment's current activity.
 */
package com.renvenix.x431pro.activity.other;

import android.view.View;

import com.renvenix.x431pro.activity.tools.ToolLauncher;

/** Opens the endoscope app. */
final class EndoscopeClickListener implements View.OnClickListener {
    final OtherFragment fragment;

    EndoscopeClickListener(OtherFragment otherFragment) {
        this.fragment = otherFragment;
    }

    @Override
    public final void onClick(View view) {
        ToolLauncher.getInstance().launch(this.fragment.getActivity(), 524288);
    }
}
