/*
 * Draws one XYSeries as a line graph into a rectangle of a canvas, reading every colour, margin,
 * range and label setting from a DataStreamSeriesRenderer on each draw, so setting changes show on
 * the next redraw. draw paints the background, shrinks the rectangle by the margins, draws the Y
 * labels with horizontal grid lines, the X labels with vertical grid lines, then the two axes and
 * last the line of values. The series is read while holding the series object's lock, the same
 * lock its synchronized methods take, so points added from another thread cannot change the count
 * mid-pass. The caller's Paint is changed in place as drawing goes on.
 */
package com.renvenix.achartengineslim.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.renvenix.achartengineslim.model.XYSeries;
import com.renvenix.achartengineslim.renderer.DataStreamSeriesRenderer;
import com.renvenix.achartengineslim.renderer.XYSeriesRenderer;

import java.text.NumberFormat;
import java.util.Map;

/** A line graph of one data stream: grid, axes, labels and the line of its values. */
public class DataStreamChart extends AbstractChart {
	private final DataStreamSeriesRenderer renderer;
	private final XYSeries series;

	public DataStreamChart(DataStreamSeriesRenderer renderer, XYSeries series) {
		this.renderer = renderer;
		this.series = series;
	}

	@Override
	public void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
		paint.setAntiAlias(renderer.isAntialiasing());
		if (renderer.isApplyBackgroundColor()) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(renderer.getBackgroundColor());
			canvas.drawRect(x, y, x + width, y + height, paint);
		}
		// Margins come in the order top, left, bottom, right: a 300x200 view with the default {20,
		// 30, 10, 20} plots in x 30..280 and y 20..190.
		int[] margins = renderer.getMargins();
		int left = x + margins[1];
		int top = y + margins[0];
		int right = x + width - margins[3];
		int bottom = y + height - margins[2];
		// When the margins leave no area, only the background has been drawn.
		if (right <= left || bottom <= top) {
			return;
		}
		double minX = renderer.getXAxisMin();
		double maxX = renderer.getXAxisMax();
		double minY = renderer.getYAxisMin();
		double maxY = renderer.getYAxisMax();
		// An empty or inverted range is widened to one unit, so the pixels-per-unit divisions
		// below never divide by zero or turn negative.
		if (maxX <= minX) {
			maxX = minX + 1;
		}
		if (maxY <= minY) {
			maxY = minY + 1;
		}
		// Pixels per unit of value: a 250 px wide plot over 0..100 gives xPixels 2.5.
		double xPixels = (right - left) / (maxX - minX);
		double yPixels = (bottom - top) / (maxY - minY);

		paint.setTextSize(renderer.getLabelsTextSize());
		drawYLabels(canvas, paint, left, right, top, bottom, minY, maxY, yPixels);
		drawXLabels(canvas, paint, left, top, bottom, minX, maxX, xPixels);

		paint.setColor(renderer.getAxesColor());
		paint.setStrokeWidth(1);
		canvas.drawLine(left, bottom, right, bottom, paint);
		canvas.drawLine(left, top, left, bottom, paint);

		// Only the first series renderer is used; with none, a fresh XYSeriesRenderer with its
		// defaults applies.
		XYSeriesRenderer seriesRenderer = renderer.getSeriesRendererCount() > 0 ? renderer.getSeriesRendererAt(0) : new XYSeriesRenderer();
		paint.setColor(seriesRenderer.getColor());
		paint.setStrokeWidth(seriesRenderer.getLineWidth());
		paint.setStyle(Paint.Style.STROKE);
		Path path = new Path();
		int count;
		// The lock is held for the whole loop so the count read here stays valid for every getX
		// and getY index.
		synchronized (series) {
			count = series.getItemCount();
			boolean first = true;
			for (int i = 0; i < count; i++) {
				double vx = series.getX(i);
				// Points outside the X range are skipped, while Y values outside the range are
				// clamped, so a spike is drawn flat along the top or bottom edge.
				if (vx < minX || vx > maxX) {
					continue;
				}
				float px = (float) (left + (vx - minX) * xPixels);
				// Screen y grows downward, so the value is measured up from bottom: y 75 over
				// 0..100 with a 170 px plot gives yPixels 1.7 and py = bottom - 127.5.
				float py = (float) (bottom - (clamp(series.getY(i), minY, maxY) - minY) * yPixels);
				if (first) {
					path.moveTo(px, py);
					first = false;
				} else {
					path.lineTo(px, py);
				}
				// The style goes to FILL for the dot or text and back to STROKE, so the path drawn
				// after the loop is still a line.
				if (seriesRenderer.isFillPoints()) {
					paint.setStyle(Paint.Style.FILL);
					canvas.drawCircle(px, py, renderer.getPointSize(), paint);
					paint.setStyle(Paint.Style.STROKE);
				}
				if (seriesRenderer.isDisplayChartValues()) {
					paint.setStyle(Paint.Style.FILL);
					canvas.drawText(format(series.getY(i)), px, py - 4, paint);
					paint.setStyle(Paint.Style.STROKE);
				}
			}
		}
		// The path is drawn once after the loop, over the dots and value texts drawn during it.
		canvas.drawPath(path, paint);
		paint.setStyle(Paint.Style.FILL);
	}

	/**
	 * With entries in the text label map, one label is drawn per entry at its mapped number and no
	 * numeric labels follow; otherwise evenly stepped numeric labels are drawn.
	 */
	private void drawYLabels(Canvas canvas, Paint paint, int left, int right, int top, int bottom, double minY, double maxY, double yPixels) {
		Map<String, Integer> textLabels = renderer.getYLabelMap();
		paint.setTextAlign(renderer.getYLabelsAlign());
		float labelX = left - 4 - renderer.getYLabelsPadding();
		if (!textLabels.isEmpty()) {
			for (Map.Entry<String, Integer> entry : textLabels.entrySet()) {
				double value = entry.getValue();
				if (value < minY || value > maxY) {
					continue;
				}
				float py = (float) (bottom - (value - minY) * yPixels);
				drawGridLine(canvas, paint, left, right, py);
				paint.setColor(renderer.getYLabelsColor());
				canvas.drawText(entry.getKey(), labelX, py + paint.getTextSize() / 3, paint);
			}
			return;
		}
		// The step is the inner-labels setting when positive, else the range divided by the label
		// count (at least 1): 0..100 with 5 labels gives 20.
		double step = renderer.getYInnerLabels() > 0 ? renderer.getYInnerLabels() : (maxY - minY) / Math.max(1, renderer.getYLabels());
		// A step that would give more than 50 labels is replaced by range/count, e.g. an inner
		// step of 1 over 0..1000 becomes 200.
		if ((maxY - minY) / step > 50) {
			step = (maxY - minY) / Math.max(1, renderer.getYLabels());
		}
		// The tolerance of step/1000 lets the label at maxY still be drawn when repeated addition
		// lands just above it through rounding.
		for (double value = minY; value <= maxY + step / 1000; value += step) {
			float py = (float) (bottom - (value - minY) * yPixels);
			drawGridLine(canvas, paint, left, right, py);
			paint.setColor(renderer.getYLabelsColor());
			canvas.drawText(format(value), labelX, py + paint.getTextSize() / 3, paint);
		}
	}

	/**
	 * Draws labels+1 evenly spaced values from minX to maxX, each rounded to a whole number:
	 * 0..100 with 5 labels gives 0, 20, 40, 60, 80, 100.
	 */
	private void drawXLabels(Canvas canvas, Paint paint, int left, int top, int bottom, double minX, double maxX, double xPixels) {
		paint.setTextAlign(Paint.Align.CENTER);
		int labels = Math.max(1, renderer.getXLabels());
		double step = (maxX - minX) / labels;
		for (int i = 0; i <= labels; i++) {
			double value = minX + i * step;
			float px = (float) (left + (value - minX) * xPixels);
			// No vertical grid line at i 0, where the Y axis is drawn.
			if (renderer.isShowGrid() && i > 0) {
				paint.setColor(renderer.getGridColor());
				canvas.drawLine(px, top, px, bottom, paint);
			}
			paint.setColor(renderer.getXLabelsColor());
			canvas.drawText(String.valueOf(Math.round(value)), px, bottom + paint.getTextSize() + 2, paint);
		}
	}

	private void drawGridLine(Canvas canvas, Paint paint, int left, int right, float py) {
		if (renderer.isShowGrid()) {
			paint.setColor(renderer.getGridColor());
			canvas.drawLine(left, py, right, py, paint);
		}
	}

	/**
	 * The renderer's NumberFormat wins when set; otherwise whole values print without decimals, so
	 * 20.0 shows as 20 and 20.5 as 20.5.
	 */
	private String format(double value) {
		NumberFormat format = renderer.getYLabelFormat();
		if (format != null) {
			return format.format(value);
		}
		return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
	}

	private static double clamp(double v, double min, double max) {
		return v < min ? min : (v > max ? max : v);
	}
}
