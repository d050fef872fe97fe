/*
 * Shows and removes a single overlay RepairFloatingView for IRepairActivity screens and keeps it
 * updated with a one-second Timer. show either refreshes a view already on screen, or tears down
 * the old view and timer through hide and then adds a new view and starts a FloatingRefreshTask
 * when overlays are allowed. hide cancels the timer and removes the view. The static view is
 * shared with FloatingVisibilityRunnable, and every shown path that touches it holds the
 * FloatingBtnUtil class monitor.
 */
package com.renvenix.x431pro.utils;

import android.os.Build;
import android.provider.Settings;
import android.view.WindowManager;

import com.renvenix.framework.common.ActivityStack;
import com.renvenix.common.utils.LogUtils;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.module.IRepair.IRepairActivity;
import com.renvenix.x431pro.module.IRepair.RepairFloatingView;

import java.util.Timer;

public class FloatingBtnUtil {
    /**
     * Package-visible so FloatingVisibilityRunnable can toggle it; it is null whenever no overlay
     * is attached.
     */
    static RepairFloatingView floatingView;
    private static Timer refreshTimer;

    public static synchronized void show(IRepairActivity activity) {
        synchronized (FloatingBtnUtil.class) {
            log("show");
            if (floatingView == null || !floatingView.isShown()) {
                // hide clears the view and the timer first, so the null check below always passes
                // and no old timer runs beside the new one.
                hide();
                // Before API 23 drawing overlays needs no runtime grant. Without the grant,
                // nothing is shown and no timer starts.
                if (Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(activity)) {
                    WindowManager wm = (WindowManager) activity.getSystemService("window");
                    if (floatingView == null) {
                        floatingView = new RepairFloatingView(activity);
                        WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
                        // system overlay window, anchored to the bottom right corner
                        wmParams.type = 2002;
                        wmParams.format = 1;
                        wmParams.flags = 40;
                        wmParams.gravity = 85;
                        wmParams.width = RepairFloatingView.viewWidth;
                        wmParams.height = RepairFloatingView.viewHeight;
                        // With that anchor, x and y are pixel offsets from the right and bottom
                        // edges.
                        wmParams.x = 50;
                        wmParams.y = 250;
                        floatingView.setiRepairActivity(activity);
                        floatingView.setParams(wmParams);
                        wm.addView(floatingView, wmParams);
                    }
                    ActivityStack.getInstance();
                    // The DiagnoseActivity may be missing from the stack, and the refresh runnable
                    // accepts a null one.
                    DiagnoseActivity diagnoseActivity = (DiagnoseActivity) ActivityStack.getActivity(DiagnoseActivity.class);
                    refreshTimer = new Timer();
                    // The first tick runs at once, then one follows every 1000 ms.
                    refreshTimer.schedule(new FloatingRefreshTask(activity, diagnoseActivity), 0, 1000);
                }
            } else {
                floatingView.refresh();
            }
        }
    }

    public static synchronized void hide() {
        synchronized (FloatingBtnUtil.class) {
            log("cancel");
            if (refreshTimer != null) {
                refreshTimer.cancel();
                refreshTimer.purge();
                refreshTimer = null;
            }
            if (floatingView != null) {
                // 8 is View.GONE. The view's own context supplies the WindowManager that it was
                // added to.
                floatingView.setVisibility(8);
                WindowManager wm = (WindowManager) floatingView.getContext().getSystemService("window");
                wm.removeView(floatingView);
                floatingView = null;
            }
        }
    }

    private static void log(String msg) {
        LogUtils.log("lx", "FloatingBtnUtil---" + msg);
    }
}
