/*
 * Backs a list of checkable menu items, showing one item per row or, in landscape when not
 * compact, two per row, so row p maps to item indices 2p and 2p+1. The adapter holds allItems, the
 * full list, and visibleItems, the list shown, which the text filter swaps for a subset holding
 * the same bean objects, so checks made while filtered stay on the full list. For a data stream
 * menu the constructor may adopt the list cached in AppConfig.softwareManager, whose beans carry
 * earlier check states. Callers read the selection back as a bit string, serial numbers or page
 * masks grouped by a page size.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.common.utils.locale.LocaleUtils;
import com.renvenix.diagnosemodule.bean.BasicSelectMenuBean;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.account.AppConfig;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.PinyinUtils;
import com.renvenix.x431pro.widget.sortlistview.CharacterParser;

import java.text.Collator;
import java.text.RuleBasedCollator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Multi-select adapter that shows a checkbox for each item, one item per row
 * or two items per row in landscape.
 * Supports selecting a range of rows.
 */

public final class MultiSelectAdapter extends BaseAdapter implements Filterable {
	
	private Context context;
	public BaseFragment fragment;
	private LayoutInflater inflater;
	/**
	 * Holds whichever comparator last sorted a list; it is reassigned before every sort, so it
	 * carries no lasting state.
	 */
	private Comparator<BasicSelectMenuBean> comparator = null;

	public interface OnItemCheckListener {
		public void onItemCheck(int position);
	}
	
	/**
	 * When false, getView disables the checkboxes, though tapping a row's layout still toggles its
	 * item.
	 */
	public boolean enabled = true;
	/**
	 * True sorts the list by title at construction and by item number in getSelectionBits.
	 */
	private boolean sorted = false;
	public OnItemCheckListener listener;
	public ArrayList<BasicSelectMenuBean> visibleItems;
	private ArrayList<BasicSelectMenuBean> allItems;
	
	/**
	 * Result of the latest getPageMasks call; a new list is built on each call.
	 */
	private ArrayList<String> pageMasks = new ArrayList<String>(); 
	/**
	 * Working mask with one character per item, indexed by item number, not list position; rebuilt
	 * by resetPageMask.
	 */
	private StringBuilder pageMask = new StringBuilder();
	private int pageCount = 0;
	/**
	 * When true, forces one item per row and pads newly inflated rows on the left; read on every
	 * getCount and getView.
	 */
	public boolean compact = false;
	/**
	 * Forces the cached data stream list to be replaced even when its titles match the current
	 * ones.
	 */
	private boolean needsReset = false;
	
	/**
	 * The caller's list is sorted in place by title when sorted is true, so the caller sees the
	 * new order as well. AppConfig.isFromExternal ends up equal to currentSys, so the next adapter
	 * can compare against it.
	 */
	public MultiSelectAdapter(ArrayList<BasicSelectMenuBean> items, String menuTag, Context context, boolean sorted, boolean isFromSys, int currentSys, String currentTag) {

		this.visibleItems = items;
		this.allItems = items;
		pageMasks.clear();
		this.context = context; 
		// Builds a mask of allItems.size() zeros; it keeps the right length if the cached list is
		// swapped in below, because that swap only happens when the sizes match.
		resetPageMask();
		
		this.sorted = sorted;
		
		if (sorted) {
			comparator = new CollatorComparator();
			Collections.sort(this.visibleItems, comparator);
		}

		inflater = LayoutInflater.from(context);
		
		// Skipped while AppConfig.isFromExternal is -1; otherwise a different system arriving with
		// the "menu" tag marks the cache for replacement.
		if (AppConfig.isFromExternal != -1) {
			// the cached list is replaced when a menu comes from another system
			if (currentSys != AppConfig.isFromExternal && currentTag.equals("menu")) {
				needsReset = true;
			}			
		}
		
		// check if we are in data stream
		if (menuTag.equals("DataStream") && !isFromSys) {
			
			if (AppConfig.softwareManager != null) {
				if (sorted) {
					comparator = new CollatorComparator();
					Collections.sort(AppConfig.softwareManager, comparator);
				}
				// replace the cached list when it differs from the current one
				if (!sameTitles(items, AppConfig.softwareManager) || needsReset) {
					AppConfig.softwareManager = items;
				}
			}
			else {
				// No cache yet, so the current list becomes it.
				AppConfig.softwareManager = items;
			}
			
			// reuse the cached list when it matches the current one
			if (AppConfig.softwareManager != null) {
				if (sorted) {
					comparator = new CollatorComparator();
					Collections.sort(AppConfig.softwareManager, comparator);
				}
				// Only size and first and last titles are compared; after a replacement above the
				// cache is items itself, so this matters when the cache was kept because every
				// title matched, in which case its beans and their check states are reused.
				if (items.size() == AppConfig.softwareManager.size()) {
					if (items.get(0).getTitle().equals(AppConfig.softwareManager.get(0).getTitle())) {
						if (items.get(items.size() - 1).getTitle().equals(AppConfig.softwareManager.get(AppConfig.softwareManager.size() - 1).getTitle())) {
							visibleItems = AppConfig.softwareManager;
							this.allItems = AppConfig.softwareManager;
						}
					}
				}
			}
		}
		
		// Recorded for the next construction, which compares it with its own currentSys.
		AppConfig.isFromExternal = currentSys;
	}
	
	/**
	 * True only when both lists hold equal titles at every index; the first, last and middle
	 * checks let most differing lists exit before the full loop. Order matters, which is why the
	 * cached list is sorted before this is called.
	 */
	private static boolean sameTitles(ArrayList<BasicSelectMenuBean> items1, ArrayList<BasicSelectMenuBean> items2) {
		if (items1.size() != items2.size()) return false;
		// quick check of the first, last and middle titles
		if (!items1.get(0).getTitle().equals(items2.get(0).getTitle())
				|| !items1.get(items1.size() - 1).getTitle().equals(items2.get(items2.size() - 1).getTitle())
				|| !items1.get(items1.size() / 2).getTitle().equals(items2.get(items2.size() / 2).getTitle()))
			return false;
		// then compare every title
		for (int i = 0; i < items1.size(); i++) {
			if (!items1.get(i).getTitle().equals(items2.get(i).getTitle())) return false;
		}
		return true;
	}

	/**
	 * Returns false instead of failing when the shown list is null or empty; otherwise position
	 * must be a valid index into visibleItems.
	 */
	private boolean isChecked(int position) {
		if (this.visibleItems != null && this.visibleItems.size() > 0) {
			return this.visibleItems.get(position).isCheck();
		} else {
			return false;
		}
	}

	/**
	 * Acts on visibleItems, so under a filter only matching items are checked; the beans are
	 * shared with allItems, so the checks also appear in countCheckedAll and getPageMasks.
	 */
	public void selectAll() {
		if (this.visibleItems != null && this.visibleItems.size() > 0) {
			for (int i = 0; i < this.visibleItems.size(); i++) {
				this.visibleItems.get(i).setCheck(true);
			}
			notifyDataSetChanged();
		}
	}

	public void deselect(int position) {
		this.visibleItems.get(position).setCheck(false);
		notifyDataSetChanged();
	}
	
	public boolean toggle(int position) {
		boolean newSelect = !this.visibleItems.get(position).isCheck();
		this.visibleItems.get(position).setCheck(newSelect);
		notifyDataSetChanged();
		return newSelect;
	}
	
	/**
	 * getCount, getView and selectRange all depend on this mode, so it must agree between layout
	 * and selection calls.
	 */
	private boolean isDualColumn() {
    	boolean shouldFillRow = context.getResources().getConfiguration().orientation == 
    								Configuration.ORIENTATION_LANDSCAPE;
    	shouldFillRow &= !compact;
    	return shouldFillRow;
	}

	public void deselectAll() {
		if (this.visibleItems != null && this.visibleItems.size() > 0) {
			for (int i = 0; i < this.visibleItems.size(); i++) {
				this.visibleItems.get(i).setCheck(false);
			}
			notifyDataSetChanged();
		}
	}
	
	/**
	 * s and e are row positions: in two-column mode row s starts at item 2s and row e ends at item
	 * 2e+1, e.g. s=1, e=2 checks items 2 to 5. In one-column mode items s to e inclusive are
	 * checked. The loop stops at the list end, so an odd last row or a too large e is cut short.
	 */
	public void selectRange(int s, int e) {
		if (this.visibleItems == null || this.visibleItems.size() <= 0) {
			return;
		}
		if (isDualColumn()) {
			s *= 2; 
		}
		int max = this.visibleItems.size();
		if (isDualColumn()) {
			e = 2 * e + 1;
		}
		for (int i = s; i < max && i <= e; i++) {
			this.visibleItems.get(i).setCheck(true);
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Returns 0 both when the first item is checked and when nothing is checked or the list is
	 * empty, so the result alone cannot tell these apart.
	 */
	public int firstCheckedIndex() {
		if (this.visibleItems == null || this.visibleItems.size() <= 0) {
			return 0;
		}
		for (int i = 0; i < this.visibleItems.size(); i++) {
			if (this.visibleItems.get(i).isCheck()) return i;
		}
		return 0;
	}

	/**
	 * return the check state of every item as a bit string, ordered by item number when sorted
	 */
	public String getSelectionBits() {
		StringBuilder sb = new StringBuilder();
		// The number sort is in place and not undone, so the list stays in number order
		// afterwards; unless a text filter is active this is the same list as allItems.
		if (sorted) {
			comparator = new NumberComparator();
			Collections.sort(this.visibleItems, comparator);
		}
		for (int i = 0; i < this.visibleItems.size(); i++) {
			// Bit i is the state of the item at list position i, so without sorting the bits
			// follow the current display order.
			sb.append(isChecked(i) ? "1" : "0");
		}
		return sb.toString();
	}
	
	/**
	 * return number of checked items among all items, ignoring the filter
	 */
	public int countCheckedAll() {
		if (this.allItems == null)
			return 0;
		else {
			int count = 0;
			for (int i = 0; i < this.allItems.size(); i++) {
				if (this.allItems.get(i).isCheck()) {
					count++;
				}
			}
			return count;
		}
	}
		
	/**
	 * return binary strings, each holding at most DiagnoseConstants.DATASTREAM_PAGE checked items
	 */
	public ArrayList<String> getPageMasks() {
		// Walks allItems in list order but writes each checked item's bit at index getNum(), so
		// every getNum must lie in 0..allItems.size()-1. Example with a page size of 2 and five
		// checked items numbered 0 to 4: the masks are 11000, 00110 and 00001.
		pageMasks = new ArrayList<String>();
		pageCount = 0;
		for (int i = 0; i < this.allItems.size(); ) {
			int bit = this.allItems.get(i).getNum();
			if (this.allItems.get(i++).isCheck()) {
				pageCount++;
				pageMask.setCharAt(bit, '1');
			}
			// A full page is pushed only while items remain; a page that fills on the last item is
			// pushed by the branch below instead, so no empty trailing mask is added.
			if ((i < this.allItems.size()) && (pageCount == DiagnoseConstants.DATASTREAM_PAGE)) {
				pageMasks.add(pageMask.toString());
				pageCount = 0;
				resetPageMask();
			} else if ((i >= this.allItems.size())) {
				// A final mask with no checked item is dropped, so nothing checked yields an empty
				// list, as does an empty allItems.
				if (pageMask.toString().contains("1"))
					pageMasks.add(pageMask.toString());
				resetPageMask();
			}
		}
		return pageMasks;
	}

	/**
	 * return number of checked
	 */
	public int countChecked() {
		// Counts only the shown items, so under a filter it can be lower than countCheckedAll.
		int count = 0;
		for (int i = 0; i < this.visibleItems.size(); i++) {
			if (this.visibleItems.get(i).isCheck()) {
				count++;
			}
		}
		return count;
	}
	
	/**
	 * reset set page mask. used while select pages.
	 */
	private void resetPageMask() {
		// Refills with one '0' per item in allItems; called after each pushed page and at the end
		// of getPageMasks so the next call starts from zeros.
		pageMask.delete(0, pageMask.length());
		for(int i = 0; i < this.allItems.size(); i++) {
			pageMask.append("0");
		}
	}
	
	/**
	 * return the diagnose serial numbers of the checked items.
	 */
	public ArrayList<Integer> getCheckedSns() {
		// Serial numbers come out in the shown order and only for the shown items.
		ArrayList<Integer> diagList = new ArrayList<Integer>();
		for (int i = 0; i < this.visibleItems.size(); i++) {
			if (this.visibleItems.get(i).isCheck())
				diagList.add(this.visibleItems.get(i).getDiagSn());
		}
		return diagList;	
	}
	
	/**
	 * Comparator ordering items by their item number.
	 */
	final class NumberComparator implements Comparator {

		public NumberComparator() {
		}

		@Override
		public int compare(Object class1, Object class2) {

			BasicSelectMenuBean class_1 = (BasicSelectMenuBean) class1;
			BasicSelectMenuBean class_2 = (BasicSelectMenuBean) class2;

			// Ascending by getNum, the order getSelectionBits relies on for bit positions.
			return (class_1.getNum() - class_2.getNum());
		}
	}

	@Override
	public int getCount() {
		// In two-column mode rows are n/2 rounded up, e.g. 5 items give 3 rows, the last holding
		// one item.
		if (visibleItems == null)
			return 0;
		if(isDualColumn())
			return visibleItems.size() / 2 + visibleItems.size() % 2;
		else
			return visibleItems.size();
	}

	@Override
	public Object getItem(int position) {
		return visibleItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

    /**
     * Comparator ordering items by title with the locale's collator
     */
    final class CollatorComparator implements Comparator {
        RuleBasedCollator collator = null;
        public CollatorComparator() {
            // use the Chinese collator for CN locales
        	Locale locale = Locale.getDefault();
            // Any CN country locale is mapped to Locale.CHINA before asking for a collator; the
            // cast relies on Collator.getInstance returning a RuleBasedCollator.
            if(locale.getCountry().equalsIgnoreCase("CN")) {
            	locale = Locale.CHINA;
            }
            collator = (RuleBasedCollator) Collator.getInstance(locale);
        }
        @Override
        public int compare(Object class1, Object class2) {
            BasicSelectMenuBean class_1 = (BasicSelectMenuBean) class1;
            BasicSelectMenuBean class_2 = (BasicSelectMenuBean) class2;
            String title1 = class_1.getTitle();
            String title2 = class_2.getTitle();
            // A null title on either side compares as equal to anything.
            if (title1 != null && title2 != null) {
                return this.collator.compare(title1, title2);
            } else {
                return 0;
            }
        }
    }
    
    /**
     * Shared across calls; getView reassigns it for each row before use, so it only refers to the
     * row being bound.
     */
    ViewHolder holder = null;

	final class ViewHolder {
		LinearLayout layout;
		TextView title;
		CheckBox checkBox;
		LinearLayout layout2;
		TextView title2;
		CheckBox checkBox2;
		String itemId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Second-column views are looked up at inflation only in two-column mode; the block below
		// fills them in later if the mode changed after inflation.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_grid_select, null);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.layout_select);
			holder.title = (TextView) convertView.findViewById(R.id.tv_list_title);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_list_select);
			if(isDualColumn()) {
				holder.layout2 = (LinearLayout) convertView.findViewById(R.id.layout_select2);
				holder.layout2.setVisibility(View.VISIBLE);
				holder.title2 = (TextView) convertView.findViewById(R.id.tv_list_title2);
				holder.checkBox2 = (CheckBox) convertView.findViewById(R.id.cb_list_select2);
			}
			
			if(compact){
				holder.layout.setPadding((int) context.getResources().getDimension(R.dimen.padding_comment), 0, 0, 0);
			}
			
			convertView.setTag(holder);
		} else {
			 holder = (ViewHolder) convertView.getTag();
		}
		
		if(isDualColumn()) {
			if (holder.layout2 == null) {
				holder.layout2 = (LinearLayout) convertView.findViewById(R.id.layout_select2);
				holder.title2 = (TextView) convertView.findViewById(R.id.tv_list_title2);
				holder.checkBox2 = (CheckBox) convertView.findViewById(R.id.cb_list_select2);
			}
			holder.layout2.setVisibility(View.VISIBLE);
		}
		else {
			if (holder.layout2 != null) {
				holder.layout2.setVisibility(View.GONE);
			}
		}
		
		// Row position to item index: in two-column mode row 3 shows items 6 and 7.
		final int logicalFirst = isDualColumn()? position * 2: position;
		final CheckBox first = holder.checkBox;
		
		holder.itemId = visibleItems.get(logicalFirst).getId();
		holder.title.setText(visibleItems.get(logicalFirst).getTitle());
		first.setVisibility(View.VISIBLE);
		first.setChecked(isChecked(logicalFirst));
		holder.layout.setActivated(isChecked(logicalFirst));
		// Tapping the row area toggles the first item regardless of enabled; notifyDataSetChanged
		// then rebinds the rows so checkbox and activated state follow the bean.
		holder.layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean checked = !isChecked(logicalFirst);
				visibleItems.get(logicalFirst).setCheck(checked);
				notifyDataSetChanged();
			}
		});
		
		if (isDualColumn()) {
			final int logicalSecond = position * 2 + 1;
			final boolean hasSecond = logicalSecond < visibleItems.size();
			String secondText = hasSecond ? visibleItems.get(logicalSecond).getTitle() : "";
			holder.title2.setText(secondText);
			// Past the end of the list, or for an item whose title is empty, the second cell shows
			// no checkbox and ignores taps; the listener is cleared because a recycled view may
			// carry one from an earlier row.
			if (TextUtils.isEmpty(secondText)) {
				holder.checkBox2.setVisibility(View.GONE);
				holder.layout2.setOnClickListener(null);
				holder.layout2.setActivated(false);
			} else {
				holder.checkBox2.setVisibility(View.VISIBLE);
				holder.checkBox2.setChecked(isChecked(logicalSecond));
				holder.layout2.setActivated(isChecked(logicalSecond));
				holder.layout2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						boolean checked = !isChecked(logicalSecond);
						visibleItems.get(logicalSecond).setCheck(checked);
						notifyDataSetChanged();
					}
				});
			}
			holder.layout2.setBackgroundResource(AppUtils.getAttrResourceId(context, R.attr.diagnoseItemBackground));
			if(!enabled) {
				holder.checkBox2.setEnabled(false);
			}
		}
				
		// the checkbox is only clickable while the adapter is enabled
		first.setEnabled(false); 
		// Both branches attach the same toggle, so enabled only decides whether the first checkbox
		// accepts taps and compact does not change its behavior.
		if (enabled && !compact) {
			first.setEnabled(true);
			first.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					boolean newSelect = !isChecked(logicalFirst);
					visibleItems.get(logicalFirst).setCheck(newSelect);
					notifyDataSetChanged();
				};
			});
		}
		if (enabled && compact) {
			first.setEnabled(true);
			first.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					boolean newSelect = !isChecked(logicalFirst);
					visibleItems.get(logicalFirst).setCheck(newSelect);
					notifyDataSetChanged();
				};
			});
		}

		return convertView;
	}
	
	/**
	 * Custom filter to bypass the constraint prefix requirement
	 * we do this by comparing the constraint to the whole text
	 */
	protected SelectFilter filter;
	
	@Override
	public Filter getFilter() {
		
		// Created once and reused, so every constraint goes through the same SelectFilter
		// instance.
		if (filter == null)
			filter = new SelectFilter();
		return filter;
	}
	
	final class SelectFilter extends Filter {
		
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			
			// Runs off the UI thread as Filter does; it reads allItems without changing it, and
			// publishResults applies the result on the UI thread.
			FilterResults results = new FilterResults();
		    String filterString = "";
		    
		    if (constraint != null)
		    	filterString = constraint.toString().trim();
		    
			List<BasicSelectMenuBean> list;
		    
			// A blank or whitespace-only constraint returns allItems itself, not a copy, so
			// visibleItems and allItems become the same list again.
			if (TextUtils.isEmpty(filterString)) {
				// if no filter being entered, all items should be shown
				list = allItems;
		    } else {
		    	// first filter by text  
		    	final ArrayList<BasicSelectMenuBean> filtered = new ArrayList<BasicSelectMenuBean>();
		    	// For Chinese an item matches when the constraint, ignoring case, appears in the
		    	// title, its CharacterParser pinyin or its PinyinUtils form; continue stops at the
		    	// first match so no item is added twice.
		    	if (LocaleUtils.getLanguage().equalsIgnoreCase("zh")){
		    		for (BasicSelectMenuBean item: allItems) {
		    			// Items with an empty title never match a non-empty constraint.
		    			if (TextUtils.isEmpty(item.getTitle())) continue;
		    			// if original title contains
		    			if (item.getTitle().toLowerCase().contains(filterString.toLowerCase())) {
		    				filtered.add(item);
		    				continue;
		    			}
		    			
		    			// if pinyin contains
		    			String pinyin = CharacterParser.getInstance().toPinyin(item.getTitle());
		    			if (!TextUtils.isEmpty(pinyin)){
		    				if (pinyin.toLowerCase().contains(filterString.toLowerCase()))	{
		    					filtered.add(item);
		    					continue;
		    				}
		    			}

		    			// if converted title contains
		    			String poj = PinyinUtils.toPinyin(item.getTitle());
		    			if (!TextUtils.isEmpty(poj)){
		    				if (poj.toLowerCase().contains(filterString.toLowerCase()))	{
		    					filtered.add(item);
		    					continue;
		    				}
		    			}
		    		}
		    		list = filtered;
		    	}
		    	else{
			    	// Other languages use a plain case-insensitive substring match on the title;
			    	// results keep the order of allItems.
			    	for (BasicSelectMenuBean item: allItems) {
			    		if (TextUtils.isEmpty(item.getTitle())) continue;
			    		if (item.getTitle().toLowerCase().contains(filterString.toLowerCase()))
			    			filtered.add(item);
			    	}

			    	list = filtered;
		    	}	
		    }
		    
		    results.values = list;
		    
			results.count = list.size();
		    return results;
		}
		
		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			
			// The filtered list holds the same bean objects as allItems, so checks made while
			// filtered persist after the filter is cleared.
			visibleItems = (ArrayList<BasicSelectMenuBean>) results.values;
			
			// With no match the data set is invalidated rather than marked changed.
			if (results.count > 0)
				notifyDataSetChanged();
			else
				notifyDataSetInvalidated();
		}
		
	};
}
