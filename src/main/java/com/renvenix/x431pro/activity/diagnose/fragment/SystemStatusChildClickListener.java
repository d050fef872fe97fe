/*
 * Records a tapped child row in the system status list as the current selection, then enables
 * bottom buttons 5 and 2 and the action.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.view.View;
import android.widget.ExpandableListView;

final class SystemStatusChildClickListener implements ExpandableListView.OnChildClickListener {
    final SystemStatusCodeFragment fragment;

    SystemStatusChildClickListener(SystemStatusCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onChildClick(ExpandableListView expandableListView, View view, int parent, int child, long id) {
        // selectedPosition holds the group index, then the child index; ResultPageChangeListener
        // reads index 0 to tell whether anything is selected.
        this.fragment.selectedPosition[0] = parent;
        this.fragment.selectedPosition[1] = child;
        this.fragment.resetBottomRightEnable(5, true);
        this.fragment.resetBottomRightEnable(2, true);
        this.fragment.setActionEnabled(true);
        this.fragment.statusAdapter.setSelection(parent, child);
        // Returning false leaves the click unconsumed, so the list's default child-click handling
        // still runs.
        return false;
    }
}
