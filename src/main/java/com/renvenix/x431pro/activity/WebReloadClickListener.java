/*
 * Click listener that makes the web fragment load its initial URL again through loadInitialUrl
 * each time the view is clicked.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

final class WebReloadClickListener implements View.OnClickListener {
    final NormalWebFragment webFragment;

    WebReloadClickListener(NormalWebFragment baseFragment) {
        this.webFragment = baseFragment;
    }

    @Override
    public final void onClick(View v) {
        this.webFragment.loadInitialUrl();
    }
}
