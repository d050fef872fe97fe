/*
 * Drives the version-selection screen from messages: 274 enables and 275 disables bottom-right
 * buttons 4 and 5, 291 enables both, 273 runs SoftVersionTimerTask once after six seconds, and any
 * other code shows the details of the selected version.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.Timer;
import java.util.TimerTask;

/** Handler */
 final class SoftVersionHandler extends Handler {
	final SelectSoftVersionFragment fragment;
	SoftVersionHandler(SelectSoftVersionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 274 || msg.what == 275) {
			fragment.resetBottomRightEnable(5, msg.what == 274);
			fragment.resetBottomRightEnable(4,
					msg.what == 274);
		}else if(msg.what == 291){
			fragment.resetBottomRightEnable(5, true);
			fragment.resetBottomRightEnable(4, true);
		}else if (msg.what == 273) {
			// Each 273 message gets its own Timer; the wrapper cancels it in finally, so its
			// thread ends after the single run even if the task throws.
			final Timer timer = new Timer();
			final TimerTask task = new SoftVersionTimerTask(this);
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					try {
						task.run();
					} finally {
						timer.cancel();
					}
				}
			}, 6000);
		} else {
			int index = fragment.versionAdapter.selectedPosition;
            // A null list, or a selected index at or past its size, leaves the screen unchanged.
            if (null == fragment.versionList || fragment.versionList.size() <= index) {
				return;
			}
			fragment.versionAdapter.setItems(fragment.versionList);
			String ini_url = fragment.versionList.get(index).getHiniName();
			// A version with an ini file name loads that file in the WebView, otherwise its title
			// and text fill the text views; iniInfo and softwarePath are updated either way.
			if (!TextUtils.isEmpty(ini_url)) {
				fragment.webView.loadUrl("file:///" + ini_url); 
			} else {
				fragment.titleText.setText(fragment.versionList.get(index).getIniTitle());
				fragment.contentText.setText(fragment.versionList.get(index).getIniText());
			}
			fragment.iniInfo = fragment.versionList.get(index).getIniTitle() + "\n"
					+ fragment.versionList.get(index).getIniText();
			fragment.softwarePath = fragment.storagePaths.getSoftPath(
                    fragment.serialNo, fragment.softPackageId,
					fragment.versionList.get(index).getVersion());
		}
	}
}
