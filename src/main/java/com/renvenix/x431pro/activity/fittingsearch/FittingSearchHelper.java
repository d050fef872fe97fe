package com.renvenix.x431pro.activity.fittingsearch;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.NetworkUtils;

/** The switch of the parts search, read from the server configuration. */
public final class FittingSearchHelper {
	private FittingSearchHelper() {
	}

	public static boolean isEnabled() {
		return Boolean.parseBoolean(NetworkUtils.getConfigValue(GDApplication.getAppContext(), "fitting_search"));
	}

	public static boolean isAvailable() {
		return isEnabled() && NetworkUtils.isNetworkAvailable(GDApplication.getAppContext());
	}
}
