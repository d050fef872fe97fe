package com.renvenix.x431pro.widget;

/** Single-choice list of options; the picked index goes to the listener. */
public class OptionPickerDialog {

    public interface OptionSelectedListener {
        void onOptionSelected(int index);
    }
}
