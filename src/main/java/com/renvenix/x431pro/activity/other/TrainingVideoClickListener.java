package com.renvenix.x431pro.activity.other;

import android.view.View;

/**
 * Click delegate that only calls showTrainingVideo for the owning fragment.
 */
final class TrainingVideoClickListener implements View.OnClickListener {
    final OtherFragment fragment;

    TrainingVideoClickListener(OtherFragment otherFragment) {
        this.fragment = otherFragment;
    }

    @Override
    public final void onClick(View view) {
        OtherFragment.showTrainingVideo(this.fragment);
    }
}
