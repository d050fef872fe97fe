package com.renvenix.x431pro.activity.other;

import android.view.View;

/**
 * Forwards every click to OtherFragment through its static access$8500 bridge, and keeps a strong
 * reference to the fragment.
 */
final class OtherFragmentClickListener implements View.OnClickListener {
    OtherFragmentClickListener(OtherFragment otherFragment) {
        this.fragment = otherFragment;
    }

    @Override
    public final void onClick(View paramView) {
        OtherFragment.access$8500(fragment);
    }

    final OtherFragment fragment;
}
