/*
 * A FrameLayout with just the two standard constructors; it adds no layout, touch or drawing
 * behaviour of its own.
 */
package com.renvenix.x431pro.widget.slidingmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Side menu container of the login screens. */
public class SlidingMenu extends FrameLayout {

    public SlidingMenu(Context context) {
        super(context);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
