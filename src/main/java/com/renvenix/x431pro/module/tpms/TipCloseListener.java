/*
 * Closes the TPMS tip screen on a click through its finish, which also saves the tip's checkbox
 * state.
 */
package com.renvenix.x431pro.module.tpms;

import android.view.View;

final class TipCloseListener implements View.OnClickListener {
    final TpmsTipActivity activity;

    TipCloseListener(TpmsTipActivity tpmsTipActivity) {
        activity = tpmsTipActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
