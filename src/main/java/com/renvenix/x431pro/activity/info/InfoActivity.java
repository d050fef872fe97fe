/*
 * Activity for repair information. It hosts RepairInfoFragment in activity_repair_info. The static
 * starters open it from another activity.
 */
package com.renvenix.x431pro.activity.info;

import android.app.Activity;
import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.utils.AppUtils;

/** The classic repair-information screen: the bookmark site grid. */
public class InfoActivity extends BaseActivity {

	public static void startInfo(Activity activity) {
		AppUtils.launchActivity(activity, InfoActivity.class);
	}

	/**
	 * Alias of startInfo with the same behaviour.
	 */
	public static void start(Activity activity) {
		startInfo(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_repair_info);
		// The fragment is added only on first creation. After recreation, the fragment manager
		// restores the existing one, so adding it again would stack a duplicate.
		if (savedInstanceState == null) {
			addFragmentWithBundle(RepairInfoFragment.class.getName(), null);
		}
	}
}
