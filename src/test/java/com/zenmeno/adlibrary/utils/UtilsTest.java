package com.zenmeno.adlibrary.utils;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	/** An ordinary app may not read the device's IMEI or device id: the ids are unavailable, not a crash. */
	@Test
	public void deviceIdsAreNullWhenThePlatformRefusesThem() {
		Context app = RuntimeEnvironment.getApplication();
		ShadowTelephonyManager phone = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
		phone.setReadPhoneStatePermission(false);
		try {
			assertNull(Utils.getIMEI(app));
			assertNull(Utils.getDeviceId(app));
		} finally {
			phone.setReadPhoneStatePermission(true);
		}
	}
}
