/*
 * Confirm handler for the "-1" remote tip. It dismisses whatever dialog manager.tipDialog holds at
 * click time and clears the field.
 */
package com.renvenix.x431pro.module.fca;

import android.view.View;

final class RemoteTipClickListener implements View.OnClickListener {
    final RemoteMessageListener listener;

    RemoteTipClickListener(RemoteMessageListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        listener.manager.tipDialog.dismiss();
        listener.manager.tipDialog = null;
    }
}
