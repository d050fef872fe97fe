/*
 * Binds fault code beans to rows of the platform's two-line simple_list_item_2 layout. The first
 * line shows the bean's title, and the second shows its context and status joined by one space. A
 * new list comes in through setList, and the list view only shows it after notifyDataSetChanged.
 */
package com.renvenix.x431pro.activity.diagnose.carversion;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;

import java.util.ArrayList;
import java.util.List;

/** Fault codes, each with its description and status. */
public class FaultCodeAdapter extends BaseAdapter {
	private final Context context;
	private List<BasicFaultCodeBean> list = new ArrayList<BasicFaultCodeBean>();

	public FaultCodeAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Stores the given reference as it is, so later changes to that list show after the next
	 * notify; null reads as zero rows.
	 */
	public void setList(List<BasicFaultCodeBean> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is; both of its text views are overwritten below, so no
		// text from an earlier bean remains.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		BasicFaultCodeBean item = list.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getTitle());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(item.getContext() + " " + item.getStatus());
		return convertView;
	}
}
