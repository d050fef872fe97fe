/*
 * Draws the 27 entries of LETTERS, A to Z and then #, in equal rows down the view and highlights
 * the touched one. dispatchTouchEvent turns the touch's y position into a row, stores it in choose
 * for onDraw and reports each change of row to the listener. Lifting or cancelling the touch
 * clears the highlight.
 */
package com.renvenix.x431pro.widget.sortlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** Vertical A-Z index; touching a letter reports it to the listener. */
public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
            "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener listener;
    /**
     * -1 means no entry is highlighted.
     */
    private int choose = -1;
    private final Paint paint = new Paint();

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Integer row height, e.g. a 540 px view gives 20 px per row; leftover pixels stay unused
        // at the bottom.
        int singleHeight = height / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.reset();
            paint.setAntiAlias(true);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            // Text is 70% of the row height but never smaller than 12.
            paint.setTextSize(Math.max(12, singleHeight * 0.7f));
            paint.setColor(i == choose ? Color.parseColor("#3399ff") : Color.GRAY);
            float x = width / 2f - paint.measureText(LETTERS[i]) / 2f;
            // y is the text baseline, placed at the bottom of row i.
            float y = singleHeight * i + singleHeight;
            canvas.drawText(LETTERS[i], x, y, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Row under the finger, e.g. y 45 in a 540 px view gives 45/540*27 = 2.25, so index 2, C;
        // positions outside the view fall outside 0..26 and are ignored below.
        int c = (int) (event.getY() / getHeight() * LETTERS.length);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            invalidate();
            return true;
        }
        // Reports only when the row changes, so holding still on a letter does not repeat the
        // callback.
        if (c != choose && c >= 0 && c < LETTERS.length) {
            choose = c;
            if (listener != null) {
                listener.onTouchingLetterChanged(LETTERS[c]);
            }
            invalidate();
        }
        return true;
    }
}
