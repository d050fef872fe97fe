package com.renvenix.x431pro.activity.diagnose.adapter;

import android.view.View;

/** The cart on an icon that is not bought: hands over to the screen's purchase path. */
final class CartClickListener implements View.OnClickListener {
	final CarIconAdapter2 adapter;

	CartClickListener(CarIconAdapter2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		if (adapter.refreshCallback != null) {
			adapter.refreshCallback.onRefresh();
		}
	}
}
