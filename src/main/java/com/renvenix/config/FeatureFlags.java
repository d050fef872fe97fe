package com.renvenix.config;

/** Features switched on or off for the whole program. */
public class FeatureFlags {
	public static boolean webRemoteEnabled = false;
}
