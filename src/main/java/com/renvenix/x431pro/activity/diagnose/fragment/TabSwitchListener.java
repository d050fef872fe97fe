/*
 * Maps tab switches onto the data stream screen's own actions.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import com.renvenix.graph.view.OnTabSwitchListener;
import com.renvenix.x431.diag.R;

/**
 * tab切换事件
 */
final class TabSwitchListener implements OnTabSwitchListener {
    final DataStreamShowFragment fragment;

    TabSwitchListener(DataStreamShowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onValueTab() {
        // The value and graph tabs look up the bottom-right button by its localized label and
        // click it, so that button's handler does the work.
        this.fragment.getBottomRightViewByText(this.fragment.getString(R.string.btn_value)).performClick();
    }

    @Override
    public final void onGraphTab() {
        this.fragment.getBottomRightViewByText(this.fragment.getString(R.string.btn_graph)).performClick();
    }

    @Override
    public final void onCombinedTab() {
        this.fragment.showCombinedView();
    }
}
