/*
 * Displays data-stream rows (title, value, unit) with one row highlighted as active. It also keeps
 * a selection mask that the caller supplies as a '1'/'0' string. Row data starts empty and arrives
 * through updateList or reUpdateList, converted each time to the app's measurement system.
 * Checkboxes are hidden and not clickable, so selection changes only through the helper methods
 * and is read back by getMaskString and getselectNum. The mask length is fixed by the constructor
 * and is not tied to the row count.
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
 * 数据流显示列表 Adapter
 */
public class DataStreamShowListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private String mCurrentType;
	private List<Boolean> mIsSelect = new ArrayList<Boolean>();
	/**
	 * -1 means no row is highlighted; setCheck and setItemSelect change it.
	 */
	private int itemIsActive = -1;
	private Context mContext;
	private boolean multiGraph = false;

	public DataStreamShowListAdapter(String mType, String mask, Context mContext) {
		mCurrentType = mType;
		// The mask must be non-null; any character other than '1' counts as unselected, e.g.
		// "1020" gives true,false,false,false.
		initCheckBox(mask);
		mInflater = LayoutInflater.from(mContext);
		this.mContext = mContext;

	}

	/**
	 * Starts empty, so getCount is 0 until updateList supplies rows.
	 */
	private List<BasicDataStreamBean> mData = new ArrayList<BasicDataStreamBean>();

	@Override
	public int getCount() {
		return mData != null ? mData.size() : 0;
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
	public synchronized View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_list_datastream, null);
			viewHolder.title = (TextView) convertView.findViewById(R.id.title);
			viewHolder.value = (TextView) convertView.findViewById(R.id.value);
			viewHolder.unit = (TextView) convertView.findViewById(R.id.unit);
			viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_list_select);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.id = mData.get(position).getId();
		viewHolder.title.setText(mData.get(position).getTitle());
		viewHolder.value.setText(mData.get(position).getValue());
		viewHolder.unit.setText(mData.get(position).getUnit());
		// Hidden, but its checked state is still bound, so it stays in step with the mask.
		viewHolder.checkBox.setVisibility(View.GONE);
		viewHolder.checkBox.setChecked(isSelectItem(position));
		viewHolder.checkBox.setClickable(false);

		// Both branches are needed because a recycled row keeps the activated state it had for its
		// previous position.
		if (itemIsActive == position) {
			convertView.setActivated(true);
		} else {
			convertView.setActivated(false);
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

	public void updateList(ArrayList<BasicDataStreamBean> mlist) {
		// The selection mask is left unchanged, so a new row count can differ from the mask
		// length.
		mData = MeasureConversion.convertMeasure(Tools.getApplicationMeasuresion(mContext), mlist);
		this.notifyDataSetChanged();
	}

	/**
	 * 设置当前激活项
	 * 
	 * @param which
	 */
	public void setCheck(int which) {
		// Rows must exist and the index must be in range before the highlight moves.
		if (mData.size() > 0 && !mData.get(which).equals("")) {
			itemIsActive = which;
			this.notifyDataSetChanged();
		}
	}

	private void initCheckBox(String mask) {
		for (int i = 0; i < mask.length(); i++) {
			mIsSelect.add(mask.charAt(i) == '1' ? true : false);
		}
	}

	private boolean isSelectItem(int position) {
		if (mIsSelect != null && mIsSelect.size() > 0) {
			// The catch makes positions beyond the mask read as unselected, e.g. mask "10" with
			// five rows leaves rows 2 to 4 false.
			try {
				return mIsSelect.get(position);
			} catch (Exception e) {
			}
		}
		return false;
	}

	/**
	 * 全选或者全不选
	 * 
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
	 * 
	 * @param visibleCount
	 *            mListView.getFirstVisiblePosition()
	 * @param endCount
	 *            mListView.getLastVisiblePosition()
	 */
	public void selectPageItem(int visibleCount, int endCount) {
		if (mIsSelect != null && mIsSelect.size() > 0) {
			// Marks positions from the first visible one through the last, stopping at the mask
			// length; earlier selections are kept.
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
		// Length follows the constructor mask, not the current row count.
		for (int i = 0; i < mIsSelect.size(); i++) {
			maskString.append(isSelectItem(i) ? "1" : "0");
		}
		return maskString.toString();
	}

	public int getselectNum() {
		int num = 0;
		for (int i = 0; i < mIsSelect.size(); i++) {
			if (isSelectItem(i)) {
				num++;
			}
		}
		return num;
	}

	public int getItemSelect() {

		return itemIsActive;
	}

	public void setItemSelect(int index) {
		// Unlike setCheck this skips the empty and range checks; passing -1 clears the highlight.
		this.itemIsActive = index;
		this.notifyDataSetChanged();
	}

	public void setMultiGraph(boolean multiGraph) {
		this.multiGraph = multiGraph;
		this.notifyDataSetChanged();
	}

	public void reUpdateList() {
		// Re-runs the current rows through conversion with the current application measurement
		// setting and redraws.
		mData = MeasureConversion.convertMeasure(Tools.getApplicationMeasuresion(mContext), mData);
		this.notifyDataSetChanged();
	}

}
