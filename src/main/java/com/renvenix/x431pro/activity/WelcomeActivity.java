/*
 * Routes each launch: it reads isFirstRun, which is true when never stored, starts GuideActivity
 * or MainActivity, then finishes so that back never returns here.
 */
package com.renvenix.x431pro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.renvenix.framework.common.PreferencesManager;

/** The launcher: opens the guide on the first run, else the main screen. */
public class WelcomeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boolean isFirstRun = PreferencesManager.getInstance(this).get("isFirstRun", true);
		Intent intent = new Intent(this, isFirstRun ? GuideActivity.class : MainActivity.class);
		// Launch extras are copied over so MainActivity can pass them to its first screen.
		if (getIntent() != null && getIntent().getExtras() != null) {
			intent.putExtras(getIntent().getExtras());
		}
		startActivity(intent);
		finish();
	}
}
