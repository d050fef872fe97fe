/*
 * Turns touches on an image into four listener callbacks. A horizontal fling of at least MIN_SWIPE
 * pixels shows the next or the previous picture, and a single tap and a long press each have their
 * own callback. A GestureDetector built in the constructor reads every touch event first. The
 * listener may be set at any time; while it is null, gestures happen but call nothing.
 */
package com.renvenix.golo3.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/** A picture that tells its listener of swipes (next, previous), taps and long presses. */
public class ImageTouchView extends ImageView {

	public interface ImageTouchListener {
		void showNext();

		void showPrevious();

		void onShortClick();

		void onLongClick();
	}

	private static final int MIN_SWIPE = 80;
	private ImageTouchListener listener;
	private final GestureDetector detector;

	public ImageTouchView(Context context) {
		this(context, null);
	}

	public ImageTouchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Returning true on down makes the detector keep following the gesture, so later
				// taps and flings get reported.
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				if (listener != null) {
					listener.onShortClick();
				}
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				if (listener != null) {
					listener.onLongClick();
				}
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				if (listener == null || e1 == null || e2 == null) {
					return false;
				}
				float dx = e2.getX() - e1.getX();
				// A leftward fling from x 300 to 200 (dx -100) shows the next picture, and one
				// from 200 to 300 the previous. Moves shorter than 80 px call nothing but still
				// return true.
				if (dx <= -MIN_SWIPE) {
					listener.showNext();
				} else if (dx >= MIN_SWIPE) {
					listener.showPrevious();
				}
				return true;
			}
		});
	}

	public void setOnImageTouchListener(ImageTouchListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Events the detector does not handle fall through to ImageView's own touch handling.
		return detector.onTouchEvent(event) || super.onTouchEvent(event);
	}
}
