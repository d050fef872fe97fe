/*
 * An activity that hosts a single fragment in R.id.fragment_navigation. It picks the VCI
 * management fragment or the DPU link manager fragment from an application flag, hides the header,
 * and finishes when Back is pressed.
 */
package com.renvenix.x431pro.activity.setting.wifi;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.KeyEvent;

import com.renvenix.physics.utils.DebugLog;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.mine.DPULinkManagerFragment;
import com.renvenix.x431pro.activity.mine.VCIManagementFragment;

public class DPUWiFiLinkModeSettingsActivity extends BaseActivity {
	private final String logTag = "DPUWiFiLinkModeSettingsActivity";

	@Override
	public final void addFragmentWithBundle(String className, Bundle bundle) {
		// The fragment is created from its class name with the application context and the given
		// bundle.
		Fragment attach = Fragment.instantiate(getApplicationContext(), className, bundle);
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		// replace keeps one fragment in the container, and nothing is added to the back stack.
		transaction.replace(R.id.fragment_navigation, attach, "DPUWiFiLinkModeSettingsActivity");
		// Commits even after the activity state has been saved; the change can then be lost if
		// that state is restored.
		transaction.commitAllowingStateLoss();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dpu_wifi_link_mode_settings);
		addFragmentWithBundle((GDApplication.isVciManagementEnabled() ? VCIManagementFragment.class : DPULinkManagerFragment.class).getName(), null);
		hideHeadLayout();
		DebugLog.log(logTag, "onCreate");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity on key down and consumes the event, so the base handling
		// never sees it.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
