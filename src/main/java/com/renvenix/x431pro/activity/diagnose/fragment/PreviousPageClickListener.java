/*
 * Moves the fragment's pager back one page.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.view.View;

/* 上一页按钮 */
final class PreviousPageClickListener implements View.OnClickListener {
    final CombinedGraphFragment fragment;

    PreviousPageClickListener(CombinedGraphFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Nothing happens on page 0 or before the pager exists. On page 3 the pager moves to item
        // 2.
        if((this.fragment.currentPage > 0)&&(this.fragment.viewPager != null)) {
            this.fragment.viewPager.setCurrentItem(this.fragment.currentPage - 1);
        }
    }
}
