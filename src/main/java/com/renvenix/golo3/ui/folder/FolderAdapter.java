/*
 * Shows each row of the two parallel lists as one line of text: "b1" and "b2" show as "/" and
 * "..", and other names get a trailing slash when their path is a directory.
 */
package com.renvenix.golo3.ui.folder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.List;

/** Rows of a folder list: "b1" is the way back to the root, "b2" to the parent, others are names. */
public class FolderAdapter extends BaseAdapter {
	private final Context context;
	private final List<String> items;
	private final List<String> paths;

	public FolderAdapter(Context context, List<String> items, List<String> paths) {
		this.context = context;
		this.items = items;
		this.paths = paths;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Rows are recycled: a given convertView is reused and only its text is reset.
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		String item = items.get(position);
		String text;
		if ("b1".equals(item)) {
			text = "/";
		} else if ("b2".equals(item)) {
			text = "..";
		} else {
			// isDirectory checks the file system on every bind; e.g. item "DCIM" with a directory
			// path shows "DCIM/".
			text = new File(paths.get(position)).isDirectory() ? item + "/" : item;
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(text);
		return convertView;
	}
}
