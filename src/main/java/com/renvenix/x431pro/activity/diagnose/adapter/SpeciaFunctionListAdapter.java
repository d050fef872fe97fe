/*
 * Shows special function items as single text rows, collapsing doubled line breaks in each title.
 * refersh replaces the backing list and redraws the rows.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicSpeciaFunctionBean;
import com.mibevik.expedition.pro.R;

import java.util.ArrayList;

/**
 * 
 *function 特殊功能项
 */
public class SpeciaFunctionListAdapter extends BaseAdapter {

	private ArrayList<BasicSpeciaFunctionBean> list;
	private LayoutInflater inflater;
	int selectedPosition = 0; // 选中的位置
	int colums = 2;
	ViewHolder viewHolder = null;
	Context mContext;
	public SpeciaFunctionListAdapter(ArrayList<BasicSpeciaFunctionBean> list,
			Context context, int colums) {
		this.list = list;
		inflater = LayoutInflater.from(context);
		this.colums = colums;
		mContext = context;

	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	public void refersh(ArrayList<BasicSpeciaFunctionBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public int getCount() {
		return list == null ? 0 : list.size();
	}

	public Object getItem(int position) {
		// Returns the bean itself, whereas the other adapters here return the position.
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View contentView, ViewGroup parent) {

		// Inflates a row only when there is no view to recycle; otherwise the holder stored in the
		// tag is reused.
		if (contentView == null) {
			viewHolder = new ViewHolder();
			contentView = inflater.inflate(R.layout.item_list_speciafunction, null);
			viewHolder.value = (TextView) contentView.findViewById(R.id.title);
			contentView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) contentView.getTag();
		}
		String value = list.get(position).getTitle();
		// For example, "A\n\nB" becomes "A\nB". Matches are replaced left to right without
		// overlap, so "A\n\n\nB" becomes "A\n\nB".
		value = value.replace("\n\n", "\n");
		viewHolder.value.setText(value);

		return contentView;
	}

	class ViewHolder {
		
		TextView value;
	}

}
