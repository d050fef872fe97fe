/*
 * Fixed strings: one configuration key taken over from PrefKeys, and two pairs of package name and
 * activity class name, each pair naming one app's launch component.
 */
package com.renvenix.framework.common;

import com.renvenix.common.config.PrefKeys;

/** Configuration keys and the launch activities of the companion apps. */
public class AppConstants {
	public static final String USER_ORDER_SERVICE = PrefKeys.USER_ORDER_SERVICE_URL;
	public static final String STANDARD_APP_PACKAGE = "com.renvenix.x431.diag";
	public static final String STANDARD_APP_CLASS = "com.renvenix.x431.diag.WelcomeActivity";
	public static final String FLEX_APP_PACKAGE = "com.renvenix.x431.flex";
	public static final String FLEX_APP_CLASS = "com.renvenix.x431.diag.WelcomeActivity";
}
