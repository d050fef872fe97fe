/*
 * Opens the tapped order of the check tab as an unfinished order's page.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431pro.activity.ecology.workOrder.entity.WorkOrderBean;

final class CheckOrderClickListener implements AdapterView.OnItemClickListener {
    final WorkOrderListFragment fragment;

    CheckOrderClickListener(WorkOrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position is one past the adapter index, so row 1 opens item 0.
        WorkOrderBean order = fragment.checkAdapter.getItem(position - 1);
        // enterWorkOrder runs before the page opens.
        WorkOrderListFragment.enterWorkOrder(order);
        WorkOrderListFragment.openWorkOrderWeb(fragment, order, false);
    }
}
