/*
 * Page-change listener that keeps two indicator dots in step with a ViewPager: page 0 shows the
 * first dot blue and the second grey, and any other page swaps the two.
 */
package com.renvenix.x431pro.activity;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.renvenix.x431.diag.R;

final class PageDotsChangeListener implements ViewPager.OnPageChangeListener {
	PageDotsChangeListener(HomePageActivityNew hpan,ImageView imgview1,ImageView imgview2){
		homePage=hpan;
		iv1=imgview1;
		iv2=imgview2;
	}

	private final HomePageActivityNew homePage;
	private final ImageView iv1;
	private final ImageView iv2;

	/**
	 * Scroll state and offsets are not needed; only the selected page drives the dots.
	 */
	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		// Every position other than 0, e.g. 1 or 2, lights the second dot, so with more than two
		// pages all pages after the first show the same state.
		if (position == 0) {
			this.iv1.setImageDrawable(this.homePage.activityContext.getResources().getDrawable(R.drawable.bg_cir_blue));
			this.iv2.setImageDrawable(this.homePage.activityContext.getResources().getDrawable(R.drawable.bg_cir_grey));
		} else {
			this.iv2.setImageDrawable(this.homePage.activityContext.getResources().getDrawable(R.drawable.bg_cir_blue));
			this.iv1.setImageDrawable(this.homePage.activityContext.getResources().getDrawable(R.drawable.bg_cir_grey));
		}
	}
}
