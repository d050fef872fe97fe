package com.renvenix.x431pro.activity.info;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Notes on APKDownloadFragment that the browser or the flash player has been installed or replaced. */
final class ApkInstallReceiver extends BroadcastReceiver {
	final APKDownloadFragment fragment;

	ApkInstallReceiver(APKDownloadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String packageName = intent.getData() != null ? intent.getData().getSchemeSpecificPart() : null;
		if ("com.dolphin.browser.xf".equals(packageName)) {
			fragment.browserInstalled = true;
		} else if ("com.adobe.flashplayer".equals(packageName)) {
			fragment.flashInstalled = true;
		}
	}
}
