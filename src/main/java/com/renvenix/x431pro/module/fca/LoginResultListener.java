package com.renvenix.x431pro.module.fca;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

/**
 * Reports the login outcome. Success sends code 1 with the current state. Failure shows the error
 * dialog with a message naming the account and also sends remote message "1". The loading dialog is closed after
 * either result is sent.
 */
final class LoginResultListener implements FcaTestLogger.OnLoginListener {
    final LoginClickListener session;

    LoginResultListener(LoginClickListener session)
    {
        this.session = session;
    }

    @Override
    public final void onLoginResult(boolean success)
    {
        session.controller.logMessage("登录结果:" + success);
        if (success){
            session.controller.sendLoginResult(1, session.controller.state);
        }else{
            session.controller.showErrorDialog(-1, session.controller.context.getString(R.string.fca_login_failed_message_tip, session.controller.usernameEurope));
            FcaLoginManager.sendRemoteMessage("1");
        }
        LoadingDialog.dismissLoading(session.controller.context);
    }
}
