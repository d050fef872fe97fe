/*
 * Supplies the title and URL of the repair-information page shown through BaseDiagnoseActivity,
 * and a static start helper that opens it. start packs a device key, user name, serial number,
 * launch token and ask URL into the Intent, and getPageUrl later reads the serialNo and
 * launchToken extras back from that Intent to build the page address.
 */
package com.renvenix.x431pro.activity.info;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.account.AppConfig;
import com.renvenix.x431pro.activity.BaseDiagnoseActivity;
import com.renvenix.x431pro.utils.ActivityUtils;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;

public class CyActivity extends BaseDiagnoseActivity {

	/**
	 * startActivity helper method
	 * 
	 * @param activity
	 * @param username
	 * @param serialNo
	 * @param launchToken
	 * @param askurl
	 */
	public static void start(Activity activity, String username,
			String serialNo, String launchToken, String askurl) {
		// The device key is the telephony device id when it can be read, and the ANDROID_ID
		// setting when the call throws or returns null.
		TelephonyManager telephonyManager = (TelephonyManager) activity
				.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceKey = null;
		try {
			deviceKey = telephonyManager.getDeviceId();
		} catch (SecurityException e) {
			// an ordinary app may not read the device id: the Android id stands in below
		}
		if (deviceKey == null) {
			deviceKey = Settings.Secure.getString(activity.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		}
		Intent intent = new Intent(activity, CyActivity.class);
		intent.putExtra("", deviceKey);
		intent.putExtra("phone", username);
		intent.putExtra("serialNo", serialNo);
		intent.putExtra("launchToken", launchToken);
		intent.putExtra("askurl", askurl);
		// With multi-window enabled the plain Intent is started through ActivityUtils with its
		// flags; otherwise it is first wrapped by BaseDiagnoseActivity.wrapIntent and launched
		// through AppUtils.
		if (ActivityUtils.isMultiWindowEnabled()) {
			ActivityUtils.startActivityWithFlags(activity, intent);
		} else {
			AppUtils.launchActivity(activity, CyActivity.class, BaseDiagnoseActivity.wrapIntent(activity, intent));
		}
	}

	@Override
	public String getPageTitle() {
		return getString(R.string.launch_repair_infomation);
	}

	@Override
	public String getPageUrl() {
		// buildUrl takes alternating name and value arguments; the launchToken extra is sent under
		// the parameter name "token".
		return NetworkUtils.ConfigStore.buildUrl(AppConfig.ApiUrls.CY_REPAIR_INFO,
				"serialNo", getIntent().getStringExtra("serialNo"), "token", getIntent().getStringExtra("launchToken"));
	}
}
