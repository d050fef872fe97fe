/*
 * Opens or closes a version's html panel when its indicator is tapped, keeping at most one panel
 * open. Every entry of the fragment's versionList is closed, the tapped one gets the inverse of
 * the isOpen captured at bind time, and the list goes back through setItems to redraw.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.view.View;

import com.renvenix.x431pro.activity.diagnose.SelectSoftVersionFragment;

final class ExpandClickListener implements View.OnClickListener {
    final CarVersionAdapter adapter;
    final int position;
    final boolean isOpen;

    ExpandClickListener(CarVersionAdapter carVersionAdapter, int position, boolean isOpen) {
        adapter = carVersionAdapter;
        this.position = position;
        this.isOpen = isOpen;
    }

    @Override
    public void onClick(View v) {
        if (adapter.callback instanceof SelectSoftVersionFragment) {
            SelectSoftVersionFragment fragment = (SelectSoftVersionFragment) adapter.callback;
            // close all items, then toggle the clicked one
            for (int i = 0; i < fragment.versionList.size(); i++) {
                fragment.versionList.get(i).setOpen(false);
            }
            fragment.versionList.get(position).setOpen(!isOpen);
            fragment.versionAdapter.setItems(fragment.versionList);
            // Moving to another row resets htmlState to -1 so the introduction shows first there;
            // reopening the same row keeps its last tab.
            if (adapter.lastExpandedPosition != position) {
                adapter.htmlState = -1;
                adapter.lastExpandedPosition = position;
            }
        }
    }

}
