/*
 * Feeds an expandable list in which each group is a system from the supplied list and each child
 * is one of that system's fault codes. Group rows show the system name and an arrow that follows
 * the expansion state and the dark theme. Child rows show the code title and content, two status
 * labels (pre and post) and a background, all chosen from the code's compare status. Both view
 * methods reuse inflated rows through a holder kept in the view tag, and the holder fields are
 * overwritten on every call.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.AppUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class SystemCodeCompareAdapter extends BaseExpandableListAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<BasicSystemStatusBean> systemStatuses;
	private ArrayList<BasicFaultCodeBean> currentFaultCodes;
	/**
	 * These holder fields are reassigned by every getGroupView or getChildView call, so each is
	 * only meaningful within the call that set it.
	 */
	private CompareGroupHolder groupHolder = null;
	private CompareChildHolder childHolder = null;
	
	/**
	 * Maps a compare key to its label: 0, 1 and 2 hold the null, cleared and found strings, filled
	 * once in the constructor.
	 */
	private Map<Integer, String> statusTexts = new LinkedHashMap<Integer, String>();
	/**
	 * Written by getChildView before being copied into the row's text views.
	 */
	private String postText;
	private String preText;

	public SystemCodeCompareAdapter(Context context,
			ArrayList<BasicSystemStatusBean> systemStatuses) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.systemStatuses = systemStatuses;
		statusTexts.clear();
		statusTexts.put(0, this.context.getResources().getString(R.string.system_code_compare_null));
		statusTexts.put(1, this.context.getResources().getString(R.string.system_code_compare_cleared));
		statusTexts.put(2, this.context.getResources().getString(R.string.system_code_compare_found));
	}

	@Override
	public final Object getChild(int groupPosition, int childPosition) {
		return systemStatuses.get(groupPosition).getSystemFaultCodeBean()
				.get(childPosition);
	}

	@Override
	public final long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions; because hasStableIds returns true, the list treats the same
		// position as the same item across data changes.
		return childPosition;
	}

	@Override
	public final View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View view, ViewGroup parent) {
		if (view == null) {
			childHolder = new CompareChildHolder();

			// Inflated with no root, so the list view supplies the row's layout params when it
			// attaches it.
			view = inflater.inflate(R.layout.item_system_sub_status, null);

			childHolder.titleText = (TextView) view
					.findViewById(R.id.tv_sys_code_compare_sub_item_title);
			// Italic is applied on top of the typeface set by the layout, which keeps its font
			// family.
			childHolder.titleText.setTypeface(childHolder.titleText.getTypeface(), Typeface.ITALIC);

			childHolder.postText = (TextView) view
					.findViewById(R.id.tv_sys_code_compare_sub_item_post);
			childHolder.postText.setTypeface(childHolder.postText.getTypeface(), Typeface.ITALIC);

			childHolder.preText = (TextView) view
					.findViewById(R.id.tv_sys_code_compare_sub_item_pre);
			childHolder.preText.setTypeface(childHolder.preText.getTypeface(), Typeface.ITALIC);

			view.setTag(childHolder);
		} else {
			childHolder = (CompareChildHolder) view.getTag();
		}

		// getChildrenCount reports 0 for a null or empty list, so child rows are only requested
		// for groups that have codes.
		currentFaultCodes = systemStatuses.get(groupPosition)
				.getSystemFaultCodeBean();
		if (currentFaultCodes != null
				&& systemStatuses.get(groupPosition).getSystemFaultCodeBean()
						.size() > 0) {
			String title = currentFaultCodes.get(childPosition).getTitle()
					+ " "
					+ currentFaultCodes.get(childPosition).getContext();
			// The compare status arrives as a numeric string; any value that is not a valid int
			// throws NumberFormatException here.
			int status = Integer.parseInt(currentFaultCodes.get(childPosition).getstaus_forCompare());
			// Orange is the fallback background. Cases 0 and 2 keep it unless the theme supplies
			// its found attribute, while case 1 always switches to green or to the themed cleared
			// attribute.
			int colorResource = R.drawable.item_background_compare_orange;
			switch (status) {
			// Example: status "0" puts the key-0 label in pre and the key-2 label in post.
			case 0:
				postText = statusTexts.get(2);
				preText = statusTexts.get(0);
				if(GDApplication.isThemeEnabled())
					colorResource = AppUtils.getThemeResourceId(context, R.attr.sys_code_compare_found);
				childHolder.titleText.setBackgroundResource(colorResource);
				childHolder.preText.setBackgroundResource(colorResource);
				childHolder.postText.setBackgroundResource(colorResource);
				break;
			// Status "1": pre shows the key-2 label and post shows the key-1 label.
			case 1:
				postText = statusTexts.get(1);
				preText = statusTexts.get(2);
				if(GDApplication.isThemeEnabled())
					colorResource = AppUtils.getThemeResourceId(context, R.attr.sys_code_compare_cleared);
				else
					colorResource = R.drawable.item_background_compare_green;
				childHolder.titleText.setBackgroundResource(colorResource);
				childHolder.preText.setBackgroundResource(colorResource);
				childHolder.postText.setBackgroundResource(colorResource);
				break;
			// Status "2": both labels use key 2, on the same background that case 0 uses.
			case 2:
				preText = statusTexts.get(2);
				postText = statusTexts.get(2);
				if(GDApplication.isThemeEnabled())
					colorResource = AppUtils.getThemeResourceId(context, R.attr.sys_code_compare_found);
				childHolder.titleText.setBackgroundResource(colorResource);
				childHolder.preText.setBackgroundResource(colorResource);
				childHolder.postText.setBackgroundResource(colorResource);
				break;
			default:
				break;
			}
			childHolder.titleText.setText(title);
			childHolder.postText.setText(postText);
			childHolder.preText.setText(preText);
		}
		return view;
	}

	@Override
	public final int getChildrenCount(int groupPosition) {
		// Counts a group's fault codes and treats a null list as empty.
		if (systemStatuses.get(groupPosition).getSystemFaultCodeBean() != null
				&& systemStatuses.get(groupPosition).getSystemFaultCodeBean()
						.size() > 0)
			return systemStatuses.get(groupPosition).getSystemFaultCodeBean()
					.size();
		else
			return 0;
	}

	@Override
	public final Object getGroup(int groupPosition) {
		return systemStatuses.get(groupPosition);
	}

	@Override
	public final int getGroupCount() {
		return systemStatuses.size();
	}

	@Override
	public final long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public final View getGroupView(int groupPosition, boolean isExpanded, View view,
			ViewGroup parent) {
		if (view == null) {
			groupHolder = new CompareGroupHolder();

			view = inflater.inflate(R.layout.item_system_main_status, null);

			groupHolder.container = (RelativeLayout) view.findViewById(R.id.ll_sys_code_compare_main_item);

			groupHolder.nameText = (TextView) view
					.findViewById(R.id.tv_sys_code_compare_main_item_name);

			groupHolder.indicator = (ImageView) view.findViewById(R.id.iv_sys_code_compare_main_group_indicator);

			view.setTag(groupHolder);
		} else {
			groupHolder = (CompareGroupHolder) view.getTag();
		}

		String systemName = systemStatuses.get(groupPosition).getSystemName();
		groupHolder.nameText.setText(systemName);

		// A group with no codes makes its arrow INVISIBLE rather than GONE, so the arrow still
		// takes up its space in the layout.
		if (getChildrenCount(groupPosition) <= 0) {
			groupHolder.indicator.setVisibility(View.INVISIBLE);
		} else {
			groupHolder.indicator.setVisibility(View.VISIBLE);
			if (isExpanded) {
				// The arrow points up when the group is expanded and down when it is collapsed,
				// and uses the white variants in the dark theme.
				if(GDApplication.isDarkTheme())
					groupHolder.indicator.setImageResource(R.drawable.arrow_up_white);
				else
					groupHolder.indicator.setImageResource(R.drawable.arrow_top);
			} else {
				if(GDApplication.isDarkTheme())
					groupHolder.indicator.setImageResource(R.drawable.arrow_down_white);
				else
					groupHolder.indicator.setImageResource(R.drawable.arrow_bottom);
			}
		}
		return view;
	}

	@Override
	public final boolean hasStableIds() {
		return true;
	}

	@Override
	public final boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Cached view lookups for one group row, stored in the row's tag.
	 */
	final class CompareGroupHolder {
		RelativeLayout container;
		TextView nameText;
		ImageView indicator;
	}

	final class CompareChildHolder {
		TextView titleText;
		TextView preText;
		TextView postText;
	}

}
