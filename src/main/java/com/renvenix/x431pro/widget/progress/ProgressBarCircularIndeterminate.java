/*
 * ProgressBar that sets itself indeterminate in both constructors; the one-argument form passes
 * null attributes to the other, so the setup runs once.
 */
package com.renvenix.x431pro.widget.progress;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** Circular progress that spins without a value. */
public class ProgressBarCircularIndeterminate extends ProgressBar {

    public ProgressBarCircularIndeterminate(Context context) {
        this(context, null);
    }

    public ProgressBarCircularIndeterminate(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
