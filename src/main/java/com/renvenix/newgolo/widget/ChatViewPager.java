/*
 * A ViewPager that clears its padding on its first measure and draws a row of page dots near its
 * bottom edge, with the current page's dot in a theme colour and the rest in light grey.
 */
package com.renvenix.newgolo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.renvenix.golo3.message.R;

public class ChatViewPager extends ViewPager {
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private boolean measureLock = false;

	public ChatViewPager(Context context) {
		super(context);
		init();
	}

	public ChatViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	protected void init() {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (!measureLock) {
			// Padding is cleared only on the first measure, so padding set later is kept.
			measureLock = true;
			setPadding(0, 0, 0, 0);
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		final int count = getAdapter().getCount();
		if (count > 0) {
			float width = getWidth();
			float height = getHeight();
			float r = height / 80f;
			// With height 800, r is 10 and three pages give a row 100 wide, since dots are 2r
			// across and sit 4r apart.
			float left = (count * 2 - 1) * r * 2;
			float top = height - (height / 40f + height / 60f);
			// draw the page indicator dots on every page
			for (int i = 0; i < count; i++) {
				// Pages lie side by side, so the row is repeated at each page's offset i*width.
				float l = (width - left) / 2 + i * width;
				if (count > 1) {
					for (int j = 0; j < count; j++) {
						if (j == getCurrentItem()) {
							paint.setColor(getResources().getColor(R.color.login_top_bg));
						} else {
							paint.setColor(Color.LTGRAY);
						}
						canvas.drawCircle(l + 4 * r * j, top, r, paint);
					}
				}
			}
		}

	}
}
