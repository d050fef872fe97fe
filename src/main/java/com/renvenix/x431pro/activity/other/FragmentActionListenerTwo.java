package com.renvenix.x431pro.activity.other;

import android.view.View;

/**
 * Click delegate that only calls showFaq for the owning fragment.
 */
final class FragmentActionListenerTwo implements View.OnClickListener {
    final OtherFragment fragment;

    FragmentActionListenerTwo(OtherFragment otherFragment) {
        this.fragment = otherFragment;
    }

    @Override
    public final void onClick(View view) {
        OtherFragment.showFaq(this.fragment);
    }
}
