/*
 * Builds one horizontal row with a text cell for each value, used by the history list adapters.
 * Column widths come from layout weights instead of fixed sizes.
 */
package com.renvenix.x431pro.activity.history.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

final class HistoryRows {
	static View row(Context context, boolean withSystem, String... cells) {
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		// Without the system column, the last value is dropped: four values give three cells.
		int count = withSystem ? cells.length : cells.length - 1;
		for (int i = 0; i < count; i++) {
			TextView cell = new TextView(context);
			cell.setText(cells[i]);
			// Width 0 with weights shares the row width. The second cell gets weight 2, so the
			// widths split 1:2:1:1.
			row.addView(cell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, i == 1 ? 2f : 1f));
		}
		return row;
	}
}
