/*
 * Click listener that runs a title-action callback for each click.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

final class BaseActivityDoubleTapListener implements View.OnClickListener {
    final com.renvenix.x431pro.listener.TitleActions.ActionCallback callback;
    final BaseActivity activity;

    BaseActivityDoubleTapListener(BaseActivity baseActivity, com.renvenix.x431pro.listener.TitleActions.ActionCallback aVar) {
        this.activity = baseActivity;
        this.callback = aVar;
    }

    @Override
	public final void onClick(View v) {
        // AppUtils.isFastDoubleClick decides whether this click counts as a fast repeat. When it
        // does, onAction is skipped for that click.
        if (!com.renvenix.x431pro.utils.AppUtils.isFastDoubleClick()) {
            this.callback.onAction();
        }
    }
}
