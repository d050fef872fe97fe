package com.renvenix.chart.graph;

/** Called when the graph pages scroll to another page. */
public interface OnScrollPageListener {
	void onScrollPage(int position);
}
