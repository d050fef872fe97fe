/*
 * Lists saved diagnosis records in two-line rows, with the title above and the time below, so one
 * can be picked.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.x431pro.module.diagreport.DiagnoseRecord;

import java.util.List;

/** The saved records to pick one for the comparison: title and time of each. */
public class SystemStatusSelectAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	/**
	 * Held by reference, so the caller's list is the one shown. A null list gives no rows, but
	 * getItem and getView expect a non-null list.
	 */
	private final List<DiagnoseRecord> records;

	public SystemStatusSelectAdapter(Context context, List<DiagnoseRecord> records) {
		this.inflater = LayoutInflater.from(context);
		this.records = records;
	}

	@Override
	public int getCount() {
		return records == null ? 0 : records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows keep their inflated layout, and both texts are overwritten every time.
		if (convertView == null) {
			convertView = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		DiagnoseRecord record = records.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(record.getTitle());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(record.getStrTime());
		return convertView;
	}
}
