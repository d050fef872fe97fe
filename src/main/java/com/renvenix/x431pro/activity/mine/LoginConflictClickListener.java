/*
 * Positive-button handler for PayTypeHandler's login-conflict dialog. A click opens a new login
 * dialog, built on the fragment's context that it reaches through the handler.
 */
package com.renvenix.x431pro.activity.mine;

import android.view.View;

import com.renvenix.x431pro.activity.login.LoginDialogBuilder;

final class LoginConflictClickListener implements View.OnClickListener {

    final PayTypeHandler handler;

    LoginConflictClickListener(PayTypeHandler payTypeHandler) {
        this.handler = payTypeHandler;
    }

    @Override
    public final void onClick(View view) {
        new LoginDialogBuilder(this.handler.fragment.mContext).show();
    }
}
