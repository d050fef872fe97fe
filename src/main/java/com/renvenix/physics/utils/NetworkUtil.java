/*
 * Lazily builds one shared instance that keeps the first context passed in, and reports whether
 * the active network is a connected Wi-Fi link.
 */
package com.renvenix.physics.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
	private static NetworkUtil instance;
	private Context context;
	public static NetworkUtil getInstance(Context context){
		if(instance==null){
			instance=new NetworkUtil(context);
		}
		return instance;
	}
	private NetworkUtil(Context context){
		this.context=context;
	}

	public boolean getConnectWIFI() {
		if (context != null) {
			ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo net = conn.getActiveNetworkInfo();
			// Gives false when no network is active, or it is unavailable, disconnected or not
			// Wi-Fi; a null context also gives false.
			return net != null && net.isAvailable() && net.isConnected() && (net.getType() == ConnectivityManager.TYPE_WIFI);
		}
		return false;
	}
	
}
