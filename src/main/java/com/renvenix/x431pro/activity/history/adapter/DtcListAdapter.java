/*
 * Adapter for fault codes. Each row comes from HistoryRows. The caller sets dtcList and
 * showSystemName, then notifies the adapter.
 */
package com.renvenix.x431pro.activity.history.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renvenix.x431pro.module.history.model.DtcInfo;

import java.util.ArrayList;
import java.util.List;

/** Rows of code, description, status and, when shown, system name. */
public final class DtcListAdapter extends BaseAdapter {
	public List<DtcInfo> dtcList = new ArrayList<DtcInfo>();
	/**
	 * Applies to every row at once. When false, the last cell (system name) is left out.
	 */
	public boolean showSystemName = false;
	private final Context context;

	public DtcListAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list shows no rows.
		return dtcList == null ? 0 : dtcList.size();
	}

	@Override
	public Object getItem(int position) {
		return dtcList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DtcInfo dtc = dtcList.get(position);
		// Builds a new row view on each call. convertView is ignored.
		return HistoryRows.row(context, showSystemName, dtc.getDTC(), dtc.getDescription(), dtc.getStatus(), dtc.getSystemName());
	}
}
