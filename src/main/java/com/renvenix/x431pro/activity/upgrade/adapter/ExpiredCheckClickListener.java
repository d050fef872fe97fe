/*
 * Click listener that ExpiredCheckListener installs on an expiry row's file-size view each time
 * the row's checkbox changes, holding a reference back to that check listener.
 */
package com.renvenix.x431pro.activity.upgrade.adapter;

import android.view.View;

final class ExpiredCheckClickListener implements View.OnClickListener {
    final ExpiredCheckListener checkListener;

    ExpiredCheckClickListener(ExpiredCheckListener expiredCheckListener) {
        checkListener = expiredCheckListener;
    }

    @Override
    public final void onClick(View v) {
    }
}
