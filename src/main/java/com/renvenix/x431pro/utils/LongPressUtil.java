/*
 * Installs a LongPressTouchListener on a view in place of its current touch listener. The
 * long-press runnable runs on the handler's thread, so the handler must belong to the main looper
 * for its view calls.
 */
package com.renvenix.x431pro.utils;

import android.os.Handler;
import android.view.View;

public class LongPressUtil {
    private static final String TAG = "au";

    public static void setLongPressListener(Handler handler, View view, View.OnLongClickListener onLongClickListener) {
        view.setOnTouchListener(new LongPressTouchListener(handler, onLongClickListener, view));
    }
}
