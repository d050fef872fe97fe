/*
 * Starts the tool for code 1536 through ToolLauncher with the fragment's host activity, the same
 * code the tool list uses for its google_translate row.
 */
package com.renvenix.x431pro.activity.other;

import android.view.View;

import com.renvenix.x431pro.activity.tools.ToolLauncher;

final class ToolsLaunchTranslateListener implements View.OnClickListener {
    final OtherFragment fragment;

    ToolsLaunchTranslateListener(OtherFragment otherFragment) {
        this.fragment = otherFragment;
    }

    @Override
    public final void onClick(View view) {
        ToolLauncher.getInstance().launch(this.fragment.getActivity(), 1536);
    }
}
