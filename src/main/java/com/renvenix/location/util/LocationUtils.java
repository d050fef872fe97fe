/*
 * Answers two questions about the device: whether the default locale points to China, and whether
 * any location provider is switched on.
 */
package com.renvenix.location.util;

import android.content.Context;
import android.location.LocationManager;

public final class LocationUtils {

    public static boolean isChineseLocale() {
        // Either check is enough, so a locale such as en_CN also counts because its country is CN
        // in any letter case.
        if (java.util.Locale.getDefault().toString().startsWith("zh_CN")) {
            return true;
        }
        if (java.util.Locale.getDefault().getCountry().equalsIgnoreCase("CN")) {
            return true;
        }
        return false;
    }

    public static boolean isLocationEnabled(Context c) {
        LocationManager manager = (LocationManager) c
                .getSystemService(Context.LOCATION_SERVICE);
        boolean gpsIsOpen = manager
                .isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
        boolean networkIsOpen = manager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // Only when both GPS and network providers are off does this return false.
        if (gpsIsOpen || networkIsOpen) {
            return true;
        } else {
            return false;
        }
    }

}
