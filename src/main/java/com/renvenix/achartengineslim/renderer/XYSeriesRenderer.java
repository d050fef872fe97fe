/*
 * Settings for drawing one series; DataStreamChart reads the first renderer in the list. Defaults
 * are blue, a 1 px line, no dots and no value texts.
 */
package com.renvenix.achartengineslim.renderer;

import android.graphics.Color;

/** How one series is drawn: colour, line width, points and values. */
public class XYSeriesRenderer {
	private int color = Color.BLUE;
	private float lineWidth = 1;
	/**
	 * When true, each drawn point gets a filled circle of the multi-series renderer's point size.
	 */
	private boolean fillPoints;
	/**
	 * When true, each drawn point's y value is written 4 px above it.
	 */
	private boolean displayChartValues;
	private boolean showLegendItem = true;

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public float getLineWidth() {
		return lineWidth;
	}

	public void setLineWidth(float lineWidth) {
		this.lineWidth = lineWidth;
	}

	public boolean isFillPoints() {
		return fillPoints;
	}

	public void setFillPoints(boolean fillPoints) {
		this.fillPoints = fillPoints;
	}

	public boolean isDisplayChartValues() {
		return displayChartValues;
	}

	public void setDisplayChartValues(boolean displayChartValues) {
		this.displayChartValues = displayChartValues;
	}

	public boolean isShowLegendItem() {
		return showLegendItem;
	}

	public void setShowLegendItem(boolean showLegendItem) {
		this.showLegendItem = showLegendItem;
	}
}
