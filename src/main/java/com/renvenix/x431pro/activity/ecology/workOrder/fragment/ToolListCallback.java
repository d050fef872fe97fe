/*
 * Once the tool list request succeeds, fills VehicleCommonCheckFragment's tool adapter from the
 * check items held in WorkOrderCache; a failure leaves the adapter as it is.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.fragment;

import com.renvenix.x431pro.activity.ecology.workOrder.callback.ResultCallback;
import com.renvenix.x431pro.activity.ecology.workOrder.entity.WorkOrderCache;

final class ToolListCallback implements ResultCallback {

    final VehicleCommonCheckFragment fragment;

    ToolListCallback(VehicleCommonCheckFragment vehicleCommonCheckFragment) {
        fragment = vehicleCommonCheckFragment;
    }

    @Override
    public final void onSuccess(String result) {
        fragment.toolAdapter.setData(WorkOrderCache.getInstance().toolCheckItems);
    }

    @Override
    public final void onFailure(int statusCode) {

    }
}
