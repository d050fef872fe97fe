/*
 * Advances the combined-graph fragment's pager one page per click.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.view.View;

final class NextPageClickListener implements View.OnClickListener {

    final CombinedGraphFragment fragment;

    NextPageClickListener(CombinedGraphFragment owner) {
        fragment = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // E.g. currentPage 2, lastPage 3 moves to page 3; at page 3 the click does nothing.
        if (fragment.currentPage < fragment.lastPage && fragment.viewPager != null) {
            fragment.viewPager.setCurrentItem(fragment.currentPage + 1);
        }
    }
}
