/*
 * Pages through graph views held in a map keyed by page index. Each page's graph view is added to
 * the container on instantiate and removed on destroy. Positions are used directly as map keys and
 * getCount is the map size, so the keys must run from 0 to size-1.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.x431pro.activity.diagnose.datastream.GraphPage;

import java.util.Map;

/**
 * @Description 曲线系列视图适配器. 支持多系列的子视图管理.
 */
public class GraphPagerAdapter extends PagerAdapter {

	private Map<Integer, ? extends GraphPage> mPageMap;
	ViewGroup.LayoutParams mGraphPageParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.MATCH_PARENT);

	public GraphPagerAdapter(Map<Integer, ? extends GraphPage> pageMap) {
		mPageMap = pageMap;
	}

	@Override
	public int getCount() {
		return mPageMap.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself as the page key, so a plain identity check
		// matches a page to its view.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The size and null checks skip the removal when the map has shrunk or holds no page for
		// this position.
		if (mPageMap.size() > position && mPageMap.get(position) != null) {
			container.removeView(mPageMap.get(position).getGraphView());
		}
	}

	@Override
	public View instantiateItem(ViewGroup container, int position) {
		View page = mPageMap.get(position).getGraphView();
		container.addView(page, mGraphPageParams);

		return page;
	}
}
