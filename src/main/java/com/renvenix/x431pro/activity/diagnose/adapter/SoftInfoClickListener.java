package com.renvenix.x431pro.activity.diagnose.adapter;

import android.view.View;

/** The info button on the Austria OBD icon: the screen opens the software description. */
final class SoftInfoClickListener implements View.OnClickListener {
	final CarIconGridAdapter adapter;

	SoftInfoClickListener(CarIconGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		if (adapter.refreshCallback != null) {
			adapter.refreshCallback.onRefresh();
		}
	}
}
