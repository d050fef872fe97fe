package com.renvenix.x431pro.activity;

import com.renvenix.x431pro.utils.precheck.PrecheckHelper;

/** Opens the readiness check once the precheck has passed. */
final class PrecheckCallback implements PrecheckHelper.Callback {
	private final HomePagePresenter presenter;

	PrecheckCallback(HomePagePresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onPrecheckPassed() {
		presenter.startImReadiness();
	}
}
