package com.renvenix.achartengineslim.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

/** A chart that draws itself into a rectangle of a canvas. */
public abstract class AbstractChart {
	private volatile boolean refreshing;

	public abstract void draw(Canvas canvas, int x, int y, int width, int height, Paint paint);

	/** Marks the chart as refreshed continuously, while its page is shown. */
	public void startTimer() {
		refreshing = true;
	}

	public void stopRefreshTimer() {
		refreshing = false;
	}

	public boolean isRefreshing() {
		return refreshing;
	}
}
