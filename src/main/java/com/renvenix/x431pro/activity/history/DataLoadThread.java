package com.renvenix.x431pro.activity.history;

import com.renvenix.x431pro.widget.dialog.LoadingDialog;

/** Shows the loading message and starts the fault-code load of the record once the views are set up. */
final class DataLoadThread extends Thread {
	final HistoricalRecordsFragment fragment;

	DataLoadThread(HistoricalRecordsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.getActivity() == null) {
			return;
		}
		fragment.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LoadingDialog.showLoading(fragment.mContext);
				fragment.request(fragment.loadDtcWhat, false);
			}
		});
	}
}
