/*
 * Click listener that runs a title-action callback when the view is tapped.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

final class BaseActivityTapListener implements View.OnClickListener {
    final com.renvenix.x431pro.listener.TitleActions.ActionCallback callback;
    final BaseActivity activity;

    BaseActivityTapListener(BaseActivity baseActivity, com.renvenix.x431pro.listener.TitleActions.ActionCallback aVar) {
        this.activity = baseActivity;
        this.callback = aVar;
    }

    @Override
    public final void onClick(View v) {
        // A click that AppUtils.isFastDoubleClick flags as a fast repeat runs nothing, so a quick
        // double tap triggers onAction at most once.
        if (!com.renvenix.x431pro.utils.AppUtils.isFastDoubleClick()) {
            this.callback.onAction();
        }
    }
}
