/*
 * The same startup as the standalone base activity, but with the dialog theme loaded before
 * super.onCreate. If "is_screen_switch" is set, "Orientation" 0 gives landscape, 1 gives portrait,
 * and any other value, default 2, gives sensor rotation. Otherwise the screen is locked to
 * landscape.
 */
package com.renvenix.x431pro.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.renvenix.framework.common.PreferencesManager;
import com.renvenix.x431pro.common.ApplicationTheme;

public class BaseDialogActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ApplicationTheme.loadDialogTheme(this);
		super.onCreate(savedInstanceState);
		if (PreferencesManager.getInstance(this).get("is_screen_switch", false)) {
			if (PreferencesManager.getInstance(this).get("Orientation", 2) == 0) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			} else if (PreferencesManager.getInstance(this).get("Orientation", 2) == 1) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			}
		}else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}
}
