/*
 * Routes the graph widget's buttons back to the data-stream fragment. Value and graph requests
 * click the bottom-right button found by that label, so they run that button's own handler, and
 * the more action calls handleMoreAction directly.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import com.renvenix.chart.graph.GraphButtonListener;
import com.renvenix.x431.diag.R;

final class DataStreamTabCallback implements GraphButtonListener {

    final DataStreamShowFragment fragment;

    DataStreamTabCallback(DataStreamShowFragment owner) {
        fragment = owner;
    }

    @Override // com.renvenix.chart.graph.GraphButtonListener
    public final void onShowValue() {
        fragment.getBottomRightViewByText(fragment.getString(R.string.btn_value)).performClick();
    }

    @Override // com.renvenix.chart.graph.GraphButtonListener
    public final void onShowGraph() {
        fragment.getBottomRightViewByText(fragment.getString(R.string.btn_graph)).performClick();
    }

    @Override // com.renvenix.chart.graph.GraphButtonListener
    public final void onMoreAction() {
        fragment.handleMoreAction();
    }
}
