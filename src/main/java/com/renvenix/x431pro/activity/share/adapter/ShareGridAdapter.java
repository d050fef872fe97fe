/*
 * Fills a grid with ShareItem entries, each cell inflated from item_share_grid and showing the
 * item's icon resource and name; a null list is shown as empty.
 */
package com.renvenix.x431pro.activity.share.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.report.bean.ShareItem;

import java.util.ArrayList;

/** The share targets: icon and name. */
public class ShareGridAdapter extends BaseAdapter {
	private final ArrayList<ShareItem> items;
	private final Context context;

	public ShareGridAdapter(ArrayList<ShareItem> items, Context context) {
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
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
		// A cell is inflated only when none is recycled. A reused cell has both its icon and name
		// overwritten, so no old values remain.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_share_grid, parent, false);
		}
		// The list is read directly, so changes to it appear once the adapter is notified.
		ShareItem item = items.get(position);
		((ImageView) convertView.findViewById(R.id.iv_share_icon)).setImageResource(item.getIcon());
		((TextView) convertView.findViewById(R.id.tv_share_name)).setText(item.getName());
		return convertView;
	}
}
