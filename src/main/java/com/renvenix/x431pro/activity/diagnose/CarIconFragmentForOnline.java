package com.renvenix.x431pro.activity.diagnose;

/** The car icon screen of online programming: the icon grid in online mode. */
public class CarIconFragmentForOnline extends CarIconFragmentForAll {

	public CarIconFragmentForOnline() {
		isOnlineMode = true;
	}
}
