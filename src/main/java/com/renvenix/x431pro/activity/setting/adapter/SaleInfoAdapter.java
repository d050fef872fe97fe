/*
 * Adapts a list of SaleInfo to a spinner that shows each user name. The closed spinner and its
 * drop-down use different platform layouts but share one bind method.
 */
package com.renvenix.x431pro.activity.setting.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.x431pro.module.sale.model.SaleInfo;

import java.util.List;

/** The sales persons of a serial number, shown by name in a spinner. */
public class SaleInfoAdapter extends BaseAdapter {
	private final List<SaleInfo> list;

	public SaleInfoAdapter(List<SaleInfo> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the spinner shows nothing instead of failing.
		return list == null ? 0 : list.size();
	}

	@Override
	public SaleInfo getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return bind(android.R.layout.simple_spinner_item, position, convertView, parent);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return bind(android.R.layout.simple_spinner_dropdown_item, position, convertView, parent);
	}

	private View bind(int layout, int position, View convertView, ViewGroup parent) {
		// A recycled view is reused as it is and only its text is reset. The cast to TextView
		// holds because both platform layouts are a single TextView.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
		}
		((TextView) convertView).setText(getItem(position).getUserName());
		return convertView;
	}
}
