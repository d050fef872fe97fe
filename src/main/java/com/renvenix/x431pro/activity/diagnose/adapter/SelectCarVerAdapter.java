/*
 * Lists the versions of one software, each row showing the software name in upper case, the
 * version and a delete icon. The constructor sorts the list by numeric version, newest first;
 * updateList takes the list in the order it is given. One row is highlighted through itemIsActive,
 * which starts at 0 and becomes -1 when the list is null or empty. Delete clicks are passed to the
 * listener with the row position.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.x431pro.activity.diagnose.listenter.OnDelectDataListenter;
import com.renvenix.x431pro.module.diagnose.model.CarVersionInfo;
import com.mibevik.expedition.pro.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

/**
 * 
 * function 软件版本选择
 */
public class SelectCarVerAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<CarVersionInfo> list = null;
	/**
	 * 0 highlights the first row, which is the newest after sorting; -1 means no row is
	 * highlighted.
	 */
	private int itemIsActive = 0;
	private String softName = "";
	OnDelectDataListenter delListenter = null;
	private ViewHolder viewHolder = null;

	public SelectCarVerAdapter(Context mContext,
			ArrayList<CarVersionInfo> list,String softName,OnDelectDataListenter delListenter) {
		this.list = list;
		if (list != null) {
			// Sorts the caller's list in place, since this.list refers to the same object.
			Collections.sort(this.list, new SortRuleCollator());
			if (this.list.size() == 0) {
				itemIsActive = -1;
			}
		} else {
			itemIsActive = -1;
		}
		this.softName = softName;
		this.delListenter = delListenter;
		inflater = LayoutInflater.from(mContext);
	}

	public void updateList(ArrayList<CarVersionInfo> list) {
		this.list = list;
		if (list != null) {
			if (this.list.size() == 0) {
				itemIsActive = -1;
			}else{
				// An existing selection index is kept as it is; only -1 is reset to the first row
				// when data arrives after an empty list.
				if(itemIsActive == -1){
					itemIsActive = 0;
				}
			}
		} else {
			itemIsActive = -1;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_list_carver, null);
			viewHolder = new ViewHolder();
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.tv_carname);
			viewHolder.ver = (TextView) convertView.findViewById(R.id.tv_carver);
			viewHolder.del = (ImageView) convertView.findViewById(R.id.btn_del);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Every row shows the same softName; only the version text differs from row to row.
		viewHolder.name.setText(softName.toUpperCase(Locale.getDefault()));
		viewHolder.ver.setText(list.get(position).getVersion());
		// A new listener is attached on each bind and captures this row's position, so a recycled
		// view reports the row it currently shows.
		viewHolder.del.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				delListenter.delSoftByPosition(position);
			}
		});
		
		// The first row cannot be deleted from its icon. INVISIBLE, unlike GONE, keeps the icon's
		// space so the rows stay aligned.
		viewHolder.del.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
		if (itemIsActive == position) {
			convertView.setActivated(true);
		} else {
			convertView.setActivated(false);
		}
		return convertView;
	}

	class ViewHolder {
		TextView name;
		TextView ver;
		ImageView del;
	}

	public void setItemIsActive(int itemIsActive) {
		this.itemIsActive = itemIsActive;
		notifyDataSetChanged();
	}

	public int getItemSelect() {
		return itemIsActive;
	}
	/**
	 * 排序规则
	 */
	class SortRuleCollator implements Comparator<CarVersionInfo> {
		// 降序排序
		public int compare(CarVersionInfo lhs, CarVersionInfo rhs) {
			// The "V" is removed and the rest is parsed, so "V10.25" compares as 10.25. A version
			// that is not a number throws NumberFormatException. Equal versions give 0.
			double doublelhs = Double.parseDouble(lhs.getVersion().replace("V", ""));
			double doublerhs = Double.parseDouble(rhs.getVersion().replace("V", ""));
			// For example, compare("V9.5", "V10.25") returns Double.compare(10.25, 9.5), which is
			// positive, so V10.25 is placed first.
			return Double.compare(doublerhs, doublelhs);
		}
	};

}
