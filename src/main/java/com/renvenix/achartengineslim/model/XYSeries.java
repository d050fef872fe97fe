package com.renvenix.achartengineslim.model;

import java.util.ArrayList;
import java.util.List;

/** A titled series of (x, y) points, kept in the order they were added. */
public class XYSeries {
	private final String title;
	private final List<double[]> points = new ArrayList<double[]>();
	private double minY = Double.MAX_VALUE;
	private double maxY = -Double.MAX_VALUE;

	public XYSeries(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public synchronized void add(double x, double y) {
		points.add(new double[]{x, y});
		minY = Math.min(minY, y);
		maxY = Math.max(maxY, y);
	}

	public synchronized void clear() {
		points.clear();
		minY = Double.MAX_VALUE;
		maxY = -Double.MAX_VALUE;
	}

	public synchronized int getItemCount() {
		return points.size();
	}

	public synchronized double getX(int index) {
		return points.get(index)[0];
	}

	public synchronized double getY(int index) {
		return points.get(index)[1];
	}

	/** The smallest y, or 0 for an empty series. */
	public synchronized double getMinY() {
		return points.isEmpty() ? 0 : minY;
	}

	/** The largest y, or 0 for an empty series. */
	public synchronized double getMaxY() {
		return points.isEmpty() ? 0 : maxY;
	}
}
