/*
 * Builds the address of the server order page that BaseDiagnoseActivity shows. Query parameters
 * carry the serial number from the "cyUserInfo" extra and the official-user flag, plus order_no
 * when an open order is given.
 */
package com.renvenix.x431pro.activity.pay;

import android.net.Uri;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.account.AppConfig;
import com.renvenix.x431pro.activity.BaseDiagnoseActivity;
import com.renvenix.x431pro.activity.info.CyAccountInfo;
import com.renvenix.x431pro.utils.NetworkUtils;

/** The repair-info subscription order page of the server: a new order, or the open order given by LaunchOrderNO. */
public class PlaceOrderActivity extends BaseDiagnoseActivity {

	@Override
	protected String getUrl() {
		CyAccountInfo account = (CyAccountInfo) getIntent().getSerializableExtra("cyUserInfo");
		// Without the account extra, serial_no is sent empty; official is the text "true" or
		// "false" and defaults to false.
		Uri.Builder builder = Uri.parse(NetworkUtils.ConfigStore.getUrl(AppConfig.ApiUrls.CY_PLACE_ORDER)).buildUpon()
				.appendQueryParameter("serial_no", account == null ? "" : account.getSerialNo())
				.appendQueryParameter("official", String.valueOf(getIntent().getBooleanExtra("isAppOfficialUser", false)));
		// hasExtra decides whether order_no appears at all, so a new order sends no order_no
		// parameter.
		if (getIntent().hasExtra("LaunchOrderNO")) {
			builder.appendQueryParameter("order_no", getIntent().getStringExtra("LaunchOrderNO"));
		}
		return builder.build().toString();
	}

	@Override
	protected String getPageTitle() {
		return getString(R.string.cy_buy);
	}
}
