/*
 * Click handler that dismisses the tipDialog held by the listener's manager and clears that
 * reference, so a later showDialog finds nothing to close.
 */
package com.renvenix.x431pro.module.fca;

import android.view.View;

final class RemoteDismissListener implements View.OnClickListener {
    final RemoteMessageListener listener;

    RemoteDismissListener(RemoteMessageListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        this.listener.manager.tipDialog.dismiss();
        this.listener.manager.tipDialog = null;
    }
}
