package com.renvenix.x431pro.activity.other;

import android.view.View;

/**
 * Forwards every click to OtherFragment through its static showFeedback, and keeps a strong
 * reference to the fragment.
 */
final class OtherFragmentClickListener implements View.OnClickListener {
    OtherFragmentClickListener(OtherFragment otherFragment) {
        this.fragment = otherFragment;
    }

    @Override
    public final void onClick(View view) {
        OtherFragment.showFeedback(fragment);
    }

    final OtherFragment fragment;
}
