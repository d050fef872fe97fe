/*
 * Picks the newest last-known fix among the enabled providers, reverse-geocodes it to one address
 * and copies province, city, district and street into a ShopInfo. It gives null when location
 * permission is missing, no fix exists, no geocoder is present or no address is found.
 */
package com.renvenix.golo3.message;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.renvenix.x431pro.module.shop.model.ShopInfo;

import java.io.IOException;
import java.util.List;

/** Looks up the address of the device's last known location. */
public class LocationRequest {
	/**
	 * NetworkManager uses it as the name of the worker thread.
	 */
	final String name;

	public LocationRequest(String name, int timeout) {
		this.name = name;
	}

	ShopInfo execute(Context context) throws IOException {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location location = null;
		try {
			for (String provider : manager.getProviders(true)) {
				Location last = manager.getLastKnownLocation(provider);
				if (last != null && (location == null || last.getTime() > location.getTime())) {
					location = last;
				}
			}
		} catch (SecurityException e) {
			return null;
		}
		if (location == null || !Geocoder.isPresent()) {
			return null;
		}
		// getFromLocation may block on the network, and NetworkManager runs execute on its own
		// thread; an IOException from here goes to the caller.
		List<Address> addresses = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
		if (addresses == null || addresses.isEmpty()) {
			return null;
		}
		Address address = addresses.get(0);
		ShopInfo shopInfo = new ShopInfo();
		shopInfo.setProvince(valueOf(address.getAdminArea()));
		shopInfo.setCity(valueOf(address.getLocality()));
		shopInfo.setDistrict(valueOf(address.getSubLocality()));
		// Street and number are joined without a separator, e.g. "Main St" and "12" give "Main
		// St12"; missing parts become empty strings.
		shopInfo.setCompany_address(valueOf(address.getThoroughfare()) + valueOf(address.getSubThoroughfare()));
		return shopInfo;
	}

	private static String valueOf(String value) {
		return value == null ? "" : value;
	}
}
