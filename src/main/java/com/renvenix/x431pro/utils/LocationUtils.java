/*
 * Produces a one-off latitude and longitude reading from Android's LocationManager.
 * getLocationInfo registers a listener whose callbacks are empty, asks getGPSLocation and then
 * getNetworkLocation for a fix, and copies the coordinates into a LocationInfo. It returns null
 * when neither step yields a fix. The listener is unregistered before returning, so the update
 * requests made along the way do not outlive the call.
 */
package com.renvenix.x431pro.utils;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.renvenix.framework.utils.NLog;
import com.renvenix.x431pro.module.diagnose.model.LocationInfo;

public class LocationUtils {
    public static LocationInfo getLocationInfo(final Context mContext) {
        LocationInfo info = new LocationInfo();

        LocationListener locationListener = new LocationListener() {

            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            public void onProviderEnabled(String provider) {
            }

            public void onProviderDisabled(String provider) {
            }

            public void onLocationChanged(Location location) {
            }
        };

        Location location = getGPSLocation(mContext, locationListener);

        if (location != null) {
            info.setLat(location.getLatitude());
            info.setLon(location.getLongitude());
            NLog.d("Sanda", "GPS={" + info.toString() + "}");
        } else {
            location = getNetworkLocation(mContext, locationListener);
            if (location != null) {
                info.setLat(location.getLatitude());
                info.setLon(location.getLongitude());
                NLog.d("Sanda", "NET={" + info.toString() + "}");
            } else {
                NLog.d("Sanda", "Location is null");
                // Callers get null, not an empty LocationInfo, when no fix was found.
                info = null;
            }
        }
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        locationManager.removeUpdates(locationListener);
        return info;
    }

    public static Location getGPSLocation(Context mContext, LocationListener locationListener) {
        // 获取位置管理服务
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        // 是否gps打开
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

            // Asks for the best enabled provider matching fine accuracy and low power;
            // getBestProvider returns null when none qualifies, and then no updates are requested.
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_FINE);
            criteria.setAltitudeRequired(false);
            criteria.setBearingRequired(false);
            criteria.setCostAllowed(true);
            criteria.setPowerRequirement(Criteria.POWER_LOW);
            String provider = locationManager.getBestProvider(criteria, true);

            if (provider != null) {
                // Requests updates at most every 100 ms or every 1 m of movement; the calling
                // thread needs a Looper for this call.
                locationManager.requestLocationUpdates(provider, 100, 1, locationListener);
            }
        }
        return location;

    }

    public static Location getNetworkLocation(Context mContext, LocationListener locationListener) {

        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);

        Location location = null;
        int count = 0;
        // Makes up to ten tries, each re-registering for network updates and reading the
        // provider's cached last fix. Nothing waits between tries, so the loop ends quickly and
        // returns null if no fix is cached.
        while (location == null && count < 10) {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, locationListener);

            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            count++;
        }
        return location;

    }
}
