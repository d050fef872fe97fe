package com.renvenix.x431pro.activity.diagnose;

import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;

/** The diagnose entry of the small ecology builds; back from the vehicle grid returns here. */
public class SmallEcologyDiagActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(GDApplication.isTitleHidden() ? 0 : R.string.personal_infomation_local_diagnose,
				R.layout.layout_common_fragment, new int[0]);
		if (savedInstanceState == null) {
			addFragment(SmallEcologyDiagFragment.class.getName(), new Bundle());
		}
	}
}
