/*
 * Updates the throttle profile screen when the throttle state changes.
 */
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
	public final void onThrottleStateChanged(int mode) {
		// Each of the seven mode views is selected only when the mode equals the number in its
		// name and deselected otherwise, so at most one is selected; an unlisted mode such as 12
		// clears them all.
		ProfileFragmentForThrottle.setItemSelected(throttleFragment.modeView40, mode == 40);
		ProfileFragmentForThrottle.setItemSelected(throttleFragment.modeView10, mode == 10);
		ProfileFragmentForThrottle.setItemSelected(throttleFragment.modeView33, mode == 33);
		ProfileFragmentForThrottle.setItemSelected(throttleFragment.modeView34, mode == 34);
		ProfileFragmentForThrottle.setItemSelected(throttleFragment.modeView11, mode == 11);
		ProfileFragmentForThrottle.setItemSelected(throttleFragment.modeView35, mode == 35);
		ProfileFragmentForThrottle.setItemSelected(throttleFragment.modeView20, mode == 20);
	}
}
