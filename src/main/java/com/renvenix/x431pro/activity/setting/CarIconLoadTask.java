package com.renvenix.x431pro.activity.setting;

import android.os.AsyncTask;

/** Shows the vehicle icon and installed version of the feedback screen once the screen is set up. */
final class CarIconLoadTask extends AsyncTask<Void, Void, Void> {
	final SendDiagnosticLogActivity1 activity;

	CarIconLoadTask(SendDiagnosticLogActivity1 activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		if (!activity.isFinishing()) {
			SendDiagnosticLogActivity1.showCarIcon(activity);
		}
	}
}
