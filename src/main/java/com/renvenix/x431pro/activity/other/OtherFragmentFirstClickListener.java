/*
 * Forwards each click on its view to the owning fragment's first method and keeps no state of its
 * own beyond that fragment reference.
 */
package com.renvenix.x431pro.activity.other;

import android.view.View;

final class OtherFragmentFirstClickListener implements View.OnClickListener {

    final OtherFragment fragment;

    OtherFragmentFirstClickListener(OtherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.first();
    }
}
