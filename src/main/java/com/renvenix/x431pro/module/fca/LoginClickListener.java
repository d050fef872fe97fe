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
    final FcaLoginManager controller;

    LoginClickListener(FcaLoginManager fcaLoginManager) {
        this.controller = fcaLoginManager;
    }

    @Override
    public final void onClick(View view) {
        boolean regionValid = true;
        FcaLoginManager fcaLoginManager = this.controller;
        FcaLoginDialog fcaLoginDialog = fcaLoginManager.loginDialog;
        if (fcaLoginDialog.region == 0 && fcaLoginDialog.regionEdit.getSelectItemPostion() == -1) {
            ToastUtils.show(fcaLoginDialog.context, fcaLoginDialog.context.getString(R.string.not_empty, new Object[]{fcaLoginDialog.context.getString(R.string.region).replace(":", "")}));
            regionValid = false;
        }
        int i = 0;
        if (regionValid) {
            i = 1;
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
            fcaLoginManager.state = fcaLoginManager.loginDialog.region;
            if (fcaLoginManager.state == 1) {
                i = 1;
            } else {
                i = 0;
            }
            if (i != 0) {
                if (!NetworkUtils.isNetworkAvailable(fcaLoginManager.context)) {
                    return;
                }
                fcaLoginManager.usernameUsa = fcaLoginManager.loginDialog.getAccountText();
                fcaLoginManager.passwordUsa = fcaLoginManager.loginDialog.getPasswordText();
                PreferenceHelper.getInstance(fcaLoginManager.context).put("FCA_LOGIN_USERNAME_USA", fcaLoginManager.usernameUsa);
                PreferenceHelper.getInstance(fcaLoginManager.context).put("FCA_LOGIN_PASSWORD_USA", fcaLoginManager.passwordUsa);
                fcaLoginManager.logMessage("- America FCA login- userNameUSA:" + fcaLoginManager.usernameUsa);
                LoadingDialog.showLoading(fcaLoginManager.context);
                FcaLoginSession loginSession = fcaLoginManager.settings;
                String username = fcaLoginManager.usernameUsa;
                String password = fcaLoginManager.passwordUsa;
                loginSession.callback = new FcaLoginListener(fcaLoginManager);
                loginSession.username = username;
                loginSession.password = password;
                FcaLoginSession.JsonLoginRequest jsonLoginRequest = loginSession.request;
                Logger.info("devlog", "**********FCALoginByOkHttp*****登陆*************");
                String toJson;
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
                new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(jsonLoginRequest.url).method("POST", create).build()).enqueue(jsonLoginRequest);
            } else if (fcaLoginManager.isLoggedIn()) {
                if (!NetworkUtils.isNetworkAvailable(fcaLoginManager.context)) {
                    return;
                }
                fcaLoginManager.usernameEurope = fcaLoginManager.loginDialog.getAccountText();
                fcaLoginManager.passwordEurope = fcaLoginManager.loginDialog.getPasswordText();
                PreferenceHelper.getInstance(fcaLoginManager.context).put("FCA_LOGIN_USERNAME_Europe", fcaLoginManager.usernameEurope);
                PreferenceHelper.getInstance(fcaLoginManager.context).put("FCA_LOGIN_PASSWORD_Europe", fcaLoginManager.passwordEurope);
                LoadingDialog.showLoading(fcaLoginManager.context);
                FcaTestLogger fcaTestLogger = fcaLoginManager.fcaClient;
                String username = fcaLoginManager.usernameEurope;
                String password = fcaLoginManager.passwordEurope;
                LoginResultListener europeCallback = new LoginResultListener(this);
                new Thread(new LoginTask(fcaTestLogger, username, password, europeCallback)).start();
            } else {
                fcaLoginManager.logMessage("--其他地区登录--!");
                fcaLoginManager.sendLoginResult(1, fcaLoginManager.state);
                FcaLoginManager.sendRemoteMessage("1");
            }
            fcaLoginManager.loginDialog.dismiss();
            fcaLoginManager.loginDialog = null;
        }
    }
}
