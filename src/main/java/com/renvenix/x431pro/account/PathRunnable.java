/*
 * Processes one file path on whatever thread runs it, using FileHelper's alternate-mode handling
 * when the application reports alternate mode and its normal handling otherwise.
 */
package com.renvenix.x431pro.account;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.file.FileHelper;

final class PathRunnable implements Runnable {
    final String path;

    PathRunnable(String path) {
        this.path = path;
    }

    @Override
    public final void run() {
        if (GDApplication.isAlternateMode()) {
            FileHelper.processPathInAlternateMode(this.path);
        } else {
            FileHelper.processPath(this.path);
        }
    }
}
