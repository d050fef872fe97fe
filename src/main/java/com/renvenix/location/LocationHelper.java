package com.renvenix.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

/** Asks the device for its position once, from GPS or the network, whichever is on. */
public class LocationHelper {
	private static final LocationHelper INSTANCE = new LocationHelper();

	public static LocationHelper getInstance() {
		return INSTANCE;
	}

	/** The last known position is handed over at once when there is one; a fresh fix follows. */
	public static boolean requestLocation(Context context, LocationListener listener) {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (manager == null) {
			return false;
		}
		String provider = manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER
				: manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER : null;
		if (provider == null) {
			return false;
		}
		try {
			Location last = manager.getLastKnownLocation(provider);
			if (last != null) {
				listener.onLocationChanged(last);
			}
			manager.requestSingleUpdate(provider, listener, Looper.getMainLooper());
			return true;
		} catch (SecurityException e) {
			return false;
		}
	}
}
