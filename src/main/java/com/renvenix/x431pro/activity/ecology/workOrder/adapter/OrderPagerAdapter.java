/*
 * Adds page titles to a view pager adapter built from the given views.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.adapter;

import android.content.Context;
import android.view.View;

import com.renvenix.x431pro.activity.diagnose.adapter.PageViewAdapter;

import java.util.List;

/** The pages of the work order tabs, with their titles. */
public class OrderPagerAdapter extends PageViewAdapter {
    private final List<String> titles;

    public OrderPagerAdapter(List<View> views, List<String> titles, Context context) {
        super(views);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are matched to pages by index, so the list needs one title for each view.
        return titles.get(position);
    }
}
