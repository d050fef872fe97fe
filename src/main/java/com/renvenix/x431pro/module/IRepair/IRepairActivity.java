/*
 * Opens the server's repair guide for a vehicle in a web fragment. start passes the fault codes
 * and VIN as extras, and onCreate builds the guide address from them. RepairUtil is bound on
 * creation and reset on destroy.
 */
package com.renvenix.x431pro.module.IRepair;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.account.AppConfig;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.NormalWebFragment;
import com.renvenix.x431pro.activity.WebViewHelper;
import com.renvenix.x431pro.utils.NetworkUtils;

/** The repair guide page of the server for the fault codes of a vehicle. */
public class IRepairActivity extends BaseActivity {
	private WebViewHelper.UrlListener webTitleCallback;

	public static void start(BaseActivity activity, String codes, String vin) {
		Intent intent = new Intent(activity, IRepairActivity.class);
		intent.putExtra("codes", codes);
		intent.putExtra("vin", vin);
		activity.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RepairUtil.bindActivity(this);
		setContentLayout(R.string.repair_guide, R.layout.layout_common_fragment);
		// After recreation the fragment manager restores the web fragment, so it is added only on
		// first creation; adding it again would give a second copy.
		if (savedInstanceState == null) {
			// The configured guide address gets vin and codes as encoded query parameters, for
			// example ?vin=V&codes=C.
			String url = Uri.parse(NetworkUtils.ConfigStore.getUrl(AppConfig.ApiUrls.IREPAIR_GUIDE)).buildUpon()
					.appendQueryParameter("vin", getIntent().getStringExtra("vin"))
					.appendQueryParameter("codes", getIntent().getStringExtra("codes")).build().toString();
			addFragmentWithBundle(NormalWebFragment.class.getName(), NormalWebFragment.createArguments(url));
		}
	}

	public void setWebTitleCallback(WebViewHelper.UrlListener callback) {
		webTitleCallback = callback;
	}

	@Override
	public void onDestroy() {
		RepairUtil.resetRepairState();
		super.onDestroy();
	}
}
