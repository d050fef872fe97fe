/*
 * Callback for QbSdk pre-initialisation that receives both the core-finished and view-finished
 * notifications and ignores them, including the success flag.
 */
package com.renvenix.x431pro.activity;

import com.tencent.smtt.sdk.QbSdk;

final class WebCoreInitListener implements QbSdk.PreInitCallback {
	private final GDApplication application;

	WebCoreInitListener (GDApplication gdApplication) {
		this.application = gdApplication;
	}
	

	@Override
	public final void onCoreInitFinished()
	{
	}

	@Override
	public final void onViewInitFinished(boolean success) {
	}
}
