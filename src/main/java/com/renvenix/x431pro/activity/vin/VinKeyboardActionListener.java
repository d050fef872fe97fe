/*
 * Handles key presses from a VinKeyboard by editing its EditText at the cursor. Cancel calls
 * hideKeyboard, delete removes the character before the cursor, shift relabels the letter keys and
 * flips their codes, and mode change toggles the shifted flag. Done is ignored, two codes move the
 * cursor, codes above 500 are decoded as GB2312 characters, and smaller codes are inserted as a
 * single char. The swipe, press, release and text callbacks do nothing.
 */
package com.renvenix.x431pro.activity.vin;

import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;

import java.util.Iterator;
import java.util.List;

final class VinKeyboardActionListener implements KeyboardView.OnKeyboardActionListener
{
    final VinKeyboard keyboard;
    
    VinKeyboardActionListener(final VinKeyboard keyboard) {
        this.keyboard = keyboard;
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
        final Editable text = this.keyboard.editText.getText();
        final int selectionStart = this.keyboard.editText.getSelectionStart();
        // cancel: hide the keyboard
        if (primaryCode == -3) {
            this.keyboard.hideKeyboard();
            return;
        }
        // delete: remove the character before the cursor
        if (primaryCode == -5) {
            // With the cursor at 0 nothing is deleted, so the delete range never starts below 0.
            if (text != null && text.length() > 0 && selectionStart > 0) {
                text.delete(selectionStart - 1, selectionStart);
            }
            return;
        }
        // shift: toggle the case of the letter keys
        if (primaryCode == -1) {
            try {
                final List<Keyboard.Key> keys = this.keyboard.keyboard.getKeys();
                if (this.keyboard.uppercase) {
                    this.keyboard.uppercase = false;
                    final Iterator<Keyboard.Key> iterator = keys.iterator();
                    while (iterator.hasNext()) {
                        final Keyboard.Key key = iterator.next();
                        if (key.label != null && VinKeyboard.isLetter(key.label.toString())) {
                            key.label = key.label.toString().toLowerCase();
                            final int[] codes = key.codes;
                            final int n = 0;
                            // Adding 32 moves an ASCII uppercase code to its lowercase letter, for
                            // example 86 'V' to 118 'v', so the key emits what its new label
                            // shows.
                            codes[n] += 32;
                        }
                    }
                }
                else {
                    this.keyboard.uppercase = true;
                    final Iterator<Keyboard.Key> iterator2 = keys.iterator();
                    while (iterator2.hasNext()) {
                        final Keyboard.Key key2 = iterator2.next();
                        if (key2.label != null && VinKeyboard.isLetter(key2.label.toString())) {
                            key2.label = key2.label.toString().toUpperCase();
                            final int[] codes2 = key2.codes;
                            final int n2 = 0;
                            codes2[n2] -= 32;
                        }
                    }
                }
                // Reassigning the keyboard forces the view to redraw with the new labels. Any
                // exception in the shift handling is swallowed, which leaves the keys as far as
                // the loop got.
                this.keyboard.keyboardView.setKeyboard(this.keyboard.keyboard);
            }
            catch (Exception ex) {}
        }
        else if (primaryCode == -2) {
            // The first mode-change press only sets shifted; the second clears it and reattaches
            // the keyboard, which redraws it.
            if (this.keyboard.shifted) {
                this.keyboard.shifted = false;
                this.keyboard.keyboardView.setKeyboard(this.keyboard.keyboard);
            }
            else {
                this.keyboard.shifted = true;
            }
        }
        else {
            // KEYCODE_DONE (-4) is ignored.
            if (primaryCode == -4) {
                return;
            }
            // move the cursor left
            if (primaryCode == 57419) {
                if (selectionStart > 0) {
                    this.keyboard.editText.setSelection(selectionStart - 1);
                }
            }
            // move the cursor right
            else if (primaryCode == 57421) {
                if (selectionStart < this.keyboard.editText.length()) {
                    this.keyboard.editText.setSelection(selectionStart + 1);
                }
            }
            else if (primaryCode > 500) {
                try {
                    text.insert(selectionStart, VinKeyboard.decodeGb2312(String.valueOf(primaryCode)));
                }
                catch (Exception ex2) {
                    ex2.printStackTrace();
                }
            }
            else {
                // Codes up to 500 are inserted as the char with that value, such as 48 for '0'.
                text.insert(selectionStart, Character.toString((char)primaryCode));
            }
        }
    }
    
    @Override
    public final void onText(final CharSequence charSequence) {
    }
}
