package com.renvenix.chart.graph;

/** The buttons of a data stream graph page: values, graph, more. */
public interface GraphButtonListener {
	void onShowValue();

	void onShowGraph();

	void onMoreAction();
}
