package com.renvenix.x431pro.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

/** RadioButton whose label scrolls as a marquee without needing focus. */
public class MequeeRadioButton extends RadioButton {

    public MequeeRadioButton(Context context) {
        super(context);
    }

    public MequeeRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
