/*
 * Hosts ExpiredSoftFragment and passes on the launching intent's extras as its arguments. It also
 * listens for CreateOrderSuccess broadcasts through ExpiredOrderReceiver from creation to
 * destruction. Back presses are swallowed the same way as on the countdown board.
 */
package com.renvenix.x431pro.activity.pay.renewals;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.renvenix.x431.diag.R;
import com.renvenix.framework.common.ActivityStack;

/**
 * Due to countdown or reminder activity
 *
 */
public class ExpiredWarningActivity extends FragmentActivity {

	private Context context;
	private BroadcastReceiver orderSuccessReceiver = new ExpiredOrderReceiver(
			this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		context = this;
		ActivityStack.addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_expired_warning);
		Intent intent = this.getIntent();
		Bundle bundle = null;
		if (intent != null) {
			bundle = intent.getExtras();
		}
		// On recreation the framework restores the tagged fragment itself, so adding it only on a
		// fresh start avoids a second copy.
		if (savedInstanceState == null) {
			String className = ExpiredSoftFragment.class.getName();
			// When the intent carries no extras the bundle stays null, and the fragment then uses
			// its defaults.
			Fragment fragment = Fragment.instantiate(context, className, bundle);
			getFragmentManager().beginTransaction()
					.add(R.id.layout_fragment_contanier, fragment, className)
					.commit();
		}
		// The receiver is registered here and unregistered in onDestroy, which keeps the pair
		// matched for the activity's whole life.
		IntentFilter filter = new IntentFilter();
		filter.addAction("CreateOrderSuccess");
		registerReceiver(orderSuccessReceiver, filter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(orderSuccessReceiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed, so it can only pop fragment entries and never finishes the
		// activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (getFragmentManager().getBackStackEntryCount() > 0) {
				getFragmentManager().popBackStack();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
