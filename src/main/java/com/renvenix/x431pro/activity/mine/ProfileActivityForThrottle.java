package com.renvenix.x431pro.activity.mine;

/** The personal center as a tab of MainActivity in the Matco edition. */
public class ProfileActivityForThrottle extends MineActivity {
	@Override
	MineFragment createMenu() {
		return new ProfileFragmentForThrottle();
	}
}
