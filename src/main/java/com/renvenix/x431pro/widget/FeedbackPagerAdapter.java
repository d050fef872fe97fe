/*
 * Feeds a ViewPager from a fixed list of platform fragments, keeping each one added once shown and
 * toggling it with show and hide rather than removing it. instantiateItem and destroyItem queue
 * work into one shared transaction that finishUpdate commits and runs at once, and setPrimaryItem
 * moves the user-visible hint to the current page.
 */
package com.renvenix.x431pro.widget;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** Pages of platform fragments, each kept attached once created, with optional titles. */
public class FeedbackPagerAdapter extends PagerAdapter {
    private final FragmentManager fragmentManager;
    private final List<Fragment> fragments;
    public List<String> titles;
    /**
     * Opened by the first instantiateItem or destroyItem of an update pass and cleared in
     * finishUpdate, so one pass commits as one transaction.
     */
    private FragmentTransaction transaction;
    private Fragment primary;

    public FeedbackPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Null when no titles are set or the list is short, e.g. three pages with two titles give
        // null for position 2.
        return titles != null && position < titles.size() ? titles.get(position) : null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        Fragment fragment = fragments.get(position);
        // destroyItem only hides, so a returning fragment is still added and is shown rather than
        // added twice.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(container.getId(), fragment);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        transaction.hide((Fragment) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if (object != primary) {
            if (primary != null) {
                primary.setUserVisibleHint(false);
            }
            primary = (Fragment) object;
            primary.setUserVisibleHint(true);
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            transaction.commitAllowingStateLoss();
            transaction = null;
            // Runs the commit now so each new fragment has its view before isViewFromObject
            // compares views.
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
