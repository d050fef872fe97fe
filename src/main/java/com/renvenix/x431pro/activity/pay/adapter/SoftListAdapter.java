/*
 * Binds each SoftInfo's name and version into the same item_pay_soft row layout, reusing recycled
 * rows. Callers fill the public softList field directly, and assigning it does not by itself
 * refresh the list.
 */
package com.renvenix.x431pro.activity.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.order.bean.SoftInfo;

import java.util.List;

/** The software packages of a product: name and version. */
public class SoftListAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * Null until a caller assigns it; while null getCount returns 0, so the list shows nothing.
	 */
	public List<SoftInfo> softList;

	public SoftListAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return softList == null ? 0 : softList.size();
	}

	@Override
	public Object getItem(int position) {
		return softList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_pay_soft, parent, false);
		}
		// Name and version are the only fields shown.
		SoftInfo soft = softList.get(position);
		((TextView) convertView.findViewById(R.id.tv_pay_soft_name)).setText(soft.getSoftname());
		((TextView) convertView.findViewById(R.id.tv_pay_soft_version)).setText(soft.getVersion());
		return convertView;
	}
}
