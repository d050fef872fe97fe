package com.renvenix.graph.view;

/** The tabs of a data stream page: values, graph, combined graph. */
public interface OnTabSwitchListener {
	void onValueTab();

	void onGraphTab();

	void onCombinedTab();
}
