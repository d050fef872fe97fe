package com.renvenix.x431pro.activity.other;

import android.view.View;

/**
 * Click delegate that only calls showAutoPartsHelp for the owning fragment.
 */
final class AutoPartsHelpClickListener implements View.OnClickListener {
    final OtherFragment fragment;

    AutoPartsHelpClickListener(OtherFragment otherFragment) {
        this.fragment = otherFragment;
    }

    @Override
    public final void onClick(View view) {
        OtherFragment.showAutoPartsHelp(this.fragment);
    }
}
