/*
 * Adapter over the caller's list of serial number records, held without copying. Each row is
 * simple_list_item_1 showing that record's serialNo.
 */
package com.renvenix.x431pro.activity.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.x431pro.utils.db.GunRecord;

import java.util.List;

/** The user's connector serial numbers, one a row. */
public class SerialNumberAdapter extends BaseAdapter {
	private final List<GunRecord> items;
	private final Context context;

	public SerialNumberAdapter(List<GunRecord> items, Context context) {
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		// The list must not be null, since size() is called without a check.
		return items.size();
	}

	@Override
	public GunRecord getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are row positions, not values from the records.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A new row is inflated against the parent for its layout params but not attached,
			// because the list view attaches it.
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(items.get(position).serialNo);
		return convertView;
	}
}
