/*
 * Adapter over a list of samples that the caller owns and that is held without copying. Each row
 * is simple_list_item_2, with the sample name on top and its time text below.
 */
package com.renvenix.x431pro.activity.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.x431pro.module.datastream.model.SampleDataStreamRecord;

import java.util.List;

/** The shared data stream samples: name and time a row. */
public class SampleAdapter extends BaseAdapter {
	private final Context context;
	private final List<SampleDataStreamRecord> items;

	public SampleAdapter(Context context, List<SampleDataStreamRecord> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		// The list must not be null; unlike other adapters here, there is no guard.
		return items.size();
	}

	@Override
	public SampleDataStreamRecord getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift when items are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating against the parent keeps its layout params. Passing false stops it
			// attaching, because the list view adds the row itself.
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		SampleDataStreamRecord item = items.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(item.name);
		((TextView) convertView.findViewById(android.R.id.text2)).setText(item.time);
		return convertView;
	}
}
