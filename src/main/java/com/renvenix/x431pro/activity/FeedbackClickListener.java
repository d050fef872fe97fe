/*
 * Click listener that opens the feedback screen through the presenter's host activity, whatever
 * view it is attached to.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.renvenix.x431pro.activity.setting.FeedbackActivity;

final class FeedbackClickListener implements View.OnClickListener {
    final HomePagePresenter presenter;

    FeedbackClickListener(HomePagePresenter homePagePresenter) {
        this.presenter = homePagePresenter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.presenter.activity.openActivity(FeedbackActivity.class);
    }
}
