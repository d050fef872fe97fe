/*
 * Lets an open html panel scroll inside the list: while a gesture runs, the ListView is told not
 * to intercept touches, and ACTION_UP allows interception again. Returning false leaves every
 * event to the WebView.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.view.MotionEvent;
import android.view.View;

final class HtmlTouchListener implements View.OnTouchListener {
    final CarVersionAdapter adapter;

    HtmlTouchListener(CarVersionAdapter carVersionAdapter) {
        adapter = carVersionAdapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            adapter.listView.requestDisallowInterceptTouchEvent(false);
        } else {
            adapter.listView.requestDisallowInterceptTouchEvent(true);
        }
        return false;
    }

}
