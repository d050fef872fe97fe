package com.renvenix.x431pro.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** Row of special-function buttons that report a chosen mode or a switch toggle. */
public class DynamicButtonGroup extends LinearLayout {

    public interface OnModeSelectListener {
        void onModeSelect(int mode);
    }

    public interface OnSwitchListener {
        void onSwitch(int value, int statue);
    }

    public DynamicButtonGroup(Context context) {
        super(context);
    }

    public DynamicButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
