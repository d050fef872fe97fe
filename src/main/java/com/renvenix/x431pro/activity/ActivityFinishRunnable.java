/*
 * Runnable that closes the given activity when run on any thread it is posted to.
 */
package com.renvenix.x431pro.activity;

import android.app.Activity;

final class ActivityFinishRunnable implements Runnable {
    final Activity activity;
    final NormalWebFragment fragment;

    ActivityFinishRunnable(NormalWebFragment normalWebFragment, Activity activity) {
        this.fragment = normalWebFragment;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // An ExitConfirmActivity goes through confirmExit, which may show a confirm dialog first.
        // Any other activity is finished at once.
        if (this.activity instanceof ExitConfirmActivity) {
            ((ExitConfirmActivity) this.activity).confirmExit();
        } else {
            this.activity.finish();
        }
    }
}
