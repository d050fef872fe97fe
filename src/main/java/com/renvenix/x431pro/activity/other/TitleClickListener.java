package com.renvenix.x431pro.activity.other;

import android.view.View;

/** A tap on the title shows or hides the extra tools of the grid. */
final class TitleClickListener implements View.OnClickListener {
    final OtherActivity activity;

    TitleClickListener(OtherActivity otherActivity) {
        this.activity = otherActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.setExtraToolsVisible(!this.activity.mOtherToolsVisible);
        OtherActivity.repopulateTools(this.activity, this.activity.mAdapter);
    }
}
