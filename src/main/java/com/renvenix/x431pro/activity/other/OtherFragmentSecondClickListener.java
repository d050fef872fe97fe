/*
 * Forwards each click on its view to the owning fragment's second method and keeps no state of its
 * own beyond that fragment reference.
 */
package com.renvenix.x431pro.activity.other;

import android.view.View;

final class OtherFragmentSecondClickListener implements View.OnClickListener {

    final OtherFragment fragment;

    OtherFragmentSecondClickListener(OtherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.second();
    }
}
