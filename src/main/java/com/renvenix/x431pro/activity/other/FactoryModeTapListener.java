/*
 * Hidden tap counter that flips the fragment's extra-items flag after five quick taps, toasts the
 * new state and rebuilds the item views.
 */
package com.renvenix.x431pro.activity.other;

import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import com.renvenix.x431.diag.R;

final class FactoryModeTapListener implements View.OnClickListener {
    final OtherFragment fragment;
    /**
     * Uptime stamps of the last five taps, oldest first, which are zero until five taps have
     * happened.
     */
    long[] tapTimes = new long[5];

    FactoryModeTapListener(OtherFragment otherFragment) {
        this.fragment = otherFragment;
    }

    @Override
    public final void onClick(View view) {
        // Five taps within one second toggle the factory mode
        System.arraycopy(this.tapTimes, 1, this.tapTimes, 0, this.tapTimes.length - 1);
        this.tapTimes[this.tapTimes.length - 1] = SystemClock.uptimeMillis();
        // The oldest stamp must be at most 1000 ms old. For example, taps at 5000, 5200, 5400,
        // 5600 and 5800 ms give 5000 >= 4800, so the flag toggles.
        if (this.tapTimes[0] >= SystemClock.uptimeMillis() - 1000) {
            if (this.fragment.extraItemsEnabled) {
                Toast.makeText(this.fragment.mContext, R.string.other_close_factory_software, 0).show();
                this.fragment.setExtraItemsEnabled(false);
            } else {
                Toast.makeText(this.fragment.mContext, R.string.other_open_factory_software, 0).show();
                this.fragment.setExtraItemsEnabled(true);
            }
            // The reset means the next toggle needs five fresh taps, not just one more.
            this.tapTimes = new long[5];
            // Views are cleared first and laid out again only after the flag has changed.
            this.fragment.clearItemViews();
            this.fragment.layoutLandscapeItems();
        }
    }
}
