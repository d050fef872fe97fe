/*
 * Moves the combined-graph fragment's pager to the page the graph reports scrolling to, when the
 * pager exists.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.util.Log;

import com.renvenix.chart.graph.OnScrollPageListener;

final class PageScrollListener implements OnScrollPageListener {

    final CombinedGraphFragment fragment;

    PageScrollListener(CombinedGraphFragment owner) {
        fragment = owner;
    }

    @Override // com.renvenix.chart.graph.OnScrollPageListener
    public final void onScrollPage(int position) {
        // Any exception from setCurrentItem is logged under tag Ravel and not passed back to the
        // graph that called this.
        try {
            if (fragment.viewPager != null) {
                fragment.viewPager.setCurrentItem(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Ravel", "OnScrollPage:".concat(String.valueOf(e)));
        }
    }
}
