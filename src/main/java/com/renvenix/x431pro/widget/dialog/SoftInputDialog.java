/*
 * Dialog whose window keeps the keyboard hidden and resizes around it while started. onStart saves
 * the previous soft-input mode and onStop restores it, using the window captured in onStart.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

public abstract class SoftInputDialog extends BaseDialog {
    private Window window;
    private int savedSoftInputMode;

    public SoftInputDialog(Context context) {
        super(context);
    }

    @Override
    protected void onStart() {
        super.onStart();
        window = getWindow();
        savedSoftInputMode = window.getAttributes().softInputMode;
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        window.setSoftInputMode(savedSoftInputMode);
    }
}
