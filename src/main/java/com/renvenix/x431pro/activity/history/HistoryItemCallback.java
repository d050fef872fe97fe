package com.renvenix.x431pro.activity.history;

/** Row events of the vehicle history list. */
public interface HistoryItemCallback {
	void onItemClick(int position);

	void onDiagnoseClick(int position);

	void onSelectionChanged();
}
