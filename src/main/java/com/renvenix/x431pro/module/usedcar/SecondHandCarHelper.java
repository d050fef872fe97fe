package com.renvenix.x431pro.module.usedcar;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/** Opens the used-car report page of a vehicle in the browser. */
public final class SecondHandCarHelper {
	public static void open(Activity activity, String vin, String year) {
		Uri uri = Uri.parse(System.getProperty("server.base", "https://shop.example") + "/usedcar").buildUpon()
				.appendQueryParameter("vin", vin).appendQueryParameter("year", year).build();
		activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}
}
