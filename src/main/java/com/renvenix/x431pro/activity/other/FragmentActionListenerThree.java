package com.renvenix.x431pro.activity.other;

import android.view.View;

/**
 * Click delegate that only calls showTrainingVideo for the owning fragment.
 */
final class FragmentActionListenerThree implements View.OnClickListener {
    final OtherFragment fragment;

    FragmentActionListenerThree(OtherFragment otherFragment) {
        this.fragment = otherFragment;
    }

    @Override
    public final void onClick(View view) {
        OtherFragment.showTrainingVideo(this.fragment);
    }
}
