/*
 * Builds the login frame: head id 0102 with the given serial, and the authentication code encoded
 * with the charset field as the body.
 */
package com.renvenix.x431pro.module.iot.message;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;

//鉴权认证
public final class LoginMessage extends IotBaseMessage {
    private String authenticationCode;

    public static LoginMessage getLoginSendBean(String iotSerialNo, String authenticationCode) {
        LoginMessage loginMessage = new LoginMessage();
        loginMessage.setIotHead(new IotHead("0102", iotSerialNo));
        loginMessage.setAuthenticationCode(authenticationCode);
        // An empty code sends no body, so the head records length 0.
        if (!TextUtils.isEmpty(loginMessage.getAuthenticationCode())) {
            try {
                loginMessage.setmBodyBytes(loginMessage.getAuthenticationCode().getBytes(loginMessage.charset));
            } catch (UnsupportedEncodingException e) {
                // If the charset is unsupported, the body stays null and the frame goes out with
                // no body.
                e.printStackTrace();
            }
        }

        // Runs last so that the head length counts the body set above.
        loginMessage.initHead();
        return loginMessage;
    }

    public final String getAuthenticationCode() {
        return this.authenticationCode;
    }

    public final void setAuthenticationCode(String authenticationCode) {
        this.authenticationCode = authenticationCode;
    }
}
