/*
 * Handles the outcome of a sign-in session for FcaLoginManager. On success it closes the loading
 * dialog, stores the tokens and login time in preferences and on the manager, then reports result
 * 1 with the manager's state to the diagnosis. On failure it shows the retry/skip error dialog.
 */
package com.renvenix.x431pro.module.fca;

import android.text.TextUtils;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

public final class FcaLoginListener implements FcaLoginSession.FcaCallback {
    final FcaLoginManager manager;


    public FcaLoginListener(FcaLoginManager manager) {
        this.manager = manager;
    }

    @Override
    public void onLoginSuccess(LoginResult result) {
        LoadingDialog.dismissLoading(manager.context);
        // The time is stored in seconds, not milliseconds, because requestLogin adds the stored
        // expires-in to it and compares the sum with the current time in seconds. For example, a
        // login at 1000 with 3600 stays valid until 4600.
        PreferenceHelper.getInstance(manager.context).putString("FCA_LOGIN_TIMESTAMP_KEY", System.currentTimeMillis() / 1000 + "");
        manager.expiresIn = result.getExpiresIn();
        manager.idToken = result.getIdToken();
        PreferenceHelper.getInstance(manager.context).putString("FCA_LOGIN_EXPIRES_KEY", manager.expiresIn + "");
        PreferenceHelper.getInstance(manager.context).putString("FCA_LOGIN_IDTOKEN", manager.idToken);
        // A response without a refresh token leaves the earlier one in place.
        if (!TextUtils.isEmpty(result.getRefreshToken())) {
            manager.refreshToken = result.getRefreshToken();
            PreferenceHelper.getInstance(manager.context).putString("FCA_LOGIN_REFRESH_TOKEN", manager.refreshToken);
        }
        manager.sendLoginResult(1, manager.state);
    }

    @Override
    public void onLoginFailure(int error) {
        LoadingDialog.dismissLoading(manager.context);
        manager.showErrorDialog(error, manager.context.getString(R.string.login_error_content));
    }
}
