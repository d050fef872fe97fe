/*
 * Stores the fault code titles returned for the repair guide query in the adapter and redraws its
 * rows.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import com.renvenix.x431pro.module.IRepair.RepairUtil;

import java.util.List;

/** Receives the fault code titles that have a repair guide. */
final class GuideCallback implements RepairUtil.RepairGuideCallback {
	final FaultCodeAdapter adapter;

	GuideCallback(FaultCodeAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onResult(List<String> titles) {
		// A null or empty result keeps the titles the adapter already had and skips the redraw.
		if (titles != null && !titles.isEmpty()) {
			adapter.guideTitles = titles;
			adapter.notifyDataSetChanged();
		}
	}
}
