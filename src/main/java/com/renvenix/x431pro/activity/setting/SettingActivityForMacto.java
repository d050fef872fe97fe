package com.renvenix.x431pro.activity.setting;

/** The settings of the Macto edition, with its own disclaimer page. */
public class SettingActivityForMacto extends SettingActivity {

	@Override
	protected String disclaimerPage() {
		return DisclaimerFragmentForMacto.class.getName();
	}
}
