/*
 * Validates the FCA login dialog and starts a region-specific login when the button is clicked.
 * Region index 1 posts the credentials as JSON to the login session URL through OkHttp. Otherwise,
 * when isLoggedIn() holds, a LoginTask runs on a new thread, and any remaining case only reports
 * the region. Results arrive asynchronously, and the dialog is dismissed and cleared after any
 * branch that passes its network check.
 */
package com.renvenix.x431pro.module.fca;

import android.text.TextUtils;
import android.view.View;

import com.renvenix.common.config.PreferenceManager;
import com.renvenix.common.utils.LogUtils;
import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;
import com.renvenix.x431pro.widget.dialog.FcaLoginDialog;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

final class LoginButtonListener implements View.OnClickListener {
    final FcaLogicUtils loginPage;

    LoginButtonListener(FcaLogicUtils loginPage) {
        this.loginPage = loginPage;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        FcaLoginDialog fcaLoginDialog = loginPage.infoDialog;
        boolean regionValid = true;
        // Region index 0 needs a choice in the region drop-down, where position -1 means nothing
        // is selected, so the click stops here with a "not empty" toast.
        if (fcaLoginDialog.regionIndex == 0 && fcaLoginDialog.regionDropDown.getSelectItemPostion() == -1) {
            ToastUtils.show(fcaLoginDialog.context, fcaLoginDialog.context.getString(R.string.not_empty, fcaLoginDialog.context.getString(R.string.region).replace(":", "")));
            regionValid = false;
        }
        boolean inputValid = false;
        if (regionValid) {
            // Nonzero regions need both an account and a password. For example, regionIndex 2 with
            // an empty account shows the account tip and starts no login, while region 0 skips
            // these checks.
            if (fcaLoginDialog.regionIndex != 0) {
                if (TextUtils.isEmpty(fcaLoginDialog.accountEdit.getText().toString())) {
                    ToastUtils.show(fcaLoginDialog.context, R.string.ait_input_account_tip);
                } else if (TextUtils.isEmpty(fcaLoginDialog.passwordEdit.getText().toString())) {
                    ToastUtils.show(fcaLoginDialog.context, R.string.ait_input_password_tip);
                } else {
                    inputValid = true;
                }
            } else {
                inputValid = true;
            }
        }
        if (inputValid) {
            loginPage.region = loginPage.infoDialog.regionIndex;
            if (loginPage.region == 1) {
                // With no network, the method returns before dismissing, so the dialog stays open
                // for another try.
                if (!NetworkUtils.checkNetwork(loginPage.context)) {
                    return;
                }
                loginPage.usernameUsa = loginPage.infoDialog.getAccount();
                loginPage.passwordUsa = loginPage.infoDialog.getPassword();
                // Credentials are saved to preferences under USA-specific keys before the request
                // is sent.
                PreferenceManager.getInstance(loginPage.context).putString("FCA_LOGIN_USERNAME_USA", loginPage.usernameUsa);
                PreferenceManager.getInstance(loginPage.context).putString("FCA_LOGIN_PASSWORD_USA", loginPage.passwordUsa);
                loginPage.sendLog("- America FCA login- userNameUSA:" + loginPage.usernameUsa + " passwordUSA:******");
                LoadingDialog.showLoading(loginPage.context);
                FcaLoginTask fcaLoginTask = loginPage.fcaManager;
                String username = loginPage.usernameUsa;
                String password = loginPage.passwordUsa;
                // The callback and credentials are stored on the task before the request is built;
                // the JSON body below reads its credentials from loginSession.owner.
                fcaLoginTask.resultCallback = new FcaResultCallback(loginPage);
                fcaLoginTask.username = username;
                fcaLoginTask.password = password;
                FcaLoginTask.LoginSession loginSession = fcaLoginTask.loginSession;
                LogUtils.log("jdoe", "**********FCALoginByOkHttp*****登陆*************");
                String jsonParams = null;
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("username", loginSession.owner.username);
                    jsonObject.put("password", loginSession.owner.password);
                    jsonParams = jsonObject.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LogUtils.log("jdoe", "URL:" + loginSession.url);
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonParams);
                Request request = new Request.Builder().url(loginSession.url).method("POST", body).build();
                OkHttpClient client = new OkHttpClient();
                // enqueue returns at once and FcaLoginCallback handles the response later, so
                // onClick goes on to dismiss the dialog while the request is still in flight.
                client.newCall(request).enqueue(new FcaLoginCallback(loginSession));
            } else if (loginPage.isLoggedIn()) {
                if (!NetworkUtils.checkNetwork(loginPage.context)) {
                    return;
                }
                loginPage.usernameEurope = loginPage.infoDialog.getAccount();
                loginPage.passwordEurope = loginPage.infoDialog.getPassword();
                // Europe credentials use their own preference keys, separate from the USA pair.
                PreferenceManager.getInstance(loginPage.context).putString("FCA_LOGIN_USERNAME_Europe", loginPage.usernameEurope);
                PreferenceManager.getInstance(loginPage.context).putString("FCA_LOGIN_PASSWORD_Europe", loginPage.passwordEurope);
                LoadingDialog.showLoading(loginPage.context);
                FcaTestLogger fcaTestLogger = loginPage.fcaClient;
                String europeUsername = loginPage.usernameEurope;
                String europePassword = loginPage.passwordEurope;
                LoginResultHandler handler = new LoginResultHandler(this);
                // The login runs off the UI thread, and LoginTask gets the Europe credentials
                // together with a LoginResultHandler built around this listener.
                new Thread(new LoginTask(fcaTestLogger, europeUsername, europePassword, handler)).start();
            } else {
                loginPage.sendLog("--其他地区登录--!");
                // Here no credentials are checked; the chosen region is reported with code 1, and
                // remote message "1" is sent.
                loginPage.sendLoginInfo(1, loginPage.region);
                FcaLogicUtils.sendRemoteMessage("1");
            }
            loginPage.infoDialog.dismiss();
            // onClick reads infoDialog in its first step, so it must not run again until a new
            // dialog is assigned to that field.
            loginPage.infoDialog = null;
        }
    }
}
