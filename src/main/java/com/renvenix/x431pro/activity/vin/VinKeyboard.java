/*
 * Binds a custom on-screen keyboard to a VIN EditText, stops the system soft keyboard from
 * appearing for it, and shows or hides the KeyboardView on request. Both constructors build a
 * Keyboard from a layout resource, attach it to a KeyboardView with id keyboard_view, and register
 * a VinKeyboardActionListener. On each key press that listener reads this object's editText,
 * keyboard, keyboardView, uppercase and shifted fields. Because uppercase starts true, the first
 * shift press moves the letter keys to lower case.
 */
package com.renvenix.x431pro.activity.vin;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.view.View;
import android.widget.EditText;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;

import java.lang.reflect.InvocationTargetException;

public final class VinKeyboard
{
    public boolean shifted;
    public boolean uppercase;
    private KeyboardView.OnKeyboardActionListener keyListener;
    EditText editText;
    private Activity activity;
    Keyboard keyboard;
    KeyboardView keyboardView;
    
    /**
     * Looks up keyboard_view in the activity's own content, so the hosting activity's layout must
     * include it.
     */
    public VinKeyboard(final EditText editText) {
        this.shifted = false;
        this.keyListener = new VinKeyboardActionListener(this);
        this.uppercase = true;
        this.editText = editText;
        this.activity = (Activity)editText.getContext();
        this.keyboard = new Keyboard(this.activity, R.layout.layout_keyboard);
        (this.keyboardView = (KeyboardView)this.activity.findViewById(R.id.keyboard_view)).setKeyboard(this.keyboard);
        this.keyboardView.setEnabled(true);
        this.keyboardView.setPreviewEnabled(false);
        suppressSoftKeyboard(this.activity, editText);
        this.keyboardView.setOnKeyboardActionListener(this.keyListener);
    }
    
    /**
     * Looks up keyboard_view inside the given view. When the flag is true the hex input layout is
     * used; otherwise the dialog VIN layout is used.
     */
    public VinKeyboard(final EditText editText, final View view, final boolean b) {
        this.shifted = false;
        this.keyListener = new VinKeyboardActionListener(this);
        this.uppercase = true;
        this.editText = editText;
        this.activity = (Activity)editText.getContext();
        this.keyboard = new Keyboard(this.activity, b ? R.layout.layout_hex_input_keyboard : R.layout.layout_vin_keyboard_for_diaglog);
        (this.keyboardView = (KeyboardView)view.findViewById(R.id.keyboard_view)).setKeyboard(this.keyboard);
        this.keyboardView.setEnabled(true);
        this.keyboardView.setPreviewEnabled(false);
        suppressSoftKeyboard(this.activity, editText);
        this.keyboardView.setOnKeyboardActionListener(this.keyListener);
        GDApplication.refreshState();
    }
    
    // Keeps the system soft keyboard from showing for the field.
    private static void suppressSoftKeyboard(final Activity activity, final EditText editText) {
        if (Build.VERSION.SDK_INT <= 10) {
            // On API level 10 and below, TYPE_NULL keeps any IME from opening for the field.
            editText.setInputType(0);
            return;
        }
        // Mode 3 is SOFT_INPUT_STATE_ALWAYS_HIDDEN. On newer levels,
        // setShowSoftInputOnFocus(false) is reached by reflection, and failures are only printed.
        activity.getWindow().setSoftInputMode(3);
        try {
            EditText.class.getMethod("setShowSoftInputOnFocus", Boolean.TYPE).invoke(editText, false);
        }
        catch (NoSuchMethodException ex) {
            ex.printStackTrace();
        }
        catch (IllegalArgumentException ex2) {
            ex2.printStackTrace();
        }
        catch (IllegalAccessException ex3) {
            ex3.printStackTrace();
        }
        catch (InvocationTargetException ex4) {
            ex4.printStackTrace();
        }
    }
    
    /**
     * The check ignores case, and any label that is a run of consecutive letters of the alphabet
     * counts, not only a single letter.
     */
    static boolean isLetter(final String s) {
        return "abcdefghijklmnopqrstuvwxyz".indexOf(s.toLowerCase()) >= 0;
    }
    
    // Turns decimal GB2312 area/position digits into the matching characters.
    public static String decodeGb2312(final String digits) {
        String decoded = "";
        for (int i = 0; i < digits.length(); i += 4) {
            final byte[] bytes = new byte[2];
            // Two digits give the area and the remaining digits the position, each with 160 added.
            // For "1601" this gives bytes 176 and 161, which decode to one character; if decoding
            // fails, that character is left empty.
            bytes[0] = (byte)(Integer.parseInt(digits.substring(i, i + 2)) + 160);
            bytes[1] = (byte)(Integer.parseInt(digits.substring(i + 2, digits.length())) + 160);
            String character = "";
            try {
                character = new String(bytes, "GB2312");
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            decoded = decoded + character;
        }
        return decoded;
    }
    
    public final void showKeyboard() {
        final int visibility = this.keyboardView.getVisibility();
        // Visibility 8 is GONE and 4 is INVISIBLE, so either hidden state is turned back to
        // VISIBLE.
        if (visibility == 8 || visibility == 4) {
            this.keyboardView.setVisibility(View.VISIBLE);
        }
    }
    
    public final void hideKeyboard() {
        if (this.keyboardView.getVisibility() == View.VISIBLE) {
            this.keyboardView.setVisibility(View.INVISIBLE);
        }
    }
}
