/*
 * Supplies one bold-titled button view per BasicButtonBean, reusing inflated views through a
 * ViewHolder stored as the view tag. updateList adopts a new list and redraws only when its size
 * or at least one title differs from the current list, so repeated identical updates cause no
 * refresh.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicButtonBean;
import com.mibevik.expedition.pro.R;

import java.util.ArrayList;

/**
 * @Description: 活动测试 按钮
 */
public class ActiveTestButtonGridViewAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	ArrayList<BasicButtonBean> activeTestButton = null;
	/**
	 * Shared across getView calls and reassigned on each call, so it only refers to the row being
	 * bound in the current call.
	 */
	ViewHolder viewHolder = null;

	public ActiveTestButtonGridViewAdapter(Context mContext, ArrayList<BasicButtonBean> list) {
		this.activeTestButton = list;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return (activeTestButton == null) ? 0 : activeTestButton.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the bean, so callers must index the list
		// themselves.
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
			convertView = inflater.inflate(R.layout.item_button_activetest, null);
			viewHolder.title = (TextView) convertView.findViewById(R.id.tv_title);
			viewHolder.title.getPaint().setFakeBoldText(true);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.title.setText(activeTestButton.get(position).getTitle());
		// Gallery layout params with wrap-content make each button as wide and tall as its text.
		convertView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.WRAP_CONTENT,
				Gallery.LayoutParams.WRAP_CONTENT));
		return convertView;
	}

	class ViewHolder {
		TextView title;
	}

	public void updateList(ArrayList<BasicButtonBean> list) {

		// With equal sizes the first title mismatch adopts the new list, e.g. old titles A,B and
		// new A,C switch at index 1; if every title matches, the old list is kept even when other
		// fields differ. A null current list or a size change always adopts the new list, which
		// must itself be non-null whenever a current list exists.
		if (activeTestButton != null && activeTestButton.size() == list.size()) {
			for (int i = 0; i < activeTestButton.size(); i++) {
				if (!activeTestButton.get(i).getTitle().equals(list.get(i).getTitle())) {
					this.activeTestButton = list;
					this.notifyDataSetChanged();
					return;
				}
			}
		} else {
			this.activeTestButton = list;
			this.notifyDataSetChanged();
		}

	}
}
