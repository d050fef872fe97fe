package com.renvenix.x431pro.activity.info;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** What 2: the site icons are loaded; what 1: a new site was stored. Both refresh the grid. */
final class RepairInfoHandler extends Handler {
	final RepairInfoFragment fragment;

	RepairInfoHandler(RepairInfoFragment fragment) {
		super(Looper.getMainLooper());
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (fragment.adapter == null || !fragment.isAdded()) {
			return;
		}
		if (msg.what == 1) {
			fragment.loadCollections();
		}
		if (msg.what == 1 || msg.what == 2) {
			fragment.adapter.setData(fragment.siteCollections, fragment.siteDrawables);
			fragment.adapter.notifyDataSetChanged();
		}
	}
}
