/*
 * Forwards any click to the fragment's toggleShortcuts, whichever view was tapped.
 */
package com.renvenix.x431pro.activity.other;

import android.view.View;

final class ShortcutsToggleClickListener implements View.OnClickListener {
    final OtherFragment fragment;

    ShortcutsToggleClickListener(OtherFragment otherFragment) {
        this.fragment = otherFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.toggleShortcuts();
    }
}
