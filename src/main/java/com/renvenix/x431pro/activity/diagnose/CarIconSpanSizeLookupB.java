/*
 * Span size lookup for the car icon grid: position 0 may take two columns, and every other
 * position takes one.
 */
package com.renvenix.x431pro.activity.diagnose;

import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.renvenix.x431pro.utils.AppUtils;

final class CarIconSpanSizeLookupB extends GridLayoutHelper.SpanSizeLookup {
    final CarIconFragmentForAll fragment;

    CarIconSpanSizeLookupB(CarIconFragmentForAll fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int getSpanSize(int position) {
        // The first item takes two columns unless the screen is narrow
        if (position == 0) {
            // Example: on a wide screen position 0 returns 2 and position 4 returns 1; on a narrow
            // screen both return 1.
            if (AppUtils.isNarrowScreen(this.fragment.mContext)) {
                return 1;
            }
            return 2;
        }
        return 1;
    }
}
