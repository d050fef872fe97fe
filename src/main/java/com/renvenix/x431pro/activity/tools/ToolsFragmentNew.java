/*
 * Builds a tools home page inside the host activity's container. When the activity is created, it
 * loads a tool list through ToolListManager, sets one right title-bar icon and then lays out three
 * rows of equal weight. The first row gets five tool tiles and the second three tiles plus two
 * extra items, and HomeToolsMenu.populateMenu wires each row to its own click listener. The third
 * row is added empty. initView looks up R.id.container through the activity, so it runs from
 * onActivityCreated once the views exist.
 */
package com.renvenix.x431pro.activity.tools;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.module.tools.ToolListManager;
import com.renvenix.x431pro.module.tools.model.ToolItem;
import com.renvenix.x431pro.widget.HomePageItem;
import com.renvenix.x431pro.widget.HomeToolsMenu;

import java.util.ArrayList;
import java.util.List;

public class ToolsFragmentNew extends BaseFragment {
	private LinearLayout container;
	private LinearLayout firstRow;
	private LinearLayout secondRow;
	private LinearLayout thirdRow;
	private ToolListManager dataSource = null;

	/**
	 * Holds the list that the data source returns after refreshData has run.
	 */
	private ArrayList<ToolItem> moduleList;
	private List<HomePageItem> firstItems;
	private List<HomePageItem> secondItems;

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.home_page_activity, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The manager is refreshed before its list is read, and both calls use the activity's base
		// context.
		dataSource = new ToolListManager(getActivity().getBaseContext());
		dataSource.refreshData(getActivity().getBaseContext());
		moduleList = dataSource.getList();
		// Replaces the title bar's right menu with the single home button drawable.
		resetTitleRightMenu(new int[] { R.drawable.select_right_top_btn_home });
		initView();
	}

	@Override
	public void rightTitleClickEvent(int id, View RightView) {
		// Only delegates to the base class, so right title clicks behave exactly as in
		// BaseFragment.
		super.rightTitleClickEvent(id, RightView);
	
	}

	private void initView() {
		// Found through the activity's view tree, which also holds the view this fragment inflated
		// in onCreateFragmentView.
		container = (LinearLayout) getActivity().findViewById(R.id.container);
		// The three rows share one params object with weight 1, so they split the container's
		// space equally along its orientation.
		LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT, 1);
		firstRow = new LinearLayout(mContext);
		firstRow.setLayoutParams(rowParams);
		firstItems = new ArrayList<HomePageItem>();
		// Each tile gets weight 1.0 and the same margin. getDimension returns a float that the
		// cast truncates, so a 12.75 px value becomes a 12 px margin.
		firstItems.add(new HomePageItem((BaseActivity) getActivity()).setIconRes(R.drawable.tools_oscilloscope_normal)
				.setSubtitle(R.string.tool_item_name_oscillograph)
				.setWeightAndMargin(1.0F, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value)));
		firstItems.add(new HomePageItem((BaseActivity) getActivity()).setIconRes(R.drawable.tools_sensor_normal)
				.setSubtitle(R.string.tool_item_name_sensor)
				.setWeightAndMargin(1.0F, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value)));
		firstItems.add(new HomePageItem((BaseActivity) getActivity()).setIconRes(R.drawable.tools_multimeter_normal)
				.setSubtitle(R.string.tool_item_name_multimeter)
				.setWeightAndMargin(1.0F, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value)));
		firstItems.add(new HomePageItem((BaseActivity) getActivity()).setIconRes(R.drawable.tools_batterycheck_normal)
				.setSubtitle(R.string.tool_item_name_battery_detection)
				.setWeightAndMargin(1.0F, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value)));
		firstItems.add(new HomePageItem((BaseActivity) getActivity()).setIconRes(R.drawable.tools_photograph_normal)
				.setSubtitle(R.string.tool_item_name_photograph)
				.setWeightAndMargin(1.0F, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value)));
		// populateMenu puts the five tiles into firstRow and routes their clicks to
		// FirstRowClickListener, which receives this fragment.
		HomeToolsMenu.populateMenu((BaseActivity) getActivity(), firstItems, firstRow, new FirstRowClickListener(this));
		secondRow = new LinearLayout(mContext);
		secondRow.setLayoutParams(rowParams);
		secondItems = new ArrayList<HomePageItem>();
		secondItems.add(new HomePageItem((BaseActivity) getActivity()).setIconRes(R.drawable.tools_endoscopy_normal)
				.setSubtitle(R.string.tool_item_name_endoscope)
				.setWeightAndMargin(1.0F, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value)));
		secondItems.add(new HomePageItem((BaseActivity) getActivity()).setIconRes(R.drawable.tools_browser_normal)
				.setSubtitle(R.string.tool_item_name_browser)
				.setWeightAndMargin(1.0F, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value)));
		secondItems.add(new HomePageItem((BaseActivity) getActivity()).setIconRes(R.drawable.tools_ignition_normal)
				.setSubtitle(R.string.tool_item_name_ignitionanalysis)
				.setWeightAndMargin(1.0F, (int) mContext.getResources().getDimension(R.dimen.home_page_item_margin_value)));
		// The two items built with the boolean constructor bring this row to five entries, the
		// same count as the first row.
		secondItems.add(new HomePageItem((BaseActivity) getActivity(), true));
		secondItems.add(new HomePageItem((BaseActivity) getActivity(), true));
		HomeToolsMenu.populateMenu((BaseActivity) getActivity(), secondItems, secondRow, new SecondRowClickListener(this));
		thirdRow = new LinearLayout(mContext);
		// A weight sum of 5 matches the five entries per row above, but this row gets no children
		// here.
		thirdRow.setWeightSum(5);
		thirdRow.setLayoutParams(rowParams);

		// The order of these addView calls sets the rows from first to last.
		container.addView(firstRow);
		container.addView(secondRow);
		container.addView(thirdRow);
	}

}
