/*
 * Shows a grid of selectable data-stream menu items. The checked state is stored on each
 * BasicSelectMenuBean, so anyone holding the same list sees the changes. With sorting on, the
 * constructor reorders the caller's list in place by locale-aware title. getMaskString then
 * reorders it by getNum before building its '1'/'0' string. getMaskStringList splits the checked
 * items into masks of at most DiagnoseConstants.DATASTREAM_PAGE ones each, placing each bit at the
 * item's getNum. Check boxes accept clicks only when clicks are enabled and replay mode is off.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicSelectMenuBean;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.mibevik.expedition.pro.R;

import java.text.Collator;
import java.text.RuleBasedCollator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public class DatastreamSelectListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	ViewHolder viewHolder = null;
	private ArrayList<BasicSelectMenuBean> list;
	private boolean isOnClickable = true;
	private boolean isSort = false;
    private Comparator<BasicSelectMenuBean> mCollator = null;
    /**
     * Working state of getMaskStringList: completed masks, the mask being filled and the number of
     * ones in it; mMaskStr holds one '0' per item as counted at its last reset.
     */
    private ArrayList<String> mMaskList = new ArrayList<String>();
    private StringBuilder mMaskStr = new StringBuilder();
    private int mMaskCount = 0;
	public void setOnClickable(boolean is) {
		this.isOnClickable = is;
	}

    private boolean isReplayDatastream = false;

	public DatastreamSelectListAdapter(ArrayList<BasicSelectMenuBean> list, Context context, boolean sort) {
	
		this.list = list;
		mMaskList.clear();
		// Must follow the list assignment, since the builder is sized from list.size().
		initMaskBuilder();
		this.isSort = sort;
		setSort(isSort);
		if(isSort()){
	         // Sorts the caller's list itself, so positions seen by callers change after
	         // construction.
	         mCollator = new SortRuleCollator();
			    Collections.sort(list,mCollator);
		}
	
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// No null check, so the list passed to the constructor must be non-null.
		return list.size();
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

		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_grid_select, null);
			viewHolder.title = (TextView) convertView.findViewById(R.id.tv_list_title);
			viewHolder.check = (CheckBox) convertView.findViewById(R.id.cb_list_select);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.id = list.get(position).getId();
		viewHolder.title.setText(list.get(position).getTitle());
		viewHolder.check.setVisibility(View.VISIBLE);
		viewHolder.check.setChecked(isSelectItem(position));
		// Disabled first so a recycled row does not stay enabled once clicks are off. When clicks
		// are allowed, a new listener bound to this row's position replaces the previous one.
		viewHolder.check.setEnabled(false);
		final int index = position;
		if (isOnClickable && !isReplayDatastream) {
			viewHolder.check.setEnabled(true);
			viewHolder.check.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					setItemCheck(index);
				}
			});
		}

		// The row view's id equals its position.
		convertView.setId(position);
		return convertView;
	}

	class ViewHolder {
		CheckBox check;
		String id;
		TextView title;
	}

	/**
	 * 切换checkbox选中状态
	 * 
	 * @param which
	 */
	public boolean setItemCheck(int which) {
		// Returns the new state, e.g. a checked item becomes unchecked and false is returned.
		boolean is = true;
		if (list.get(which).isCheck()) {
			is = false;
		} else {
			is = true;
		}
		list.get(which).setCheck(is);
		this.notifyDataSetChanged();
		return is;
	}

	public void setItemCheck(int which, boolean flag) {
		list.get(which).setCheck(flag);
		this.notifyDataSetChanged();
	}

	private boolean isSelectItem(int position) {
		if (list != null && list.size() > 0) {
			return list.get(position).isCheck();
		}
		return false;
	}

	/**
	 * 全选
	 */
	public void selectAllItem() {
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				list.get(i).setCheck(true);
			}
			this.notifyDataSetChanged();
		}
	}

	/**
	 * 选中指定数量
	 * 
	 * @param checkNum
	 */
	public void selectAllItem(int checkNum) {
		if (list != null && list.size() > 0) {
			// Checks the first checkNum items without clearing the rest; checkNum must not exceed
			// the list size.
			for (int i = 0; i < checkNum; i++) {
				list.get(i).setCheck(true);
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
		if (list != null && list.size() > 0) {
			// Checks positions from the first visible through the last, capped at the list size,
			// keeping earlier checks.
			for (int i = visibleCount; i < list.size(); i++) {
				if (i <= endCount) {
					list.get(i).setCheck(true);
				} else {
					break;
				}
			}
			this.notifyDataSetChanged();
		}
	}

	/**
	 * 全不选
	 */
	public void unSelectItem() {
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				list.get(i).setCheck(false);
			}
			this.notifyDataSetChanged();
		}
	}

	/**
	 * 全不选
	 */
	public void antiSelectItem() {
		// Clears every item, the same result as unSelectItem.
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				list.get(i).setCheck(false);
			}
			this.notifyDataSetChanged();
		}
	}

	/**
	 * @return 获取选中列表中第一项
	 */
	public int getCheckFirstPosition() {
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).isCheck()) {
					return i;
				}
			}
		}
		// Returns 0 both when nothing is checked and when the first item is checked.
		return 0;
	}

	/**
	 * 选中状态字符串, 选中为1, 未选中为0
	 */
	public String getMaskString() {
		StringBuilder maskString = new StringBuilder();
		// Sorting by getNum changes the list order, so after this call positions follow num order,
		// e.g. nums 2,0,1 become 0,1,2 and the mask is built in that order.
		if(isSort()){
		    mCollator = new BaseRuleCollator();
			Collections.sort(list,mCollator);
		}
		for (int i = 0; i < list.size(); i++) {
			maskString.append(isSelectItem(i) ? "1" : "0");
		}
		return maskString.toString();
	}
	
	/**
	 * 获取mask集合,用于数据流分页
	 */
	public ArrayList<String> getMaskStringList() {
		// A new result list and counter on each call, so repeated calls do not accumulate masks.
		mMaskList = new ArrayList<String>();
		mMaskCount = 0;
		for (int i = 0; i < list.size(); i++) {
			// current is 1-based so setInitMask can tell when it has reached the last item.
			setInitMask(list.get(i).getNum(), i + 1, list.get(i).isCheck());
		}
		return mMaskList;
	}
	
	public int getSelectMaskCount(){
		int count = 0;
		for (int j = 0; j < list.size(); j++) {
			if(list.get(j).isCheck()){
				count++;
			}
		}
		return count;
	}

	private void setInitMask(int num, int current, boolean isCheck) {
		if (isCheck) {
			mMaskCount++;
			// num is the bit index and must lie within the mask, whose length is the item count at
			// its last reset.
			mMaskStr.setCharAt(num, '1');
		}
		if (current < list.size()) {
			// Example with a page size of 2, five items all checked and nums 0 to 4: "11000" and
			// "00110" are emitted as pages fill, and "00001" at the last item.
			if (mMaskCount == DiagnoseConstants.DATASTREAM_PAGE) {
				mMaskList.add(mMaskStr.toString());
				mMaskCount = 0;
				initMaskBuilder();
			}
		} else if (current >= list.size()) {
			// The final partial mask is kept only if it has a '1'; the builder is reset either way
			// so the next call starts from zeros.
			if (mMaskStr.toString().contains("1")) {
				mMaskList.add(mMaskStr.toString());
			}
			initMaskBuilder();
		}
	}

	private void initMaskBuilder() {
		// Clears the builder, then appends one '0' per current item.
		mMaskStr.delete(0, mMaskStr.length());
		for (int i = 0; i < list.size(); i++) {
			mMaskStr.append("0");
		}
	}
	
	public boolean isSort() {
		return isSort;
	}

	public void setSort(boolean isSort) {
		this.isSort = isSort;
	}
	
	  public void setReplaydatastreamFlag(boolean flag){
	    	isReplayDatastream = flag;
	    }

    class SortRuleCollator implements Comparator<BasicSelectMenuBean> {
        RuleBasedCollator collator = null;

        public SortRuleCollator(){
            Locale locale = Locale.getDefault();
            // A CN country uses the Chinese collator; any other locale uses its own collator.
            if(locale.getCountry().equalsIgnoreCase("CN")){
            	collator = (RuleBasedCollator)Collator.getInstance(Locale.CHINA);
            } else{
            	collator = (RuleBasedCollator)Collator.getInstance(locale);
            }
        }

        @Override
        public int compare(BasicSelectMenuBean lhs, BasicSelectMenuBean rhs) {

            String strl = lhs.getTitle();
            String strr = rhs.getTitle();
            // If either title is null the two items compare as equal.
            if(strl!=null && strr != null){
                return collator.compare(strl,strr);
            }
            return 0;
            }
    }
    class BaseRuleCollator implements Comparator<BasicSelectMenuBean> {

        @Override
        public int compare(BasicSelectMenuBean lhs, BasicSelectMenuBean rhs) {
            int numl = lhs.getNum();
            int numr = rhs.getNum();
            // Orders items by ascending getNum.
            return  numl - numr;
            }
    }
  
}
