/*
 * Lists the vehicle icons of the feedback screen as centred text cells, one per entry of carIcons,
 * each cell sized from the width of the list that hosts it.
 */
package com.renvenix.x431pro.activity.setting;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.x431pro.utils.db.CarIcon;

import java.util.ArrayList;
import java.util.List;

/** The vehicle icon of the feedback screen, by its shown name. */
final class CarIconAdapter extends BaseAdapter {
	final SendDiagnosticLogActivity1 activity;
	private final Context context;
	/**
	 * Backing list read by getCount, getItem and getView; after changing it the caller must notify
	 * the adapter.
	 */
	List<CarIcon> carIcons = new ArrayList<CarIcon>();
	/**
	 * When set, every row reports itself disabled, so taps on any cell are ignored.
	 */
	boolean readOnly;
	private int columns = 1;

	CarIconAdapter(SendDiagnosticLogActivity1 activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	void setColumns(int columns, View header) {
		this.columns = columns;
	}

	@Override
	public boolean isEnabled(int position) {
		return !readOnly;
	}

	@Override
	public int getCount() {
		return carIcons.size();
	}

	@Override
	public Object getItem(int position) {
		return carIcons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		view.setGravity(Gravity.CENTER);
		// Width fills the parent; height is the parent width divided by columns, so cells come out
		// square, e.g. a 600 px wide list with 3 columns gives 200 px rows.
		view.setLayoutParams(new AbsListView.LayoutParams(-1, parent.getWidth() / columns));
		view.setText(carIcons.get(position).displayName);
		return view;
	}
}
