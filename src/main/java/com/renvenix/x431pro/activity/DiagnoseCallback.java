/*
 * Title-bar action callback that forwards each action to the home page presenter's
 * startImReadiness.
 */
package com.renvenix.x431pro.activity;

import com.renvenix.x431pro.listener.TitleActions.ActionCallback;

final class DiagnoseCallback implements ActionCallback {
    final HomePagePresenter presenter;

    DiagnoseCallback(HomePagePresenter homePagePresenter) {
        this.presenter = homePagePresenter;
    }

    @Override
    public final void onAction() {
        this.presenter.startImReadiness();
    }
}
