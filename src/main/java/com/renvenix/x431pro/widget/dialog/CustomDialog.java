package com.renvenix.x431pro.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/** Untitled dialog whose content the caller sets. */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
