/*
 * Shows the long printing-in-progress toast with the application context; posted to the
 * main-thread handler by PrintJobPoller.
 */
package com.renvenix.x431pro.utils;

import android.widget.Toast;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;

/**
 * 打印中的提示
 */
final class PrintingTipToast implements Runnable {
    @Override
    public void run() {
        Toast.makeText(GDApplication.getAppContext(), R.string.printing_tip, Toast.LENGTH_LONG).show();
    }
}
