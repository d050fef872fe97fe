/*
 * Toggles a row's HTML details panel. Every entry in the fragment's softVersionList is collapsed,
 * then the tapped entry is set to the opposite of the open state captured when its row was bound.
 * The list is then pushed back through setItems, which triggers a rebind, so at most one row is
 * open afterwards.
 */
package com.renvenix.x431pro.activity.diagnose.carversion;

import android.view.View;

import com.renvenix.x431pro.activity.diagnose.SelectSoftVersionFragment;

final class ExpandClickListener implements
        android.view.View.OnClickListener {
    final VersionListAdapter adapter;
    final int position;
    final boolean open;

    ExpandClickListener(VersionListAdapter adapter, int position, boolean open) {
        this.adapter = adapter;
        this.position = position;
        this.open = open;
    }

    @Override
    public void onClick(View v) {
        if (adapter.callback instanceof SelectSoftVersionFragment) {
            SelectSoftVersionFragment fragment = (SelectSoftVersionFragment) adapter.callback;
            // 收起所有项, 再切换当前项的展开状态
            for (int i = 0; i < fragment.softVersionList.size(); i++) {
                fragment.softVersionList.get(i).setOpen(false);
            }
            fragment.softVersionList.get(position).setOpen(!open);
            fragment.versionListAdapter.setItems(fragment.softVersionList);
            // Opening a different row resets htmlMode to -1, so that row starts on its
            // introduction tab; tapping the same row again keeps the current tab.
            if (adapter.expandedPosition != position) {
                adapter.htmlMode = -1;
                adapter.expandedPosition = position;
            }
        }
    }
}
