/*
 * Adapts a list of car series to an ExpandableListView as childless groups drawn as check boxes.
 * Each check change is recorded under the row's position in a static map, which other code reads
 * through getSelectedMap. Because the map is static, only one set of selections exists at a time,
 * and constructing a new adapter wipes the previous one.
 */
package com.renvenix.x431pro.activity.login;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.renvenix.x431pro.activity.carseries.model.CarSeries;

import java.util.HashMap;
import java.util.List;

/** The car series, one row each with a check box; the checked rows are kept by position in getSelectedMap(). */
final class CarSeriesSelectAdapter extends BaseExpandableListAdapter {
	/**
	 * Keyed by group position rather than by series, so entries stay correct only while
	 * carSeriesList keeps its order. Rows that were never touched have no entry.
	 */
	private static final HashMap<Integer, Boolean> selectedMap = new HashMap<Integer, Boolean>();
	private final Context context;
	private final List<CarSeries> carSeriesList;

	CarSeriesSelectAdapter(Context context, List<CarSeries> carSeriesList) {
		this.context = context;
		this.carSeriesList = carSeriesList;
		selectedMap.clear();
	}

	static HashMap<Integer, Boolean> getSelectedMap() {
		return selectedMap;
	}

	@Override
	public int getGroupCount() {
		return carSeriesList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// No group has children, so the child methods below return placeholders.
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return carSeriesList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// A recycled check box is reused when one is given. Its old listener is removed first,
		// because otherwise setChecked would write this row's state into the previous row's entry.
		CheckBox box = convertView instanceof CheckBox ? (CheckBox) convertView : new CheckBox(context);
		box.setOnCheckedChangeListener(null);
		box.setText(carSeriesList.get(groupPosition).getCarSeriesName());
		// Boolean.TRUE.equals treats a missing entry as unchecked instead of failing on a null
		// unboxing.
		box.setChecked(Boolean.TRUE.equals(selectedMap.get(groupPosition)));
		box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				selectedMap.put(groupPosition, isChecked);
			}
		});
		return box;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		return null;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
}
