/*
 * Adapts PrintHelper's bitmap print completion event to PrintUtil's PrintFinishCallback, passing
 * each finish straight to the wrapped callback.
 */
package com.renvenix.x431pro.utils;

import android.support.v4.print.PrintHelper;

/**
 * 打印任务结束的监听器
 */
final class PrintFinishListener implements PrintHelper.OnPrintFinishCallback {
    final PrintUtil.PrintFinishCallback callback;

    PrintFinishListener(PrintUtil.PrintFinishCallback listener) {
        this.callback = listener;
    }

    @Override
    public void onFinish() {
        this.callback.onPrintFinished();
    }
}
