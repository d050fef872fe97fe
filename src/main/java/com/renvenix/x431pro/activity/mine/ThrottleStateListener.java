package com.renvenix.x431pro.activity.mine;

import com.renvenix.x431pro.logic.ThrottleStateManager;

/**
 * 节气门状态监听
 */
final class ThrottleStateListener implements ThrottleStateManager.OnThrottleStateListener {
	final ProfileFragmentForThrottle throttleFragment;

	ThrottleStateListener(ProfileFragmentForThrottle profileFragmentForThrottle) {
		this.throttleFragment = profileFragmentForThrottle;
	}

	@Override
	public final void onThrottleStateChanged(int i) {
		ProfileFragmentForThrottle.setItemSelected(throttleFragment.modeView40, i == 40);
		ProfileFragmentForThrottle.setItemSelected(throttleFragment.modeView10, i == 10);
		ProfileFragmentForThrottle.setItemSelected(throttleFragment.modeView33, i == 33);
		ProfileFragmentForThrottle.setItemSelected(throttleFragment.modeView34, i == 34);
		ProfileFragmentForThrottle.setItemSelected(throttleFragment.modeView11, i == 11);
		ProfileFragmentForThrottle.setItemSelected(throttleFragment.modeView35, i == 35);
		ProfileFragmentForThrottle.setItemSelected(throttleFragment.modeView20, i == 20);
	}
}
