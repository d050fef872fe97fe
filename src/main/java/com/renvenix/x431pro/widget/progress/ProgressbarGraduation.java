/*
 * Draws a horizontal progress bar inside the padding: a stroked rounded outline, a filled rounded
 * part sized by the progress fraction, optional evenly spaced scale labels along the bottom and an
 * optional centred percentage. Each setter stores its value and calls invalidate, so the next
 * onDraw shows the change. onDraw works out all geometry again from the current size and fields.
 */
package com.renvenix.x431pro.widget.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** Horizontal bar with rounded ends, optional scale labels and the percentage in the middle. */
public class ProgressbarGraduation extends View {
    private float progressMax = 100f;
    private float progressMin;
    private float progress;
    private int labelCount;
    private float labelTextSize = 20f;
    private int labelTextColor = Color.BLACK;
    private int color = Color.BLUE;
    private float radius;
    private boolean textIsDisplayable;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public ProgressbarGraduation(Context context) {
        super(context);
    }

    public ProgressbarGraduation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgressMax(float progressMax) {
        this.progressMax = progressMax;
        invalidate();
    }

    public void setProgressMin(float progressMin) {
        this.progressMin = progressMin;
        invalidate();
    }

    /**
     * Clamps against the bounds set at the time of the call, so set min and max first; with min 0
     * and max 100, a value of 130 is stored as 100.
     */
    public void setProgress(float progress) {
        this.progress = Math.max(progressMin, Math.min(progressMax, progress));
        invalidate();
    }

    public void setLabelCount(int labelCount) {
        this.labelCount = labelCount;
        invalidate();
    }

    public void setLabelTextSize(float labelTextSize) {
        this.labelTextSize = labelTextSize;
        invalidate();
    }

    public void setLabelTextColor(int labelTextColor) {
        this.labelTextColor = labelTextColor;
        invalidate();
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public void setmRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    public void setTextIsDisplayable(boolean textIsDisplayable) {
        this.textIsDisplayable = textIsDisplayable;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float top = getPaddingTop();
        // When labels are shown, one text size of height at the bottom is kept for them and the
        // bar gets the rest.
        float barHeight = getHeight() - getPaddingTop() - getPaddingBottom() - (labelCount > 0 ? labelTextSize : 0);
        float range = progressMax - progressMin;
        // Maps progress onto 0..1, e.g. min 0, max 200 and progress 50 give 0.25; an empty or
        // reversed range draws an empty bar instead of dividing by zero.
        float fraction = range > 0 ? (progress - progressMin) / range : 0f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        rect.set(getPaddingLeft(), top, getPaddingLeft() + width, top + barHeight);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setStyle(Paint.Style.FILL);
        rect.set(getPaddingLeft(), top, getPaddingLeft() + width * fraction, top + barHeight);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(labelTextColor);
        paint.setTextSize(labelTextSize);
        // The labelCount test keeps the loop and its division from running with zero labels;
        // otherwise it draws labelCount+1 values, e.g. four labels over 0..200 give 0, 50, 100,
        // 150 and 200, each centred on its x position.
        for (int i = 0; i <= labelCount && labelCount > 0; i++) {
            String label = String.valueOf(Math.round(progressMin + range * i / labelCount));
            float x = getPaddingLeft() + width * i / labelCount - paint.measureText(label) / 2f;
            canvas.drawText(label, x, getHeight() - getPaddingBottom(), paint);
        }
        if (textIsDisplayable) {
            String text = Math.round(fraction * 100) + "%";
            // Uses the label colour and size set above even when no labels are drawn, with the
            // baseline a third of the text size below the bar's middle.
            canvas.drawText(text, getPaddingLeft() + (width - paint.measureText(text)) / 2f,
                    top + barHeight / 2f + labelTextSize / 3f, paint);
        }
    }
}
