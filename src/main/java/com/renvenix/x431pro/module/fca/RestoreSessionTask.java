package com.renvenix.x431pro.module.fca;

final class RestoreSessionTask implements Runnable {
    final FcaLoginTask.ResponseHandler owner;

    RestoreSessionTask(FcaLoginTask.ResponseHandler handler) {
        owner = handler;
    }

    @Override
    public final void run() {
        // this$0 is the enclosing FcaLoginTask of the response handler
        owner.this$0.loginCallback.onSuccess(owner.this$0.loginSession);
    }
}
