/*
 * Receives repair guide titles from RepairUtil and hands them to the fragment's status adapter,
 * then redraws the list.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import com.renvenix.x431pro.module.IRepair.RepairUtil;

import java.util.List;

final class RepairDataCallback implements RepairUtil.RepairGuideCallback {
    final SystemStatusCodeFragment fragment;

    RepairDataCallback(SystemStatusCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(List<String> repairTitles) {
        // A null or empty result keeps the adapter's previous titles and skips the redraw.
        if (repairTitles != null && !repairTitles.isEmpty()) {
            this.fragment.statusAdapter.repairTitles = repairTitles;
            this.fragment.statusAdapter.notifyDataSetChanged();
        }
    }
}
