/*
 * Diagnose-style page that loads the repair guide address from the stored configuration and titles
 * itself with the repair_guide string.
 */
package com.renvenix.x431pro.module.repairHelp;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.account.AppConfig;
import com.renvenix.x431pro.activity.BaseDiagnoseActivity;
import com.renvenix.x431pro.utils.NetworkUtils;

/** The repair guide page of the server. */
public class RepairGuideActivity extends BaseDiagnoseActivity {

	@Override
	protected String getUrl() {
		// Looked up each time it is called, so a changed configuration takes effect the next time
		// the page is built.
		return NetworkUtils.ConfigStore.getUrl(AppConfig.ApiUrls.REPAIR_GUIDE);
	}

	@Override
	protected String getPageTitle() {
		return getString(R.string.repair_guide);
	}
}
