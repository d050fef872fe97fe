package com.renvenix.x431pro.account;

import android.os.Handler;
import android.os.Looper;

/** The handler of StorageHelper on the main thread. */
final class MainThreadHandler extends Handler {
    MainThreadHandler(Looper looper) {
        super(looper);
    }
}
