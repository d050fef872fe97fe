/*
 * On every touch of the VIN field, moves the cursor to the end of the text, creates the fragment's
 * VinKeyboard on first use and makes it visible.
 */
package com.renvenix.x431pro.activity.vin;

import android.view.MotionEvent;
import android.view.View;

final class VinEditTouchListener implements View.OnTouchListener {
    final InputVinFragment fragment;
    
    VinEditTouchListener(final InputVinFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        this.fragment.vinEditText.setSelection(this.fragment.vinEditText.length());
        if (this.fragment.vinKeyboard == null) {
            this.fragment.vinKeyboard = new VinKeyboard(this.fragment.vinEditText);
        }
        this.fragment.vinKeyboard.showKeyboard();
        // Returning false lets the EditText still handle the touch itself.
        return false;
    }
}
