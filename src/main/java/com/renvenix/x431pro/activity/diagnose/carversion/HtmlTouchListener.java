/*
 * Lets the web view inside an expanded row scroll: for every touch action except ACTION_UP the
 * list is told not to intercept, and the release hands control back. Returning false leaves the
 * event to the web view.
 */
package com.renvenix.x431pro.activity.diagnose.carversion;

import android.view.MotionEvent;
import android.view.View;

final class HtmlTouchListener implements View.OnTouchListener {
    final VersionListAdapter adapter;

    HtmlTouchListener(VersionListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            adapter.listView.requestDisallowInterceptTouchEvent(false);
        } else {
            adapter.listView.requestDisallowInterceptTouchEvent(true);
        }
        return false;
    }
}
