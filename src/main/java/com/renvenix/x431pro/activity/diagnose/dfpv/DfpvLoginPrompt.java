/*
 * Collects the user's sign-in input for DfpvLoginController. A login copies the username, a Digest
 * hash of the password, a device id and a serial number onto the controller, then starts the
 * controller's request 500. A cancel reports false to the listener and drops the controller's
 * dialog.
 */
package com.renvenix.x431pro.activity.diagnose.dfpv;

import android.content.Context;
import android.provider.Settings;

import com.renvenix.framework.utils.Digest;

final class DfpvLoginPrompt extends DfpvLoginDialog {
    final DfpvLoginController controller;

    DfpvLoginPrompt(DfpvLoginController dfpvLoginController, Context context) {
        super(context);
        this.controller = dfpvLoginController;
    }

    @Override
    public final void onCancel() {
        if (this.controller.listener != null) {
            this.controller.listener.onLoginResult(false);
        }
        if (this.controller.loginDialog != null) {
            this.controller.loginDialog.dismiss();
            this.controller.loginDialog = null;
        }
    }

    @Override
    public final void onLogin(String username, String password) {
        String serialNo;
        this.controller.userId = username;
        // Only the hash is kept, and it is the value the controller saves after a successful
        // login.
        this.controller.password = Digest.hash(password);
        if (this.controller.simulateMode) {
            this.controller.deviceId = "a2011ea8a6737756";
            serialNo = "986090000100";
        } else {
            this.controller.deviceId = Settings.System.getString(this.controller.context.getContentResolver(), "android_id");
            // Outside simulate mode, the serial falls back to an empty string when none is stored.
            serialNo = this.controller.preferences.getString("serialNo", "");
        }
        this.controller.serialNo = serialNo;
        this.controller.request(500);
    }
}
