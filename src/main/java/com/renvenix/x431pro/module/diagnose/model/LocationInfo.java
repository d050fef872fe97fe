/*
 * Serializable pair of coordinates, both 0.0 until set.
 */
package com.renvenix.x431pro.module.diagnose.model;

import java.io.Serializable;

/** A position of the device: latitude and longitude. */
public class LocationInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private double lat;
	private double lon;

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLon() {
		return lon;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	@Override
	public String toString() {
		// Prints both values with Java's double formatting: lat 22.5 and lon 114.0 give "lat=22.5,
		// lon=114.0".
		return "lat=" + lat + ", lon=" + lon;
	}
}
