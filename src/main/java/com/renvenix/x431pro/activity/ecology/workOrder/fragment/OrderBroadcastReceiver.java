/*
 * Receives the two work-order broadcasts that WorkOrderListFragment registers for. A refresh
 * broadcast moves the pager back to the first tab. A continue broadcast replaces the current
 * screen with VehicleCheckFragment for the order carried in the intent and brings the activity to
 * the front. Broadcasts that arrive while the fragment has no activity are ignored.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renvenix.x431pro.activity.ecology.workOrder.entity.WorkOrderBean;
import com.renvenix.x431pro.utils.AppUtils;

/**
 * 工单广播接收者
 */
final class OrderBroadcastReceiver extends BroadcastReceiver {

    final WorkOrderListFragment fragment;

    OrderBroadcastReceiver(WorkOrderListFragment workOrderListFragment) {
        fragment = workOrderListFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            String action = intent.getAction();
            if ("RECEIVER_REFRESH_ORDER_DATA".equals(action)) {
                if (fragment.pager != null && fragment.currentTab != 0) {
                    fragment.pager.setCurrentItem(0);
                }
            } else if ("RECEIVER_ACTION_CONTINUE".equals(action)) {
                Bundle bundle = new Bundle();
                // The order arrives as an extra keyed by the action name itself and is handed on
                // under the key work_order_info.
                bundle.putSerializable("work_order_info", (WorkOrderBean) intent.getSerializableExtra("RECEIVER_ACTION_CONTINUE"));
                fragment.deleteAndAddFragment(VehicleCheckFragment.class.getName(), bundle, true);
                AppUtils.moveToFront(activity, activity.getClass());
            }
        }
    }
}
