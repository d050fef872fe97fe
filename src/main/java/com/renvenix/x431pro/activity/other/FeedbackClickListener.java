/*
 * Opens FeedbackActivity through the host's openActivity; the host must be an OtherActivity, or
 * the cast throws ClassCastException.
 */
package com.renvenix.x431pro.activity.other;

import android.view.View;

import com.renvenix.x431pro.activity.setting.FeedbackActivity;

final class FeedbackClickListener implements View.OnClickListener {
    final OtherFragment fragment;

    FeedbackClickListener(OtherFragment otherFragment) {
        this.fragment = otherFragment;
    }

    @Override
    public final void onClick(View view) {
        ((OtherActivity) this.fragment.getActivity()).openActivity(FeedbackActivity.class);
    }
}
