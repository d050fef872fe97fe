package com.renvenix.x431pro.activity.other;

import android.view.View;

/**
 * Click delegate that only calls showProductManual for the owning fragment.
 */
final class PagerProductManualClickListener implements View.OnClickListener {
    final OtherFragment fragment;

    PagerProductManualClickListener(OtherFragment otherFragment) {
        this.fragment = otherFragment;
    }

    @Override
    public final void onClick(View view) {
        OtherFragment.showProductManual(this.fragment);
    }
}
