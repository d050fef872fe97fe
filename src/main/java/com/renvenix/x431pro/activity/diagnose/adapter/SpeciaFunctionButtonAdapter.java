/*
 * Shows action buttons as bold titled items with Gallery layout params. updateList compares the
 * titles with the current list, and only swaps in the new list and redraws when the count or a
 * title differs, so repeated identical updates do not rebuild the views.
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
 * @function 主动动作按钮列表
 * 
 */
public class SpeciaFunctionButtonAdapter extends BaseAdapter {

	/**
	 * May be null, in which case getCount reports 0.
	 */
	ArrayList<BasicButtonBean> activeTestButton = null;
	private LayoutInflater inflater;
	ViewHolder viewHolder = null;

	public SpeciaFunctionButtonAdapter(Context mContext,ArrayList<BasicButtonBean> list) {
		activeTestButton = list;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return activeTestButton == null ? 0 : activeTestButton.size();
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
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_button_activetest, null);
			viewHolder.title = (TextView) convertView.findViewById(R.id.tv_title);
			// Fake bold draws the text thicker without needing a bold typeface.
			viewHolder.title.getPaint().setFakeBoldText(true);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.title.setText(activeTestButton.get(position).getTitle());
		// Gallery layout params are set on each bind, so each item wraps to the size of its title.
		convertView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		return convertView;
	}

	class ViewHolder {
		TextView title;
	}
	
	/**刷新列表
	 * @param list
	 */
	public void updateList(ArrayList<BasicButtonBean> list) {
		
		//判断数据是否没有变化，没有变化 则不必刷新界面
		if(activeTestButton.size() == list.size()) {
			
			// With equal sizes, titles are compared pair by pair, and the first difference
			// replaces the list and stops the loop. If every title matches, the old list and its
			// beans are kept, so changes to other fields of the beans are not shown.
			for(int i=0; i<activeTestButton.size(); i++) {
				if(!activeTestButton.get(i).getTitle().equals(list.get(i).getTitle())) {
					activeTestButton = list;
					notifyDataSetChanged();
					break;
				}
			}
			
		} else {
			// A different size always replaces the list. Both lists must be non-null here, since
			// size is called on each.
			activeTestButton = list;
			notifyDataSetChanged();
		}
		
	}


}
