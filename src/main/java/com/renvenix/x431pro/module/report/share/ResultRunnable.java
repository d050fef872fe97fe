package com.renvenix.x431pro.module.report.share;

import android.os.Bundle;

/** Code 0 of the mail request is success; any other code is handed on as a failure. */
final class ResultRunnable implements Runnable {
    final UploadCallback parent;
    final Bundle bundle;

    ResultRunnable(UploadCallback parent, Bundle bundle) {
        this.parent = parent;
        this.bundle = bundle;
    }

    @Override
    public final void run() {
        int code = bundle.getInt("code", -1);
        if (code == 0) {
            parent.callback.onSuccess(bundle);
        } else {
            parent.callback.onFailure(code);
        }
    }
}
