/*
 * Shows offline feedback items as multiple-choice rows and keeps the checked ones as a set of
 * items, not positions. The caller's list is held by reference, so after changing it the caller
 * calls notifyDataSetChanged. That call also drops selections of items no longer in the list, and
 * getSelectedItems returns the rest in list order.
 */
package com.renvenix.x431pro.activity.setting.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.renvenix.diagnosemodule.diagnoselog.OfflineFeedbackItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The feedbacks kept offline, each selectable for a later upload. */
public class OfflineFeedbackAdapter extends BaseAdapter {
	private final Context context;
	private final List<OfflineFeedbackItem> items;
	/**
	 * Because this is a HashSet, selection follows OfflineFeedbackItem equality: equal items share
	 * one checked state, and a selection survives reordering of the list.
	 */
	private final Set<OfflineFeedbackItem> selected = new HashSet<OfflineFeedbackItem>();

	public OfflineFeedbackAdapter(Context context, List<OfflineFeedbackItem> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public OfflineFeedbackItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void toggle(int position) {
		if (position < 0 || position >= items.size()) {
			return;
		}
		OfflineFeedbackItem item = items.get(position);
		// When remove returns false the item was not selected, so it is added; a second toggle
		// removes it again.
		if (!selected.remove(item)) {
			selected.add(item);
		}
		notifyDataSetChanged();
	}

	public void selectAll() {
		selected.addAll(items);
		notifyDataSetChanged();
	}

	public void unselectAll() {
		selected.clear();
		notifyDataSetChanged();
	}

	/** The selected feedbacks, in list order. */
	public List<OfflineFeedbackItem> getSelectedItems() {
		List<OfflineFeedbackItem> result = new ArrayList<OfflineFeedbackItem>();
		for (OfflineFeedbackItem item : items) {
			if (selected.contains(item)) {
				result.add(item);
			}
		}
		return result;
	}

	@Override
	public void notifyDataSetChanged() {
		// Pruning here means the set only holds items still in the list, whatever triggered the
		// refresh.
		selected.retainAll(items);
		super.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CheckedTextView view = convertView instanceof CheckedTextView ? (CheckedTextView) convertView
				: (CheckedTextView) View.inflate(context, android.R.layout.simple_list_item_multiple_choice, null);
		OfflineFeedbackItem item = items.get(position);
		// Row text is serial number, vehicle type and creation date separated by two spaces, with
		// the remark on a second line only when it is not null.
		view.setText(item.getDeviceSN() + "  " + item.getVehicleType() + "  " + item.getCreateDate()
				+ (item.getRemark() == null ? "" : "\n" + item.getRemark()));
		view.setChecked(selected.contains(item));
		return view;
	}
}
