/*
 * Binds a list of fault code beans to rows that show a title, a context text and a status, and
 * highlights at most one row by marking its view activated. The highlighted index lives in
 * itemIsActive: setItemIsActive writes it and getItemSelect reads it back, while updateList
 * replaces the whole backing list. Both setters call notifyDataSetChanged, so the list redraws
 * with the new state.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.mibevik.expedition.pro.R;

import java.util.ArrayList;

/**
 * 
 *function 故障码列表显示
 */
public class FaultCodeShowListAdapter extends BaseAdapter {

	ArrayList<BasicFaultCodeBean> list;
	private LayoutInflater inflater;
	private Context mContext;
	/**
	 * One holder field is shared by every getView call; it only refers to the holder of the row
	 * being bound at that moment.
	 */
	ViewHolder viewHolder = null;
	/**
	 * -1 means no row is highlighted, because no position ever equals -1.
	 */
	private int itemIsActive = -1;

	public FaultCodeShowListAdapter(ArrayList<BasicFaultCodeBean> list, Context context) {
		inflater = LayoutInflater.from(context);
		this.list = list;
		mContext = context;
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the bean, so callers must look the bean up in their own
		// list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_list_faultcode, null);
			viewHolder.title = (TextView) convertView.findViewById(R.id.title);
			viewHolder.value = (TextView) convertView.findViewById(R.id.value);
			viewHolder.statue = (TextView) convertView.findViewById(R.id.statue);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The id is stored on the holder, but no method here reads it.
		viewHolder.id = list.get(position).getId();
		viewHolder.title.setText(list.get(position).getTitle().trim());
		String context = list.get(position).getContext();
		// Only the exact text "CONSULT HANDBOOK" is swapped for the localized string; any other
		// text is shown as given. getContext must not return null, since equals is called on it.
		if(context.equals("CONSULT HANDBOOK")){
			context = mContext.getString(R.string.diagnose_consult_handbook);
		}
		viewHolder.value.setText(context);
		viewHolder.statue.setText(list.get(position).getStatus());

		// Activated is set both ways on every bind, because a recycled view still carries the
		// state of the row it showed before.
		if (itemIsActive == position) {
			convertView.setActivated(true);
		} else {
			convertView.setActivated(false);
		}
		return convertView;
	}

	class ViewHolder {
		TextView title;
		TextView value;
		TextView statue;
		String id;
	}

	/**
	 * 刷新列表
	 * 
	 * @param data
	 *            刷新后的列表数据
	 */
	public void updateList(ArrayList<BasicFaultCodeBean> data) {
		this.list = data;
		notifyDataSetChanged();
	}

	public void setItemIsActive(int itemIsActive) {
		this.itemIsActive = itemIsActive;
		notifyDataSetChanged();
	}

	public int getItemSelect() {
		return itemIsActive;
	}

}
