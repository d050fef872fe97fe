/*
 * Forwards a page chosen in the page navigator to the fragment, dropping positions past the last
 * page.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import com.renvenix.pageview.PageNavigator;

final class PageSelectListener implements PageNavigator.OnPageSelectListener {
    final TextListFragment fragment;

    PageSelectListener(TextListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageSelect(int pos) {
        int index = pos;
        try {
            // pos must be at most pageCount - 1: with 5 pages, positions 0 to 4 pass and 5 is
            // dropped. Exceptions from onPageSelected are only printed.
            if (pos <= this.fragment.pageCount - 1) {
                this.fragment.onPageSelected(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
