package com.renvenix.achartengineslim;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.renvenix.achartengineslim.chart.AbstractChart;

/** A view that draws a chart over its whole area. */
public class DataStreamGraphicalView extends View {
	private final AbstractChart chart;
	private final Paint paint = new Paint();

	public DataStreamGraphicalView(Context context, AbstractChart chart) {
		super(context);
		this.chart = chart;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		chart.draw(canvas, 0, 0, getWidth(), getHeight(), paint);
	}

	/** Redraws the chart; may be called from any thread. */
	public void repaint() {
		postInvalidate();
	}
}
