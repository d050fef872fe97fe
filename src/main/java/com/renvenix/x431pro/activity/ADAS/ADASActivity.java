package com.renvenix.x431pro.activity.ADAS;

import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.ADAS.fragment.ADASActivateTipFragment;
import com.renvenix.x431pro.activity.ADAS.fragment.ADASFragment;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.utils.StoragePaths;

import java.io.File;

/** Hosts the ADAS pages: the home grid once the ADAS file is on the device, else the activation tip. */
public class ADASActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.string.adas, R.layout.layout_common_fragment);
		if (savedInstanceState == null) {
			boolean activated = new File(StoragePaths.getAdasFilePath(this)).exists();
			replaceFragment(activated ? ADASFragment.class.getName() : ADASActivateTipFragment.class.getName(), null, false);
		}
	}
}
