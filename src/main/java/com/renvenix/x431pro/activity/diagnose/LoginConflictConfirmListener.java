package com.renvenix.x431pro.activity.diagnose;

import android.view.View;

/** After a login conflict, asks the software screen to open the login dialog (message 6). */
final class LoginConflictConfirmListener implements View.OnClickListener {
    final DiagnosticSoftwareClearHandler handler;

    LoginConflictConfirmListener(DiagnosticSoftwareClearHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(View view) {
        handler.fragment.uiHandler.sendMessage(handler.fragment.uiHandler.obtainMessage(6, 0, 0));
    }
}
