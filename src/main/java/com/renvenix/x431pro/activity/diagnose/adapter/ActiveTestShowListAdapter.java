/*
 * Shows the active-test data-stream rows (title, value, unit and a checkbox), running the values
 * through the app's measurement conversion on construction and on each update. Checkbox state
 * lives in mIsSelect, a list of flags indexed like the rows and created all false. An update keeps
 * the flags when the row count is unchanged and resets them otherwise. Helpers toggle one row, set
 * all, select the visible range or invert. getMaskString and getselectNum report the state as a
 * '1'/'0' string and a count.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.conversion.MeasureConversion;
import com.mibevik.expedition.pro.R;

import java.util.ArrayList;
import java.util.List;

/** 
* @Description: 活动测试主页数据流显示列表adapter
*/
public class ActiveTestShowListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private String mCurrentActiveType = "";
	ViewHolder viewHolder = null;
	private List<BasicDataStreamBean> mlist;
	/**
	 * Index i holds the checked state of row i in mlist; both must keep the same length, or
	 * isSelectItem can read past the end.
	 */
	private List<Boolean> mIsSelect = new ArrayList<Boolean>();
	private Context mContext;

	public ActiveTestShowListAdapter(String mType, ArrayList<BasicDataStreamBean> list, Context mContext) {
		this.inflater = LayoutInflater.from(mContext);
		this.mCurrentActiveType = mType;
		this.mContext = mContext;
		// Rows are shown as returned by the conversion for the application's measurement setting,
		// not necessarily as the caller passed them.
		mlist = MeasureConversion.convertMeasure(Tools.getApplicationMeasuresion(mContext), list);
		initCheckBox(mlist);
	}
	public int getCount() {
		return (mlist == null) ? 0 : mlist.size();	
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_list_activetest, null);
			viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_list_select);
			viewHolder.title = (TextView) convertView.findViewById(R.id.title);
			viewHolder.value = (TextView) convertView.findViewById(R.id.value);
			viewHolder.unit = (TextView) convertView.findViewById(R.id.unit);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.id = mlist.get(position).getId();
		viewHolder.title.setText(mlist.get(position).getTitle());
		viewHolder.value.setText(mlist.get(position).getValue());
		viewHolder.unit.setText(mlist.get(position).getUnit());
		// Applied on every bind because a recycled row still carries the previous row's checked
		// state.
		viewHolder.checkBox.setChecked(isSelectItem(position));
		if (!mlist.get(position).getUnit().equals("")) {
			mCurrentActiveType.equals("610");
		}
		return convertView;
	}

	class ViewHolder {
		CheckBox checkBox;
		String id;
		TextView title;
		TextView value;
		TextView unit;
	}
	
	public void updateList(List<BasicDataStreamBean> list) {
		mlist = MeasureConversion.convertMeasure(Tools.getApplicationMeasuresion(mContext), list);
		// Example: five rows with row 2 checked updated to five rows keeps row 2 checked; an
		// update to six rows clears every flag and rebuilds six false ones. A null result empties
		// the flags.
		if (mlist == null || mIsSelect.size() != mlist.size()) {
			mIsSelect.clear();
			initCheckBox(mlist);
		}
		this.notifyDataSetChanged();
	}

	private void initCheckBox(List<BasicDataStreamBean> list) {
		// A null or empty list leaves the flags empty, and isSelectItem then reports false for
		// every position.
		if (list == null || list.size() <= 0) {
			return;
		}
		for (int i = 0; i < list.size(); i++) {
			mIsSelect.add(false);
		}
	}
	
	/**
	 * 切换checkbox选中状态
	 * @param which
	 */
	public void setCheck(int which){
		if(!mlist.get(which).equals("")){
			// Flips the flag at the given position; the position must lie within the flag list.
			mIsSelect.set(which, !mIsSelect.get(which));
			this.notifyDataSetChanged();
		}
	}

	private boolean isSelectItem(int position) {
		// Empty flags mean nothing is selected; with non-empty flags the position must be in
		// range.
		if (mIsSelect != null && mIsSelect.size() > 0) {
			return mIsSelect.get(position);
		}
		return false;
	}

	/**
	 * 全选或者全不选
	 * @param checkAllItem
	 */
	public void setAllItemChecked(boolean checkAllItem) {
		if (mIsSelect != null && mIsSelect.size() > 0) {
			for (int i = 0; i < mIsSelect.size(); i++) {
				mIsSelect.set(i, checkAllItem);
			}
			this.notifyDataSetChanged();
		}
	}

	/**
	 * 选择当前页
	 * @param visibleCount
	 *            mListView.getFirstVisiblePosition()
	 * @param endCount
	 *            mListView.getLastVisiblePosition()
	 */
	public void selectPageItem(int visibleCount, int endCount) {
		if (mIsSelect != null && mIsSelect.size() > 0) {
			// Selects positions from the first visible one through the last, capped at the list
			// size; e.g. first 3, last 6 and size 5 set positions 3 and 4 only, leaving other
			// selections as they were.
			for (int i = visibleCount; i < mIsSelect.size(); i++) {
				if (i <= endCount) {
					mIsSelect.set(i, true);
				} else {
					break;
				}
			}
			this.notifyDataSetChanged();
		}
	}

	/**
	 * 反向选择
	 */
	public void antiSelectItem() {
		if (mIsSelect != null && mIsSelect.size() > 0) {
			for (int i = 0; i < mIsSelect.size(); i++) {
				mIsSelect.set(i, !mIsSelect.get(i));
			}
			this.notifyDataSetChanged();
		}
	}

	/**
	 * 选中状态字符串, 选中为1, 未选中为0
	 */
	public String getMaskString() {
		StringBuilder maskString = new StringBuilder();
		for (int i = 0; i < mIsSelect.size(); i++) {
			// One character per flag, e.g. flags true,false,true give "101".
			maskString.append(isSelectItem(i) ? "1" : "0");
		}
		return maskString.toString();
	}
	
	public int getselectNum(){
		int num = 0;
		for (int i = 0; i < mIsSelect.size(); i++) {
			if(isSelectItem(i)){
				num++;
			}
		}
		return num;
	}
	 
}
