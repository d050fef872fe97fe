package com.renvenix.x431pro.activity.other;

import android.view.View;

/**
 * Click delegate that only calls showQuickStart for the owning fragment.
 */
final class FragmentActionListenerSeven implements View.OnClickListener {
    final OtherFragment fragment;

    FragmentActionListenerSeven(OtherFragment otherFragment) {
        this.fragment = otherFragment;
    }

    @Override
    public final void onClick(View view) {
        OtherFragment.showQuickStart(this.fragment);
    }
}
