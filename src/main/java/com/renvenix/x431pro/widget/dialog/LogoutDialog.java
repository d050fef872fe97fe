/*
 * A yes/no prompt whose yes action logs out through LoginFunction with the stored context; the no
 * action does nothing. Callers show it with an inherited showDialog or showDifDialog.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;

import com.renvenix.x431pro.activity.login.LoginFunction;

public class LogoutDialog extends SelectMessageDialog {
    Context mContext;

    public LogoutDialog(Context context) {
        this.mContext = context;
    }

    @Override
    public void yesOnClickListener() {
        LoginFunction lf = new LoginFunction(mContext);
        lf.Logout();
    }

    @Override
    public void noOnClickListener() {
    }
}
