/*
 * Builds a scrolling column of icon rows. onActivityCreated calls initView, which lays out
 * getMenuItems() in rows sized by getColumnConfig().
 */
package com.renvenix.x431pro.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.renvenix.x431pro.widget.HomePageItem;

import java.util.List;

/** A screen of icon tiles: row i holds getColumnConfig()[i] tiles, the last count repeating. */
public abstract class BaseIconsFragment extends BaseFragment {
	protected LinearLayout iconsLayout;

	public abstract int[] getColumnConfig();

	public abstract List<HomePageItem> getMenuItems();

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ScrollView scrollView = new ScrollView(mContext);
		iconsLayout = new LinearLayout(mContext);
		iconsLayout.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(iconsLayout);
		return scrollView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
	}

	public void initView() {
		// Removing the old rows first lets initView be called again to rebuild the grid.
		iconsLayout.removeAllViews();
		int[] columns = getColumnConfig();
		List<HomePageItem> items = getMenuItems();
		int row = 0;
		for (int index = 0; index < items.size(); row++) {
			// Rows past the end of the config reuse its last count: with {4, 3} and 10 items, the
			// rows hold 4, 3 and 3. The config must not be empty and each count must be above
			// zero, or the loop fails or never advances.
			int count = columns[Math.min(row, columns.length - 1)];
			LinearLayout rowLayout = new LinearLayout(mContext);
			rowLayout.setOrientation(LinearLayout.HORIZONTAL);
			// The weight sum equals the row's count, so a short last row keeps full-width tiles: 2
			// items in a row of 3 fill two thirds.
			rowLayout.setWeightSum(count);
			for (int i = 0; i < count && index < items.size(); i++, index++) {
				rowLayout.addView(items.get(index).setWeightAndMargin(1.0f, 0).getView());
			}
			iconsLayout.addView(rowLayout);
		}
	}
}
