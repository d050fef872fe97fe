/*
 * Forwards each click to OtherFragment's static showFaq, passing the fragment given at
 * construction.
 */
package com.renvenix.x431pro.activity.other;

import android.view.View;

/** Opens the FAQ document. */
final class FaqClickListener implements View.OnClickListener {
    final OtherFragment fragment;

    FaqClickListener(OtherFragment otherFragment) {
        this.fragment = otherFragment;
    }

    @Override
    public final void onClick(View view) {
        OtherFragment.showFaq(this.fragment);
    }
}
