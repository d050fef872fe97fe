/*
 * When run, reports a failed login (false) to the owning LoginTask's callback.
 */
package com.renvenix.x431pro.module.fca;

final class LoginFailTask implements Runnable {
    final LoginTask loginTask;

    LoginFailTask(LoginTask task) {
        loginTask = task;
    }

    @Override
    public final void run() {
        loginTask.callback.onLoginResult(false);
    }
}
