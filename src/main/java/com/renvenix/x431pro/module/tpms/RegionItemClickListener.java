/*
 * Handles a tap on a TPMS region row: it saves the tapped row's region id as the KEY_REGION
 * preference, then refreshes the list so the check marks follow the new choice.
 */
package com.renvenix.x431pro.module.tpms;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431pro.activity.GDApplication;

final class RegionItemClickListener implements AdapterView.OnItemClickListener {
    final TpmsRegionFragment fragment;
    final TpmsRegionFragment.RegionAdapter adapter;

    RegionItemClickListener(TpmsRegionFragment tpmsRegionFragment, TpmsRegionFragment.RegionAdapter regionAdapter) {
        fragment = tpmsRegionFragment;
        adapter = regionAdapter;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Column 0 of the row holds the region id, not the position; tapping the second row stores
        // 1.
        int i = fragment.regions[position][0];
        PreferenceHelper.getInstance(GDApplication.getAppContext()).putInt("KEY_REGION", i);
        adapter.notifyDataSetChanged();
    }
}
