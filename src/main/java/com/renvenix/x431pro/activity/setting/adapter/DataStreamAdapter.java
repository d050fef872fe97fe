/*
 * Lists ReportFile items in the platform one-line row and shows each report's name instead of
 * toString; it starts empty and is filled through ArrayAdapter's add methods.
 */
package com.renvenix.x431pro.activity.setting.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.renvenix.x431pro.module.user.dto.ReportFile;

/** The saved data streams added to the feedback, by name. */
public class DataStreamAdapter extends ArrayAdapter<ReportFile> {
	public static final int defaultType = 0;

	public DataStreamAdapter(Context context, int type) {
		super(context, android.R.layout.simple_list_item_1);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The superclass builds or recycles the row and fills it from toString; that text is then
		// overwritten.
		TextView view = (TextView) super.getView(position, convertView, parent);
		view.setText(getItem(position).getReportName());
		return view;
	}
}
