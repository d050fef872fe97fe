/*
 * Web fragment whose address is fixed when it is constructed: the configured report URL with the
 * stored serial number appended as the serial_no query parameter. A later change of serial number
 * therefore needs a new fragment.
 */
package com.renvenix.x431pro.activity.data.fragment;

import android.net.Uri;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431pro.account.AppConfig;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.NormalWebFragment;
import com.renvenix.x431pro.utils.NetworkUtils;

/** The roxie tab: the server's report page of this device. */
public class RoxieReportFragment extends NormalWebFragment {

	public RoxieReportFragment() {
		setArguments(NormalWebFragment.createArguments(Uri.parse(NetworkUtils.ConfigStore.getUrl(AppConfig.ApiUrls.ROXIE_REPORT)).buildUpon()
				.appendQueryParameter("serial_no", PreferenceHelper.getInstance(GDApplication.getAppContext()).getString("serialNo"))
				.build().toString()));
	}
}
