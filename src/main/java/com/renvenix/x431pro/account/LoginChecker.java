/*
 * Static checks asked before a feature opens: login state comes from PermissionChecker and network
 * state from NetworkUtils, login is always required, and the platform and feature switches here
 * always answer false. openUrl and openUri hand a link to whatever app can view it.
 */
package com.renvenix.x431pro.account;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.renvenix.x431pro.utils.NetworkUtils;

/** Login, network and platform checks that the screens ask before opening a feature. */
public final class LoginChecker {

	private LoginChecker() {
	}

	public static boolean isLoggedIn(Context context) {
		return PermissionChecker.isLoggedIn(context);
	}

	public static boolean isLoginRequired(Context context) {
		return true;
	}

	public static boolean isNetworkAvailable(Context context) {
		return NetworkUtils.isNetworkAvailable(context);
	}

	public static boolean checkNetwork(Context context) {
		return isNetworkAvailable(context);
	}

	public static void openUrl(Context context, String url) {
		openUri(context, Uri.parse(url));
	}

	public static void openUrl(Context context, Uri uri) {
		openUri(context, uri);
	}

	public static void openUri(Context context, Uri uri) {
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// FLAG_ACTIVITY_NEW_TASK lets the view start from a context that is not an activity, such
		// as the application context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// When no app can show the URI, the failure is printed and nothing opens.
			e.printStackTrace();
		}
	}

	public static boolean isEndoscopeEnabled() {
		return false;
	}

	public static boolean isToolbarDisabled() {
		return false;
	}

	public static boolean isCodeAuroraPlatform() {
		return false;
	}

	public static boolean isTorqueMainUi() {
		return false;
	}
}
