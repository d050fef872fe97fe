package com.renvenix.x431pro.activity.other;

import android.view.View;

/**
 * Click delegate that only calls showQuickStart for the owning fragment.
 */
final class QuickStartClickListener implements View.OnClickListener {
    final OtherFragment fragment;

    QuickStartClickListener(OtherFragment otherFragment) {
        this.fragment = otherFragment;
    }

    @Override
    public final void onClick(View view) {
        OtherFragment.showQuickStart(this.fragment);
    }
}
