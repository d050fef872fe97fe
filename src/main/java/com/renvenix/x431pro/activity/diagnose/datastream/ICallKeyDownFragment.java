/*
 * Contract for a fragment that links to another of its kind, takes forwarded key presses and a
 * max/min click callback.
 */
package com.renvenix.x431pro.activity.diagnose.datastream;

import android.view.KeyEvent;

public interface ICallKeyDownFragment {

	ICallKeyDownFragment getFragment();

	void setFragment(ICallKeyDownFragment f);

	boolean onCallKeyDown(int keyCode, KeyEvent event);
	
	void callBackonSetMaxMinClick();
}
