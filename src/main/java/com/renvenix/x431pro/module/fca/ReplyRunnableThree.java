/*
 * Same effect as ReplyRunnableOne: when run, it sends the owner's current result to the callback's
 * onError.
 */
package com.renvenix.x431pro.module.fca;

final class ReplyRunnableThree implements Runnable {
    final FcaLoginTask.LoginSession session;

    ReplyRunnableThree(FcaLoginTask.LoginSession loginSession) {
        this.session = loginSession;
    }

    @Override
    public final void run() {
        this.session.owner.callback.onError(this.session.owner.result);
    }
}
