/*
 * Handles key presses from the plate keyboard by editing its PlateKeyboard's EditText at the
 * current cursor position. The negative codes are the Keyboard action codes: cancel hides the
 * view, delete removes one character, shift relabels the letter keys, and mode change and done do
 * nothing. Two codes move the cursor, codes from 1602 to 8999 become GB2312 characters, and any
 * other code is inserted as a single char. The swipe, press, release and text callbacks are left
 * empty.
 */
package com.renvenix.x431pro.activity.vin;

import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;

import java.util.Iterator;
import java.util.List;

final class PlateKeyboardActionListener implements KeyboardView.OnKeyboardActionListener
{
    final PlateKeyboard plateKeyboard;
    
    PlateKeyboardActionListener(final PlateKeyboard plateKeyboard) {
        this.plateKeyboard = plateKeyboard;
    }
    
    @Override
    public final void swipeDown() {
    }
    
    @Override
    public final void swipeLeft() {
    }
    
    @Override
    public final void swipeRight() {
    }
    
    @Override
    public final void swipeUp() {
    }
    
    @Override
    public final void onPress(final int n) {
    }
    
    @Override
    public final void onRelease(final int n) {
    }
    
    @Override
    public final void onKey(int primaryCode, final int[] keyCodes) {
        final Editable text = this.plateKeyboard.editText.getText();
        final int selectionStart = this.plateKeyboard.editText.getSelectionStart();
        // cancel: hide the keyboard
        if (primaryCode == -3) {
            if (this.plateKeyboard.keyboardView.getVisibility() == View.VISIBLE) {
                // INVISIBLE hides the keys while keeping their layout space.
                this.plateKeyboard.keyboardView.setVisibility(View.INVISIBLE);
            }
            return;
        }
        // delete: remove the character before the cursor
        if (primaryCode == -5) {
            // Checking selectionStart > 0 keeps the delete from reaching before the start of the
            // text when the cursor is at position 0.
            if (text != null && text.length() > 0 && selectionStart > 0) {
                text.delete(selectionStart - 1, selectionStart);
            }
            return;
        }
        // shift: toggle the case of the letter keys
        if (primaryCode == -1) {
            final List<Keyboard.Key> keys = this.plateKeyboard.keyboard.getKeys();
            if (this.plateKeyboard.uppercase) {
                this.plateKeyboard.uppercase = false;
                final Iterator<Keyboard.Key> iterator = keys.iterator();
                while (iterator.hasNext()) {
                    final Keyboard.Key key = iterator.next();
                    if (key.label != null && PlateKeyboard.isLetter(key.label.toString())) {
                        key.label = key.label.toString().toLowerCase();
                        final int[] codes = key.codes;
                        final int n = 0;
                        // Changing codes[0] by 32 keeps the emitted code in step with the label,
                        // because ASCII lowercase letters sit 32 above uppercase ones; for
                        // example, 65 'A' becomes 97 'a'.
                        codes[n] += 32;
                    }
                }
            }
            else {
                this.plateKeyboard.uppercase = true;
                final Iterator<Keyboard.Key> iterator2 = keys.iterator();
                while (iterator2.hasNext()) {
                    final Keyboard.Key key2 = iterator2.next();
                    if (key2.label != null && PlateKeyboard.isLetter(key2.label.toString())) {
                        key2.label = key2.label.toString().toUpperCase();
                        final int[] codes2 = key2.codes;
                        final int n2 = 0;
                        codes2[n2] -= 32;
                    }
                }
            }
            // Setting the same keyboard again makes the view redraw with the changed labels.
            this.plateKeyboard.keyboardView.setKeyboard(this.plateKeyboard.keyboard);
        }
        else if (primaryCode != -2) {
            if (primaryCode == -4) {
                return;
            }
            // move the cursor left
            if (primaryCode == 57419) {
                if (selectionStart > 0) {
                    this.plateKeyboard.editText.setSelection(selectionStart - 1);
                }
            }
            // move the cursor right
            else if (primaryCode == 57421) {
                if (selectionStart < this.plateKeyboard.editText.length()) {
                    this.plateKeyboard.editText.setSelection(selectionStart + 1);
                }
            }
            else if (primaryCode > 1601 && primaryCode < 9000) {
                text.insert(selectionStart, PlateKeyboard.numberToGb2312(primaryCode));
            }
            else {
                // Any other code is used as a UTF-16 char value, so a letter key inserts the
                // character for its current case code.
                text.insert(selectionStart, Character.toString((char)primaryCode));
            }
        }
    }
    
    @Override
    public final void onText(final CharSequence charSequence) {
    }
}
