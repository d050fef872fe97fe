/*
 * Shows a list of files as grid cells, each labelled with the title that ProductNewsHelper derives
 * from the file. A ViewHolder kept in the view tag lets recycled cells skip the view lookup.
 */
package com.renvenix.x431pro.activity.other.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.other.util.ProductNewsHelper;

import java.io.File;
import java.util.List;

public final class ProductNewsAdapter extends BaseAdapter {

	private Context context;
	private List<File> files;
	private LayoutInflater inflater;

	public ProductNewsAdapter(Context context, List<File> files) {
		this.context = context;
		this.files = files;
		inflater = LayoutInflater.from(context);
	}

	public final int getCount() {
		// A null list is treated as empty.
		return null == files ? 0 : files.size();
	}

	public final Object getItem(int position) {
		return files.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView,
			ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_product_news, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_product_news);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		File file = files.get(position);
		// The text comes from ProductNewsHelper.getTitle rather than the raw file name, which is
		// the same title the click listener passes on when the file is opened.
		viewHolder.nameView.setText(ProductNewsHelper.getTitle(file));
		return convertView;
	}

	final class ViewHolder {
		public TextView nameView;
	}

}
