/*
 * Adds setters to the tab strip that change text size, padding, background and colours after the
 * strip is built. Each text-related setter writes a field of the parent class and then calls
 * updateTabStyles() so that tabs already on screen are restyled. The indicator setter only calls
 * invalidate() to redraw.
 */
package com.renvenix.x431pro.widget;

import android.content.Context;
import android.util.AttributeSet;

/** Tab strip with the text colours, sizes and backgrounds set by the caller. */
public class PagerSlidingTabStripMatco extends PagerSlidingTabStrip {
    private int style;

    public PagerSlidingTabStripMatco(Context context) {
        super(context);
    }

    public PagerSlidingTabStripMatco(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only stores the value; no restyle or redraw follows.
     */
    public void setStyle(int style) {
        this.style = style;
    }

    public void setTabTextSizeAndPadding(int textSizeDimenId, int paddingDimenId) {
        // getDimension returns pixels, and dividing by scaledDensity turns them back into scaled
        // units, truncated by the cast; for example, 24 px at a scaledDensity of 1.5 gives 16.
        textSize = (int) (getResources().getDimension(textSizeDimenId) / getResources().getDisplayMetrics().scaledDensity);
        // getDimensionPixelSize converts the dimension to whole pixels.
        tabPadding = getResources().getDimensionPixelSize(paddingDimenId);
        updateTabStyles();
    }

    public void setTabBackground(int resId) {
        tabBackground = resId;
        updateTabStyles();
    }

    public void setTextColor(int color) {
        textColor = color;
        updateTabStyles();
    }

    public void setTextNotSelectColor(int color) {
        textNotSelectColor = color;
        updateTabStyles();
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        invalidate();
    }
}
