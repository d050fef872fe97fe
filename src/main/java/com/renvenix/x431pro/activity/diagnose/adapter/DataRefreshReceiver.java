/*
 * Calls notifyDataSetChanged on the plain or expandable adapter it was built with whenever the
 * broadcast it is registered for arrives.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;

/** Redraws the adapter's rows when the fitting search data is refreshed. */
final class DataRefreshReceiver extends BroadcastReceiver {
	private final BaseAdapter listAdapter;
	private final BaseExpandableListAdapter expandableAdapter;

	/**
	 * Each constructor sets exactly one adapter and leaves the other null, so the receiver redraws
	 * one kind of list.
	 */
	DataRefreshReceiver(BaseAdapter adapter) {
		listAdapter = adapter;
		expandableAdapter = null;
	}

	DataRefreshReceiver(BaseExpandableListAdapter adapter) {
		listAdapter = null;
		expandableAdapter = adapter;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A null listAdapter means the expandable constructor was used. The intent's contents are
		// ignored and only a redraw is requested.
		if (listAdapter != null) {
			listAdapter.notifyDataSetChanged();
		} else {
			expandableAdapter.notifyDataSetChanged();
		}
	}
}
