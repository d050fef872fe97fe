/*
 * Relays page navigator events to the text list fragment: a page choice goes to showPage, and a
 * back request is replayed through onKeyDown as a key-down event (action 0) of key code 4, the
 * back key.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.view.KeyEvent;

import com.renvenix.pageview.PageNavigator;

final class TextListPagerListener implements PageNavigator.OnNavigateListener {
    final TextListFragment fragment;

    TextListPagerListener(TextListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPage(int pos) {
        this.fragment.showPage(pos);
    }

    @Override
    public final void onBack() {
        // Forwarded to the fragment as a back key press
        this.fragment.onKeyDown(-999, new KeyEvent(0, 4));
    }
}
