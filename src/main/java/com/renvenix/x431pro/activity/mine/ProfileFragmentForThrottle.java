/*
 * Adds a receiver for "login" and "logout" broadcasts to the menu. It is registered when the
 * activity is created and unregistered when the view is destroyed. The mine_menu_logout text view
 * is kept in a field so LoginStateReceiver, which is given this fragment, can reach it.
 */
package com.renvenix.x431pro.activity.mine;

import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.TextView;

import com.renvenix.x431.diag.R;

/** The Matco personal centre's menu, whose sign-in entry follows the login. */
public class ProfileFragmentForThrottle extends MineFragment {
	TextView loginTextView;
	private LoginStateReceiver loginReceiver;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loginTextView = (TextView) getView().findViewById(R.id.mine_menu_logout);
		loginReceiver = new LoginStateReceiver(this);
		IntentFilter filter = new IntentFilter("login");
		filter.addAction("logout");
		mContext.registerReceiver(loginReceiver, filter);
	}

	@Override
	public void onDestroyView() {
		mContext.unregisterReceiver(loginReceiver);
		super.onDestroyView();
	}
}
