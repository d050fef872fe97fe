/*
 * Shows an image clipped to a circle. setImageUrl starts a new thread running ImageLoadTask with
 * this view, the URL and a main-thread handler. Any message reaching that handler sets
 * loadedBitmap on the view, if loadedBitmap has been filled in.
 */
package com.renvenix.im.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;

/** A round image, loaded from a URL off the main thread. */
public class CircleImageView extends ImageView {
	/**
	 * Read on the main thread by the handler; it stays null until it is set from outside this
	 * class.
	 */
	Bitmap loadedBitmap;
	private final Path clip = new Path();

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageUrl(String url) {
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (loadedBitmap != null) {
					setImageBitmap(loadedBitmap);
				}
			}
		};
		new Thread(new ImageLoadTask(this, url, handler)).start();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		clip.reset();
		// The circle is centred and fits the smaller side: a 100 by 60 view gets radius 30 around
		// (50, 30).
		clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(clip);
		super.onDraw(canvas);
		// restore() removes the clip set after save(), so later drawing on the canvas is not
		// clipped.
		canvas.restore();
	}
}
