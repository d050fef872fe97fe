/*
 * Holds a context and the ConfirmDialog currently shown, which the dismissing click listeners
 * close and then clear.
 */
package com.renvenix.x431pro.utils;

import android.content.Context;

import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

public final class DialogHelper {
    public Context context;
    public ConfirmDialog dialog;

    public interface Callback {
        void onAction();
    }

    public DialogHelper(Context context) {
        this.context = context;
    }
}
