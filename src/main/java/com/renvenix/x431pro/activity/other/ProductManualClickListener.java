/*
 * Forwards each click to OtherFragment's static showProductManual, passing the fragment given at
 * construction.
 */
package com.renvenix.x431pro.activity.other;

import android.view.View;

/** Opens the product manual. */
final class ProductManualClickListener implements View.OnClickListener {
    final OtherFragment fragment;

    ProductManualClickListener(OtherFragment otherFragment) {
        this.fragment = otherFragment;
    }

    @Override
    public final void onClick(View view) {
        OtherFragment.showProductManual(this.fragment);
    }
}
