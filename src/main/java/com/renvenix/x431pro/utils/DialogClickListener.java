/*
 * Shows the login dialog on click, keeping one shared instance in NetworkUtils.loginDialog so that
 * clicks while it is showing do not open a second dialog.
 */
package com.renvenix.x431pro.utils;

import android.content.Context;
import android.view.View;

import com.renvenix.x431pro.activity.login.LoginDialogBuilder;

final class DialogClickListener implements View.OnClickListener {
    final Context context;

    DialogClickListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        if (NetworkUtils.loginDialog == null || !NetworkUtils.loginDialog.isShowing()) {
            NetworkUtils.loginDialog = new LoginDialogBuilder(this.context).show();
        }
    }
}
