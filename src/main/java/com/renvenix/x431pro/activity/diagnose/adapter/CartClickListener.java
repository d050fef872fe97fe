package com.renvenix.x431pro.activity.diagnose.adapter;

import android.view.View;

/** The cart on an icon that is not bought: hands over to the screen's purchase path. */
final class CartClickListener implements View.OnClickListener {
	final CarIconGridAdapter adapter;

	CartClickListener(CarIconGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		if (adapter.refreshCallback != null) {
			adapter.refreshCallback.onRefresh();
		}
	}
}
