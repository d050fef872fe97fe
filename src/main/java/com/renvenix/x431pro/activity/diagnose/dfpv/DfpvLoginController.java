/*
 * Runs the DFPV sign-in as background request 500. A DfpvLoginPrompt sets userId, password,
 * deviceId and serialNo on this object and then calls request(500). doInBackground sends those
 * values through DfpvAction.login, and onSuccess or onFailure reports the outcome to the listener.
 * On result code 600, the token, user id and password are saved in preferences, where
 * ReportUploadHandler later reads the user id and token. The loginDialog reference is shared with
 * the prompt, which dismisses and clears it on cancel.
 */
package com.renvenix.x431pro.activity.diagnose.dfpv;

import android.content.Context;

import com.renvenix.common.config.PreferenceManager;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.dfpv.listener.DfpvListener;
import com.renvenix.x431pro.activity.login.BaseTask;
import com.renvenix.x431pro.module.dfpv.action.DfpvAction;
import com.renvenix.x431pro.module.dfpv.model.DfpvLoginResult;

public class DfpvLoginController extends BaseTask {
    private final String TAG = DfpvLoginController.class.getSimpleName();
    private DfpvAction dfpvAction;
    String userId;
    String password;
    String deviceId;
    DfpvListener listener;
    String serialNo;
    PreferenceManager preferences;
    DfpvLoginDialog loginDialog = null;
    /**
     * Read once in the constructor from the "dfpv_simulate" preference; when true, the prompt
     * sends fixed device and serial values instead of the real ones.
     */
    boolean simulateMode = false;

    public DfpvLoginController(Context context, DfpvListener dfpvListener) {
        super(context);
        this.listener = dfpvListener;
        this.dfpvAction = new DfpvAction(this.context);
        this.preferences = PreferenceManager.getInstance(this.context);
        this.simulateMode = this.preferences.getBoolean("dfpv_simulate", false);
    }

    /**
     * Each call builds a new prompt and replaces loginDialog, so the result handlers can dismiss
     * only the most recent dialog.
     */
    public final DfpvLoginDialog showLoginDialog() {
        this.loginDialog = new DfpvLoginPrompt(this, this.context);
        this.loginDialog.setTitleStyle(2);
        this.loginDialog.show();
        return this.loginDialog;
    }

    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        switch (requestCode) {
            case 500:
                try {
                    // An exception here is only logged, and the break then hands the request on to
                    // the base class's doInBackground.
                    return this.dfpvAction.login(this.userId, this.password, this.deviceId, this.serialNo);
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
        }
        return super.doInBackground(requestCode);
    }

    @Override
    public void onFailure(int requestCode, int errorCode, Object result) {
        // After a transport failure the listener hears false, but the dialog stays open.
        super.onFailure(requestCode, errorCode, result);
        switch (requestCode) {
            case 500:
                if (this.listener != null) {
                    this.listener.onLoginResult(false);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case 500:
                if (result != null) {
                    DfpvLoginResult loginResult = (DfpvLoginResult) result;
                    // On 600 the dialog is dismissed here and then again in the block below, which
                    // also clears the reference.
                    if (loginResult.getCode() == 600) {
                        this.preferences.putString("DFPVSERVICE_TOKEN", loginResult.getBody());
                        this.preferences.putString("DFPVSERVICE_USERID", this.userId);
                        this.preferences.putString("DFPVSERVICE_PASSWORD", this.password);
                        if (this.listener != null) {
                            this.listener.onLoginResult(true);
                        }
                        if (this.loginDialog != null) {
                            this.loginDialog.dismiss();
                        }
                    } else if (loginResult.getCode() == 602) {
                        NToast.shortToast(this.context, R.string.onlineprogramming_login_error);
                        return;
                    } else if (loginResult.getCode() == 603) {
                        NToast.shortToast(this.context, R.string.onlineprogramming_username_notactive);
                        return;
                    } else if (loginResult.getCode() == 609) {
                        NToast.shortToast(this.context, R.string.onlineprogramming_username_notmatch);
                        return;
                    }
                } else {
                    // A null result counts as a network error and the dialog is closed below; any
                    // code other than 600, 602, 603 or 609 also closes the dialog, without a
                    // message and without telling the listener.
                    NToast.shortToast(this.context, R.string.common_network_error);
                }
                // Codes 602, 603 and 609 return above and keep the dialog open for another try.
                if (this.loginDialog != null) {
                    this.loginDialog.dismiss();
                    this.loginDialog = null;
                    return;
                }
                return;
            default:
                return;
        }
    }
}
