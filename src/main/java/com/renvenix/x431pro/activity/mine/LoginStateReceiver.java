/*
 * Broadcast receiver that keeps the throttle profile fragment's login label in step with
 * broadcasts whose action is "login" or "logout", compared without regard to case.
 */
package com.renvenix.x431pro.activity.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvenix.x431.diag.R;

/**
 * 登陆状态接受广播
 */
final class LoginStateReceiver extends BroadcastReceiver {
	final ProfileFragmentForThrottle throttleFragment;

	LoginStateReceiver(ProfileFragmentForThrottle profileFragmentForThrottle) {
		this.throttleFragment = profileFragmentForThrottle;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equalsIgnoreCase("login")) {
			// The label view may be null, so each branch checks it before setting text, and any
			// other action is ignored.
			if (throttleFragment.loginTextView != null) {
				throttleFragment.loginTextView.setText(R.string.exit_login);
			}
		} else if (action.equalsIgnoreCase("logout") && throttleFragment.loginTextView != null) {
			throttleFragment.loginTextView.setText(R.string.login_right);
		}
	}
}
