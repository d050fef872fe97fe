/*
 * Binds an on-screen plate keyboard, built from a layout resource, to one EditText and stops the
 * system soft keyboard from appearing for that field. The constructor creates the Keyboard,
 * attaches it to a KeyboardView and registers a PlateKeyboardActionListener. On each key press
 * that listener reads and writes this object's editText, keyboard, keyboardView and uppercase
 * fields. The static helpers serve the listener: numberToGb2312 turns numeric key codes into
 * characters, and isLetter picks the keys that change case on shift.
 */
package com.renvenix.x431pro.activity.vin;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.view.View;
import android.widget.EditText;

import com.renvenix.x431.diag.R;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;

public final class PlateKeyboard
{
    public boolean shifted;
    public boolean uppercase;
    private KeyboardView.OnKeyboardActionListener keyListener;
    EditText editText;
    private Activity activity;
    Keyboard keyboard;
    KeyboardView keyboardView;
    
    public PlateKeyboard(final EditText editText, final View view) {
        this.shifted = false;
        this.uppercase = false;
        this.keyListener = new PlateKeyboardActionListener(this);
        this.editText = editText;
        // The field's context must be an Activity, otherwise this cast throws ClassCastException.
        this.activity = (Activity)this.editText.getContext();
        this.keyboard = new Keyboard(this.activity, R.layout.layout_plate_keyboard_for_diaglog);
        (this.keyboardView = (KeyboardView)view.findViewById(R.id.keyboard_view)).setKeyboard(this.keyboard);
        this.keyboardView.setEnabled(true);
        this.keyboardView.setPreviewEnabled(false);
        this.keyboardView.setOnKeyboardActionListener(this.keyListener);
        final Activity activity = this.activity;
        // keep the system soft keyboard from showing for the field
        if (Build.VERSION.SDK_INT <= 10) {
            // On API level 10 and below, input type 0 (TYPE_NULL) keeps any IME from opening for
            // the field.
            editText.setInputType(0);
        }
        else {
            // Mode 3 is SOFT_INPUT_STATE_ALWAYS_HIDDEN. setShowSoftInputOnFocus(false) is reached
            // by reflection, and any failure is only printed, so the field still works.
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
    }
    
    // Turns a key code made of GB2312 area/position digits into the matching characters.
    public static String numberToGb2312(final int keyCode) {
        final String string = Integer.toString(keyCode);
        String s = "";
        for (int j = 0; j < string.length(); j += 4) {
            final byte[] bytes = new byte[2];
            // Two digits give the area and the remaining digits the position, and 160 is added to
            // each to form the GB2312 bytes. For 1601 that gives bytes 176 and 161, which decode
            // to one character.
            bytes[0] = (byte)(Integer.parseInt(string.substring(j, j + 2)) + 160);
            bytes[1] = (byte)(Integer.parseInt(string.substring(j + 2, string.length())) + 160);
            String string2 = "";
            try {
                string2 = new String(bytes, "GB2312");
            }
            catch (UnsupportedEncodingException ex) {
                ex.printStackTrace();
            }
            s += string2;
        }
        return s;
    }
    
    static boolean isLetter(final String s) {
        return "abcdefghijklmnopqrstuvwxyz".indexOf(s.toLowerCase()) >= 0;
    }
}
