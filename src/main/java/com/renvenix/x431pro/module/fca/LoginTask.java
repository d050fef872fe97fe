/*
 * A worker-thread login against the service for FcaTestLogger. It creates a fresh configuration on
 * the owner, checks the name and password, authenticates and posts the outcome to the owner's
 * handler.
 */
package com.renvenix.x431pro.module.fca;

import com.renvenix.x431pro.module.fcalogin.soap.FcaClient;
import com.renvenix.x431pro.module.fcalogin.soap.FcaConfig;
import com.renvenix.x431pro.module.fcalogin.soap.DevLog;

final class LoginTask implements Runnable {
    final String userName;
    final String password;
    final FcaTestLogger.OnLoginListener callback;

    final FcaTestLogger owner;

    LoginTask(FcaTestLogger owner, String userName, String password, FcaTestLogger.OnLoginListener callback) {
        super();
        this.owner = owner;
        this.userName = userName;
        this.password = password;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            // This replaces owner.config, so FrameRequestTask, CertificateTask, SignatureTask and
            // LogoutTask afterwards use this config's client and its sessions.
            owner.config = new FcaConfig(owner.context);
            FcaConfig config = owner.config;
            FcaClient client = config.client;
            // The environment passed to authenticateUser is the static FcaConfig.certificate value
            // and does not depend on the user.
            String environment = FcaConfig.certificate;
            // An empty name or password is thrown instead of sent. It ends in LoginFailTask
            // without a server call.
            if (FcaClient.isNullOrEmpty(userName)) {
                DevLog.error(" User name is null or empty");
                throw new Exception("login" + ": User name is null or empty ");
            }
            if (FcaClient.isNullOrEmpty(password)) {
                DevLog.error(" Password is null or empty");
                throw new Exception("login" + ": Password is null or empty ");
            }
            boolean success = client.authenticateUser(userName, password, environment);
            // The result reaches the listener five seconds later whether or not the login
            // succeeded. An exception posts LoginFailTask at once instead.
            owner.handler.postDelayed(
                    new LoginResultTask(this, success), 5000);
        } catch (Exception e) {
            owner.handler.post(new LoginFailTask(this));
            e.printStackTrace();
        }
    }
}
