/*
 * Carries a login outcome so it can be posted as a Runnable and later passed to the LoginTask's
 * callback.
 */
package com.renvenix.x431pro.module.fca;

final class LoginResultTask implements Runnable {
    final LoginTask loginTask;
    final boolean success;

    LoginResultTask(LoginTask task, boolean result) {
        loginTask = task;
        success = result;
    }

    @Override
    public final void run() {
        loginTask.callback.onLoginResult(success);
    }
}
