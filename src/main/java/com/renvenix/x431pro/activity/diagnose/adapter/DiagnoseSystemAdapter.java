package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/** The systems a background diagnosis has reached, newest first; the first is the one being scanned until the scan is finished. */
public class DiagnoseSystemAdapter extends ArrayAdapter<String> {
	public boolean finished = false;

	public DiagnoseSystemAdapter(ArrayList<String> systemNames, Context context) {
		super(context, android.R.layout.simple_list_item_1, systemNames);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) super.getView(position, convertView, parent);
		view.setTypeface(null, !finished && position == 0 ? Typeface.BOLD : Typeface.NORMAL);
		return view;
	}
}
