/*
 * Watches for rapid taps on a view. When five land close together, it flips the owning fragment's
 * factory mode, shows a matching toast, and then refreshes the fragment's data and views, in that
 * order.
 */
package com.renvenix.x431pro.activity.other;

import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import com.renvenix.x431.diag.R;

final class FactoryModeToggleClickListener implements View.OnClickListener {

    final OtherFragment fragment;
    /**
     * Sliding window of the last five tap times in uptime milliseconds, with the oldest at index 0
     * and the newest at the last index.
     */
    long[] clickTimes;

    FactoryModeToggleClickListener(OtherFragment fragment) {
        this.fragment = fragment;
        clickTimes = new long[5];
    }

    @Override
    public final void onClick(View v) {
        // 1 秒内连续点击 5 次切换工厂软件开关
        System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
        clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
        // Fires only when the oldest of the five stored taps is at most one second old. For
        // example, taps at 5000, 5200, 5400, 5600 and 5800 ms, checked at 5800, pass because 5000
        // >= 4800.
        if (clickTimes[0] >= (SystemClock.uptimeMillis() - 1000)) {
            if (fragment.factoryModeEnabled) {
                Toast.makeText(
                        fragment.mContext, R.string.other_close_factory_software,
                        Toast.LENGTH_SHORT).show();
                fragment.setFactoryMode(false);
            } else {
                Toast.makeText(
                        fragment.mContext, R.string.other_open_factory_software,
                        Toast.LENGTH_SHORT).show();
                fragment.setFactoryMode(true);

            }
            // Clearing the window means the next toggle needs five fresh taps rather than just one
            // more.
            clickTimes = new long[5];
            fragment.refreshData();
            fragment.refreshViews();
        }
    }
}
