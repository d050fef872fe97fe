package com.renvenix.x431pro.activity.other;

import android.view.View;

/**
 * Click delegate that only calls showFaq for the owning fragment.
 */
final class RepairHelpFaqClickListener implements View.OnClickListener {
    final OtherFragment fragment;

    RepairHelpFaqClickListener(OtherFragment otherFragment) {
        this.fragment = otherFragment;
    }

    @Override
    public final void onClick(View view) {
        OtherFragment.showFaq(this.fragment);
    }
}
