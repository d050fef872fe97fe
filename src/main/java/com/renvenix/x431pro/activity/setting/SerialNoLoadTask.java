/*
 * Scans the vehicles folder of one serial number in the background and records each subfolder with
 * a known version as installed. It then closes the loading dialog and refreshes the page.
 */
package com.renvenix.x431pro.activity.setting;

import android.os.AsyncTask;

import com.renvenix.x431pro.utils.StoragePaths;
import com.renvenix.x431pro.utils.area.PackageAreaKeys;
import com.renvenix.x431pro.widget.dialog.SimpleLoadingDialog;

import java.io.File;

/** Records the vehicle software installed for a serial number, then refreshes the feedback page. */
final class SerialNoLoadTask extends AsyncTask<Void, Void, Void> {
	private final FeedbackActivity activity;
	private final String serialNo;

	SerialNoLoadTask(FeedbackActivity activity, String serialNo) {
		this.activity = activity;
		this.serialNo = serialNo;
	}

	final void startTask(Void... params) {
		// Runs on the shared thread pool, so it is not queued behind other AsyncTasks on the
		// default serial executor.
		executeOnExecutor(THREAD_POOL_EXECUTOR, params);
	}

	@Override
	protected Void doInBackground(Void... params) {
		// A null serial skips the scan, but onPostExecute still dismisses the loading dialog.
		if (serialNo == null) {
			return null;
		}
		PackageAreaKeys packages = PackageAreaKeys.getInstance(activity);
		File[] softs = new File(StoragePaths.getVehiclesPath(activity, serialNo)).listFiles();
		if (softs != null) {
			for (File soft : softs) {
				// Only folders whose name already has a version for this serial are recorded;
				// plain files and unknown folders are left out.
				if (soft.isDirectory() && packages.getVersion(serialNo, soft.getName()) != null) {
					packages.saveInstalledPath(serialNo, soft.getName(), soft.getAbsolutePath(), null, false);
				}
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		SimpleLoadingDialog.dismissLoading(activity);
		if (!activity.isFinishing()) {
			activity.refreshCurrentPage();
		}
	}
}
