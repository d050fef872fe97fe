/*
 * Adds axis ranges and label settings to DefaultRenderer. Ranges and inner-label steps are kept
 * per scale in four-element arrays; the one-argument setters and every getter use scale 0, while
 * the two-argument setters write any scale from 0 to 3. Both axes start at 0..100 on every scale.
 */
package com.renvenix.achartengineslim.renderer;

import android.graphics.Color;
import android.graphics.Paint.Align;

import java.text.NumberFormat;
import java.util.Arrays;

/** The look of an XY chart: the axis ranges of each scale, and the axis labels. */
public class XYMultipleSeriesRenderer extends DefaultRenderer {
	/**
	 * A scale index passed to the two-argument setters must be 0..3, otherwise the array write
	 * throws ArrayIndexOutOfBoundsException.
	 */
	private static final int SCALES = 4;

	private final double[] minX = new double[SCALES];
	private final double[] maxX = new double[SCALES];
	private final double[] minY = new double[SCALES];
	private final double[] maxY = new double[SCALES];
	/**
	 * 0 by default, which makes DataStreamChart divide the Y range by the label count.
	 */
	private final int[] yInnerLabels = new int[SCALES];
	private float axisTitleTextSize = 12;
	/**
	 * Counts of intervals: DataStreamChart draws count+1 X labels, and a count below 1 is treated
	 * as 1.
	 */
	private int xLabels = 5;
	private int yLabels = 5;
	private int xLabelsColor = Color.LTGRAY;
	private int yLabelsColor = Color.LTGRAY;
	/**
	 * DataStreamChart places Y labels at left - 4 - yLabelsPadding with this alignment.
	 */
	private Align yLabelsAlign = Align.CENTER;
	private float xLabelsAngle;
	private float yLabelsAngle;
	private float yLabelsPadding;
	/**
	 * null lets DataStreamChart print whole values without decimals.
	 */
	private NumberFormat yLabelFormat;
	/**
	 * Radius in pixels of the dots drawn when a series renderer fills points.
	 */
	private float pointSize = 3;

	public XYMultipleSeriesRenderer() {
		Arrays.fill(minX, 0);
		Arrays.fill(maxX, 100);
		Arrays.fill(minY, 0);
		Arrays.fill(maxY, 100);
	}

	public double getXAxisMin() {
		return minX[0];
	}

	public void setXAxisMin(double min) {
		setXAxisMin(min, 0);
	}

	/**
	 * The getters read scale 0 only, so a value written to another scale is not returned by
	 * getXAxisMin.
	 */
	public void setXAxisMin(double min, int scale) {
		minX[scale] = min;
	}

	public double getXAxisMax() {
		return maxX[0];
	}

	public void setXAxisMax(double max) {
		setXAxisMax(max, 0);
	}

	public void setXAxisMax(double max, int scale) {
		maxX[scale] = max;
	}

	public double getYAxisMin() {
		return minY[0];
	}

	public void setYAxisMin(double min) {
		setYAxisMin(min, 0);
	}

	public void setYAxisMin(double min, int scale) {
		minY[scale] = min;
	}

	public double getYAxisMax() {
		return maxY[0];
	}

	public void setYAxisMax(double max) {
		setYAxisMax(max, 0);
	}

	public void setYAxisMax(double max, int scale) {
		maxY[scale] = max;
	}

	/** The step between two labels of the Y axis of scale 0; 0 lets the chart divide the range by the label count. */
	public int getYInnerLabels() {
		return yInnerLabels[0];
	}

	public void setYInnerLabels(int step) {
		setYInnerLabels(step, 0);
	}

	public void setYInnerLabels(int step, int scale) {
		yInnerLabels[scale] = step;
	}

	public float getAxisTitleTextSize() {
		return axisTitleTextSize;
	}

	public void setAxisTitleTextSize(float size) {
		axisTitleTextSize = size;
	}

	public int getXLabels() {
		return xLabels;
	}

	public void setXLabels(int count) {
		xLabels = count;
	}

	public int getYLabels() {
		return yLabels;
	}

	public void setYLabels(int count) {
		yLabels = count;
	}

	public int getXLabelsColor() {
		return xLabelsColor;
	}

	public void setXLabelsColor(int color) {
		xLabelsColor = color;
	}

	public int getYLabelsColor() {
		return yLabelsColor;
	}

	public void setYLabelsColor(int color) {
		yLabelsColor = color;
	}

	public Align getYLabelsAlign() {
		return yLabelsAlign;
	}

	public void setYLabelsAlign(Align align) {
		yLabelsAlign = align;
	}

	public float getXLabelsAngle() {
		return xLabelsAngle;
	}

	public void setXLabelsAngle(float angle) {
		xLabelsAngle = angle;
	}

	public float getYLabelsAngle() {
		return yLabelsAngle;
	}

	public void setYLabelsAngle(float angle) {
		yLabelsAngle = angle;
	}

	public float getYLabelsPadding() {
		return yLabelsPadding;
	}

	public void setYLabelsPadding(float padding) {
		yLabelsPadding = padding;
	}

	public NumberFormat getYLabelFormat() {
		return yLabelFormat;
	}

	public void setYLabelFormat(NumberFormat format) {
		yLabelFormat = format;
	}

	public float getPointSize() {
		return pointSize;
	}

	public void setPointSize(float size) {
		pointSize = size;
	}
}
