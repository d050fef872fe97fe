/*
 * Holds a chart's look as plain mutable fields with getters and setters; DataStreamChart reads
 * them on each draw. It also keeps an ordered list of XYSeriesRenderer, addressed by index in the
 * order they were added.
 */
package com.renvenix.achartengineslim.renderer;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/** The look of a chart: background, axes, grid, labels, legend, margins and the series' renderers. */
public class DefaultRenderer {
	/**
	 * The background colour is painted only when applyBackgroundColor is true, which is false by
	 * default.
	 */
	private int backgroundColor = Color.BLACK;
	private boolean applyBackgroundColor;
	private int axesColor = Color.LTGRAY;
	private int labelsColor = Color.LTGRAY;
	/**
	 * Light grey at alpha 75 of 255, so the grid shows faintly behind the line.
	 */
	private int gridColor = Color.argb(75, 200, 200, 200);
	private float labelsTextSize = 10;
	private float legendTextSize = 12;
	private float chartTitleTextSize = 15;
	/**
	 * Has no setter here, so it stays 0.
	 */
	private int legendHeight;
	private boolean showLegend = true;
	private boolean showLabels = true;
	private boolean showGrid;
	private boolean antialiasing = true;
	private boolean inScroll;
	/**
	 * Order is top, left, bottom, right, which DataStreamChart reads by index.
	 */
	private int[] margins = new int[]{20, 30, 10, 20};
	private final List<XYSeriesRenderer> renderers = new ArrayList<XYSeriesRenderer>();

	public int getBackgroundColor() {
		return backgroundColor;
	}

	public void setBackgroundColor(int color) {
		backgroundColor = color;
	}

	public boolean isApplyBackgroundColor() {
		return applyBackgroundColor;
	}

	public void setApplyBackgroundColor(boolean apply) {
		applyBackgroundColor = apply;
	}

	public int getAxesColor() {
		return axesColor;
	}

	public void setAxesColor(int color) {
		axesColor = color;
	}

	public int getLabelsColor() {
		return labelsColor;
	}

	public void setLabelsColor(int color) {
		labelsColor = color;
	}

	public int getGridColor() {
		return gridColor;
	}

	public void setGridColor(int color) {
		gridColor = color;
	}

	public float getLabelsTextSize() {
		return labelsTextSize;
	}

	public void setLabelsTextSize(float size) {
		labelsTextSize = size;
	}

	public float getLegendTextSize() {
		return legendTextSize;
	}

	public void setLegendTextSize(float size) {
		legendTextSize = size;
	}

	public float getChartTitleTextSize() {
		return chartTitleTextSize;
	}

	public void setChartTitleTextSize(float size) {
		chartTitleTextSize = size;
	}

	public int getLegendHeight() {
		return legendHeight;
	}

	public boolean isShowLegend() {
		return showLegend;
	}

	public void setShowLegend(boolean show) {
		showLegend = show;
	}

	public boolean isShowLabels() {
		return showLabels;
	}

	public boolean isShowGrid() {
		return showGrid;
	}

	public void setShowGrid(boolean show) {
		showGrid = show;
	}

	public boolean isAntialiasing() {
		return antialiasing;
	}

	public void setAntialiasing(boolean antialiasing) {
		this.antialiasing = antialiasing;
	}

	public boolean isInScroll() {
		return inScroll;
	}

	public void setInScroll(boolean inScroll) {
		this.inScroll = inScroll;
	}

	/** Top, left, bottom and right margins in pixels. */
	public int[] getMargins() {
		// Returns the array itself, so editing it changes this renderer's margins; DataStreamChart
		// needs at least four entries.
		return margins;
	}

	public void setMargins(int[] margins) {
		// Stored as given, not copied.
		this.margins = margins;
	}

	public void addSeriesRenderer(XYSeriesRenderer renderer) {
		renderers.add(renderer);
	}

	/**
	 * The index must be below getSeriesRendererCount, otherwise List.get throws
	 * IndexOutOfBoundsException.
	 */
	public XYSeriesRenderer getSeriesRendererAt(int index) {
		return renderers.get(index);
	}

	public int getSeriesRendererCount() {
		return renderers.size();
	}
}
