/*
 * Turns clicks on registered views into tab-selection callbacks that share one
 * FragmentTransaction. Each Tab is stored under its own view, and onClick looks it up and ignores
 * it if isEnable returns false. setTab compares the clicked tab with the selected one and then
 * calls either the reselect callback or the unselect-then-select pair. The transaction is
 * committed only when a callback has added operations to it.
 */
package com.renvenix.x431pro.activity.diagnose.datastream;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class BottomActionBar implements View.OnClickListener {
    /**
     * Keyed by the tab's view, so registering a second tab with the same view replaces the first.
     */
    private Map<View, Tab> mTabMap = new HashMap<View, Tab>();

    private Tab mSelectedTab;
    private Activity mActivity;
    /**
     * View of the most recent enabled tab click; removeTab clears it when that tab is removed.
     */
    private View mLastClickView = null;

    public View getLastClickView() {
        return mLastClickView;
    }

    public BottomActionBar(Activity activity) {
        mActivity = activity;
    }

    public void addTab(Tab tab) {
        mTabMap.put(tab.mTabView, tab);
        tab.mTabView.setOnClickListener(this);
    }

    public void removeTab(Tab tab) {
        if (mLastClickView == tab.mTabView) {
            mLastClickView = null;
        }
        mTabMap.remove(tab.mTabView);
        tab.mTabView.setOnClickListener(null);
    }

    public static abstract class Tab {
        View mTabView;
        TabListener mListener;

        public Tab(View view) {
            this.mTabView = view;
        }

        /**
         * Returns this so the listener can be chained onto construction; a tab needs a listener
         * before it is clicked, because setTab calls it without a null check.
         */
        public Tab setTabListener(TabListener listener) {
            this.mListener = listener;
            return this;
        }

        public TabListener getCallback() {
            return mListener;
        }

        public abstract boolean isEnable();
    }

    public interface TabListener {
        void onTabSelected(Tab tab, FragmentTransaction ft);

        void onTabUnselected(Tab tab, FragmentTransaction ft);

        void onTabReselected(Tab tab, FragmentTransaction ft);
    }

    @Override
    public void onClick(View v) {
        synchronized (mTabMap) {
            Tab tab = mTabMap.get(v);
            // A disabled tab is ignored completely, so neither the selection nor the last-click
            // view changes.
            if (tab.isEnable()) {
                mLastClickView = v;
                setTab(tab);
            }
        }
    }

    private void setTab(Tab tab) {
        // The back stack is disallowed, so tab switches committed here cannot be undone with Back.
        FragmentTransaction trans = mActivity.getFragmentManager()
                .beginTransaction().disallowAddToBackStack();
        if (mSelectedTab == tab) {
            if (mSelectedTab != null) {
                mSelectedTab.getCallback().onTabReselected(mSelectedTab, trans);
            }
        } else {
            // The old tab gets onTabUnselected before the new tab gets onTabSelected, both in the
            // same transaction, so their fragment operations commit together.
            if (mSelectedTab != null) {
                mSelectedTab.getCallback().onTabUnselected(mSelectedTab, trans);
            }
            mSelectedTab = tab;
            if (mSelectedTab != null) {
                mSelectedTab.getCallback().onTabSelected(mSelectedTab, trans);
            }
        }

        // The commit is skipped when no callback queued an operation.
        if (!trans.isEmpty()) {
            trans.commit();
        }
    }
}
