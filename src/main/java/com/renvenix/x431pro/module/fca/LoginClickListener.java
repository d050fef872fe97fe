/*
 * Validates the login dialog, then starts a login chosen by the dialog's region value and closes
 * the dialog. Region 1 saves the entered credentials and posts them as JSON through OkHttp, with
 * the session's request object as the asynchronous callback. For any other region, a background
 * LoginTask runs when controller.isLoggedIn() is true; otherwise result 1 is reported at once. All
 * reads and writes go through the shared FcaLoginManager, whose dialog, state and credential
 * fields this listener changes.
 */
package com.renvenix.x431pro.module.fca;

import android.text.TextUtils;
import android.view.View;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.framework.utils.Logger;
import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.widget.dialog.FcaLoginDialog;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录按钮的点击事件
 *
 **/
final class LoginClickListener implements View.OnClickListener {
    /**
     * Shared manager that supplies the dialog, context and session objects; onClick writes its
     * state, credential fields and dialog reference.
     */
    final FcaLoginManager controller;

    LoginClickListener(FcaLoginManager fcaLoginManager) {
        this.controller = fcaLoginManager;
    }

    @Override
    public final void onClick(View view) {
        boolean regionValid = true;
        FcaLoginDialog fcaLoginDialog = this.controller.loginDialog;
        // Region 0 needs a picker selection. A position of -1 shows the "not empty" toast, built
        // from the region label with its colon removed, and fails validation.
        if (fcaLoginDialog.region == 0 && fcaLoginDialog.regionEdit.getSelectItemPostion() == -1) {
            ToastUtils.show(fcaLoginDialog.context, fcaLoginDialog.context.getString(R.string.not_empty, new Object[]{fcaLoginDialog.context.getString(R.string.region).replace(":", "")}));
            regionValid = false;
        }
        // i is reused as a pass flag: 1 lets the login continue, 0 stops before any login work.
        int i = 0;
        if (regionValid) {
            i = 1;
            // Account and password are checked only for a non-zero region, so region 0 with a
            // picked item proceeds even with empty fields.
            if (fcaLoginDialog.region != 0) {
                if (TextUtils.isEmpty(fcaLoginDialog.accountEdit.getText().toString())) {
                    ToastUtils.show(fcaLoginDialog.context, R.string.login_input_username);
                    i = 0;
                } else if (TextUtils.isEmpty(fcaLoginDialog.passwordEdit.getText().toString())) {
                    ToastUtils.show(fcaLoginDialog.context, R.string.login_input_password);
                    i = 0;
                }
            }
        }
        if (i != 0) {
            // The dialog's region becomes the manager's state. For example, region 1 takes the
            // JSON branch, while region 2 takes the LoginTask branch or the immediate result.
            this.controller.state = this.controller.loginDialog.region;
            if (this.controller.state == 1) {
                i = 1;
            } else {
                i = 0;
            }
            if (i != 0) {
                // Without a network the method returns before the dismiss at the end, so the
                // dialog stays open while state already holds the new region.
                if (!NetworkUtils.isNetworkAvailable(this.controller.context)) {
                    return;
                }
                this.controller.usernameUsa = this.controller.loginDialog.getAccountText();
                this.controller.passwordUsa = this.controller.loginDialog.getPasswordText();
                // Credentials are written to preferences under region-specific keys before the
                // request is sent.
                PreferenceHelper.getInstance(this.controller.context).put("FCA_LOGIN_USERNAME_USA", this.controller.usernameUsa);
                PreferenceHelper.getInstance(this.controller.context).put("FCA_LOGIN_PASSWORD_USA", this.controller.passwordUsa);
                this.controller.logMessage("- America FCA login- userNameUSA:" + this.controller.usernameUsa);
                LoadingDialog.showLoading(this.controller.context);
                FcaLoginSession loginSession = this.controller.settings;
                String username = this.controller.usernameUsa;
                String password = this.controller.passwordUsa;
                // The callback and credentials must be on the session before the request is
                // enqueued, because the session's JsonLoginRequest is the object OkHttp calls back
                // with the reply.
                loginSession.callback = new FcaLoginListener(this.controller);
                loginSession.username = username;
                loginSession.password = password;
                FcaLoginSession.JsonLoginRequest jsonLoginRequest = loginSession.request;
                Logger.info("devlog", "**********FCALoginByOkHttp*****登陆*************");
                String toJson;
                // The body has the form {"username": ..., "password": ...}; if building it throws,
                // toJson stays null.
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("username", loginSession.username);
                    jsonObject.put("password", loginSession.password);
                    toJson = jsonObject.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                    toJson = null;
                }
                Logger.info("devlog", "URL:" + jsonLoginRequest.url);
                okhttp3.RequestBody create = okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), toJson);
                // enqueue returns at once and the dialog is dismissed below; the reply reaches
                // jsonLoginRequest later, on an OkHttp thread.
                new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(jsonLoginRequest.url).method("POST", create).build()).enqueue(jsonLoginRequest);
            } else if (this.controller.isLoggedIn()) {
                if (!NetworkUtils.isNetworkAvailable(this.controller.context)) {
                    return;
                }
                this.controller.usernameEurope = this.controller.loginDialog.getAccountText();
                this.controller.passwordEurope = this.controller.loginDialog.getPasswordText();
                PreferenceHelper.getInstance(this.controller.context).put("FCA_LOGIN_USERNAME_Europe", this.controller.usernameEurope);
                PreferenceHelper.getInstance(this.controller.context).put("FCA_LOGIN_PASSWORD_Europe", this.controller.passwordEurope);
                LoadingDialog.showLoading(this.controller.context);
                FcaTestLogger fcaTestLogger = this.controller.fcaClient;
                String username = this.controller.usernameEurope;
                String password = this.controller.passwordEurope;
                LoginResultListener europeCallback = new LoginResultListener(this);
                // The login runs on a new thread, off the click thread; LoginResultListener
                // receives this listener.
                new Thread(new LoginTask(fcaTestLogger, username, password, europeCallback)).start();
            } else {
                // No network check or credential handling happens here: result code 1 with the
                // current state is sent right away, followed by the remote message "1".
                this.controller.logMessage("--其他地区登录--!");
                this.controller.sendLoginResult(1, this.controller.state);
                FcaLoginManager.sendRemoteMessage("1");
            }
            // Reached after every branch except the no-network returns. The manager's dialog
            // reference is then cleared, so code that reads controller.loginDialog later finds
            // null.
            this.controller.loginDialog.dismiss();
            this.controller.loginDialog = null;
        }
    }
}
