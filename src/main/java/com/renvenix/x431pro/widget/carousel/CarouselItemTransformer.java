package com.renvenix.x431pro.widget.carousel;

import android.view.View;

/** Shrinks and fades items the farther they are from the centre. */
public class CarouselItemTransformer implements CarouselLayoutManager.PostLayoutListener {

    @Override
    public void transformChild(View child, float itemPositionToCenterDiff) {
        float distance = Math.min(1f, Math.abs(itemPositionToCenterDiff));
        float scale = 1f - 0.25f * distance;
        child.setScaleX(scale);
        child.setScaleY(scale);
        child.setAlpha(1f - 0.4f * distance);
    }
}
