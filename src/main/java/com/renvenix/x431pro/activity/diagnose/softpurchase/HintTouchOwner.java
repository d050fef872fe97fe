package com.renvenix.x431pro.activity.diagnose.softpurchase;

import android.view.ViewConfiguration;
import android.widget.TextView;

import java.util.Timer;

/** Shows the full text of a view in a hint dialog after a long press on it. */
public final class HintTouchOwner {
    final TextView anchorView;
    final String hintText;
    final long longPressDelay = ViewConfiguration.getLongPressTimeout();
    float downX;
    float downY;
    Timer timer;
    volatile boolean longPressed;

    public HintTouchOwner(TextView anchorView) {
        this.anchorView = anchorView;
        this.hintText = anchorView.getText().toString();
        anchorView.setOnTouchListener(new LongPressTouchListener(this));
    }
}
