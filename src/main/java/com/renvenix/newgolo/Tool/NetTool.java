/*
 * Reports whether the device has an active, connected network, using ConnectivityManager. The
 * connected and available states are logged for diagnosis.
 */
package com.renvenix.newgolo.Tool;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class NetTool {
	private static final String TAG="NetTool";
	
	/**
	 * 用于判断当前是否联网
	 */
	public static boolean isNetConnect(Context context) {
		boolean isConnect = false;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// A null active network means there is no connection, so false is returned.
		if (info != null && info.isConnected()) {
			isConnect = true;
			Log.i(TAG, "info.isConnected()");
		}

		Log.i(TAG, "info"
				+ (null == info ? "null" : "c:" + info.isConnected()
						+ ", a:" + info.isAvailable()));
		return isConnect;
	}
}
