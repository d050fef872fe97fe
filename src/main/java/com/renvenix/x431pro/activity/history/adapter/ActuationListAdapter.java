/*
 * Adapter for the list of actuation tests. Each row is built by HistoryRows from the test's
 * fields. The caller fills or replaces actuationList and then notifies the adapter.
 */
package com.renvenix.x431pro.activity.history.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renvenix.x431pro.module.history.model.ActuationInfo;

import java.util.ArrayList;
import java.util.List;

/** Rows of the actuation tests: name, description, status and system name. */
public final class ActuationListAdapter extends BaseAdapter {
	public List<ActuationInfo> actuationList = new ArrayList<ActuationInfo>();
	private final Context context;

	public ActuationListAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows instead of failing.
		return actuationList == null ? 0 : actuationList.size();
	}

	@Override
	public Object getItem(int position) {
		return actuationList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ActuationInfo test = actuationList.get(position);
		// The DTC field fills the first cell. The system-name cell appears only when the test's
		// isShowSystem is non-zero. convertView is not reused, so a new row is built on each call.
		return HistoryRows.row(context, test.getIsShowSystem() != 0, test.getDTC(), test.getDescription(), test.getStatus(), test.getSystemName());
	}
}
