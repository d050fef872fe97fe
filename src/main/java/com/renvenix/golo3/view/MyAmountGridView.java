package com.renvenix.golo3.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** A GridView that measures to the height of all its rows, for use inside a ScrollView. */
public class MyAmountGridView extends GridView {
	public MyAmountGridView(Context context) {
		super(context);
	}

	public MyAmountGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
