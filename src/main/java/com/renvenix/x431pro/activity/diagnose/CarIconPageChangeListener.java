/*
 * Skips the page whose title equals the string for CarIconTitles title id 1: when that page is
 * selected, the fragment is told and the pager moves on to the next page.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.support.v4.view.ViewPager;

import com.renvenix.x431pro.activity.diagnose.caricon.CarIconTitles;

final class CarIconPageChangeListener implements ViewPager.OnPageChangeListener {

    final CarIconFragmentForAll fragment;

    CarIconPageChangeListener(CarIconFragmentForAll all) {
        fragment = all;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final void onPageSelected(int position) {
        // Titles are compared as text, so if position 2 carries that title the pager is moved to
        // position 3.
        String others = fragment.getString(CarIconTitles.getTitleResId(1));
        if (fragment.pagerAdapter.getPageTitle(position)
                .equals(others)) {
            fragment.onSkippedPageSelected();
            fragment.viewPager.setCurrentItem(position + 1);
        }
    }
}
