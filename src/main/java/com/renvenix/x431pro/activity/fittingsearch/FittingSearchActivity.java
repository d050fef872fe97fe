/*
 * Builds the parts search address from the configured endpoint and adds the stored serial number
 * and the current VIN as query parameters. createExtras packs that address with the page title,
 * and start launches the activity with them. getUrl reads the address back from the launch intent,
 * or builds it again when the activity was started without the extras.
 */
package com.renvenix.x431pro.activity.fittingsearch;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.account.AppConfig;
import com.renvenix.x431pro.activity.BaseDiagnoseActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;

/** The parts search page of the server, for this device and the current VIN. */
public class FittingSearchActivity extends BaseDiagnoseActivity {

	public static Bundle createExtras(Activity activity) {
		Bundle extras = new Bundle();
		extras.putString("title", activity.getString(R.string.homepage_smalleco_fittings_search));
		extras.putString("url", Uri.parse(NetworkUtils.ConfigStore.getUrl(AppConfig.ApiUrls.FITTING_SEARCH)).buildUpon()
				.appendQueryParameter("serial_no", PreferenceHelper.getInstance(activity).getString("serialNo"))
				.appendQueryParameter("vin", DiagnoseConstants.VIN_CODE == null ? "" : DiagnoseConstants.VIN_CODE)
				.build().toString());
		return extras;
	}

	public static void start(Activity activity) {
		AppUtils.startActivityWithExtras(activity, FittingSearchActivity.class, createExtras(activity));
	}

	@Override
	protected String getUrl() {
		String url = getIntent().getStringExtra("url");
		// The fallback builds the address from the VIN and serial number current now, not those at
		// launch.
		return url != null ? url : createExtras(this).getString("url");
	}

	@Override
	protected String getPageTitle() {
		return getString(R.string.homepage_smalleco_fittings_search);
	}
}
