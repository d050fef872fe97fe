/*
 * Stores each location fix as text in the shared preferences, overwriting the previous one;
 * provider and status changes are ignored.
 */
package com.renvenix.x431pro.activity.setting;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.renvenix.common.config.PreferenceHelper;

/** Keeps the device's position, which the feedback upload sends with the log. */
final class FeedbackLocationListener implements LocationListener {
	final FeedbackActivity activity;

	FeedbackLocationListener(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLocationChanged(Location location) {
		// Decimal degrees are kept as strings under two keys, e.g. 48.1 becomes "48.1"; each fix
		// replaces both values.
		PreferenceHelper prefs = PreferenceHelper.getInstance(activity.activityContext);
		prefs.putString("feedback_latitude", String.valueOf(location.getLatitude()));
		prefs.putString("feedback_longitude", String.valueOf(location.getLongitude()));
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
