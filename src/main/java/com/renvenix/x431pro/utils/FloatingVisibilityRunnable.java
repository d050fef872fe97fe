/*
 * Decides on the UI thread whether the shared floating view shows, and which of its two sub-views,
 * from the showFloatingBtn flags of the task's two activities.
 */
package com.renvenix.x431pro.utils;

final class FloatingVisibilityRunnable implements Runnable {
    final FloatingRefreshTask task;

    FloatingVisibilityRunnable(FloatingRefreshTask floatingRefreshTask) {
        this.task = floatingRefreshTask;
    }

    @Override
    public final void run() {
        synchronized (FloatingBtnUtil.class) {
            // With neither flag set, the whole view is hidden (8 is View.GONE). The class lock
            // stops hide from nulling the view between this check and its use.
            if ((this.task.activity == null || !this.task.activity.showFloatingBtn) && (this.task.diagnoseActivity == null || !this.task.diagnoseActivity.showFloatingBtn)) {
                if (FloatingBtnUtil.floatingView != null) {
                    FloatingBtnUtil.floatingView.setVisibility(8);
                }
            } else if (FloatingBtnUtil.floatingView != null) {
                FloatingBtnUtil.floatingView.setVisibility(0);
                // The repair activity's flag takes precedence and triggers refresh. When only the
                // diagnose flag is set, diagnoseView is shown and repairView is hidden.
                if (this.task.activity == null || !this.task.activity.showFloatingBtn) {
                    if (this.task.diagnoseActivity != null && this.task.diagnoseActivity.showFloatingBtn) {
                        FloatingBtnUtil.floatingView.diagnoseView.setVisibility(0);
                        FloatingBtnUtil.floatingView.repairView.setVisibility(8);
                    }
                } else {
                    FloatingBtnUtil.floatingView.refresh();
                }
            }
        }
    }
}
