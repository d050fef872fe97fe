/*
 * Binds each PadSoftInfo's name and version into an item_pay_soft row, reusing recycled rows.
 * Callers fill the public dataList field directly, and assigning it does not by itself refresh the
 * list.
 */
package com.renvenix.x431pro.activity.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.upgrade.model.PadSoftInfo;

import java.util.List;

/** The expired or expiring software: name and version. */
public class SoftAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * Null until a caller assigns it; while null the adapter reports no rows.
	 */
	public List<PadSoftInfo> dataList;

	public SoftAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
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
		// Name and version are the only fields shown; every other part of PadSoftInfo is ignored.
		PadSoftInfo soft = dataList.get(position);
		((TextView) convertView.findViewById(R.id.tv_pay_soft_name)).setText(soft.getSoftName());
		((TextView) convertView.findViewById(R.id.tv_pay_soft_version)).setText(soft.getVersionNo());
		return convertView;
	}
}
