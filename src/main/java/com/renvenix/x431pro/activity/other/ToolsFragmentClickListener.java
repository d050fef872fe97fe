/*
 * Opens the tools screen by asking the fragment to add ToolsFragmentNew, passed by its class name,
 * with null as the second argument.
 */
package com.renvenix.x431pro.activity.other;

import android.view.View;

import com.renvenix.x431pro.activity.tools.ToolsFragmentNew;

final class ToolsFragmentClickListener implements View.OnClickListener {
    final OtherFragment fragment;

    ToolsFragmentClickListener(OtherFragment otherFragment) {
        this.fragment = otherFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.addFragment(ToolsFragmentNew.class.getName(), null);
    }
}
