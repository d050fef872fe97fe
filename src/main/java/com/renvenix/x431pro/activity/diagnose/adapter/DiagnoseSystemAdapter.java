package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/** The systems a background diagnosis has reached, newest first; the first is the one being scanned until the scan is finished. */
public class DiagnoseSystemAdapter extends BaseAdapter {
	private final ArrayList<String> systemNames;
	private final Context context;
	public boolean finished = false;

	public DiagnoseSystemAdapter(ArrayList<String> systemNames, Context context) {
		this.systemNames = systemNames;
		this.context = context;
	}

	@Override
	public int getCount() {
		return systemNames.size();
	}

	@Override
	public Object getItem(int position) {
		return systemNames.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		view.setText(systemNames.get(position));
		view.setTypeface(null, !finished && position == 0 ? Typeface.BOLD : Typeface.NORMAL);
		return view;
	}
}
