/*
 * Shown on the first run: it stores isFirstRun as false as soon as it is created, so
 * WelcomeActivity sends every later launch straight to MainActivity.
 */
package com.renvenix.x431pro.activity;

import android.app.Activity;
import android.os.Bundle;

import com.renvenix.framework.common.PreferencesManager;
import com.renvenix.x431.diag.R;

/** The first-run guide; its button opens the main screen. */
public class GuideActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		PreferencesManager.getInstance(this).put("isFirstRun", false);
		findViewById(R.id.btn_guide_start).setOnClickListener(new GuideToMainClickListener(this));
	}
}
