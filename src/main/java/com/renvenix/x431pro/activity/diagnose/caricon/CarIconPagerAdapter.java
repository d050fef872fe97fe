/*
 * Supplies a ViewPager with ready-made page views kept in a SparseArray. Pages are read by index,
 * not by key, so they appear in the array's ascending key order. Views are attached when the pager
 * asks for them and detached when it drops them.
 */
package com.renvenix.x431pro.activity.diagnose.caricon;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/** Pages of the car icon screen, one grid per page key; the title of a page is its view's tag. */
public class CarIconPagerAdapter extends PagerAdapter {

	private final SparseArray<View> pages;

	public CarIconPagerAdapter(SparseArray<View> pages, Context context) {
		// A null array becomes an empty one, so getCount returns 0 instead of throwing; the
		// context is not kept.
		this.pages = pages == null ? new SparseArray<View>() : pages;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = pages.valueAt(position);
		// A view that already has a parent is not added again, since adding a view that has a
		// parent throws IllegalStateException.
		if (view.getParent() == null) {
			container.addView(view);
		}
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		Object tag = pages.valueAt(position).getTag();
		return tag == null ? "" : tag.toString();
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, so
		// changes to the array show up.
		return POSITION_NONE;
	}
}
