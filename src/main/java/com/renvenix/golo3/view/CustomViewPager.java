package com.renvenix.golo3.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** A ViewPager that draws itself (for indicators painted over the pages). */
public class CustomViewPager extends ViewPager {
	public CustomViewPager(Context context) {
		super(context);
		setWillNotDraw(false);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}
}
