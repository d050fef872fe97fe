/*
 * Completes the request for the vehicle's onboard tool list for VehicleCommonCheckFragment. Both
 * outcomes close the loading dialog, end the fragment's loading state and then load the check
 * items, so the check list still appears when the tool request fails. Only success copies the
 * cached vehicle tools onto the fragment and shows them before the check items load.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.fragment;

import android.os.Bundle;

import com.renvenix.framework.utils.Logger;
import com.renvenix.x431pro.activity.ecology.workOrder.entity.WorkOrderCache;
import com.renvenix.x431pro.module.callback.ActionCallback;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

final class VehicleCommonCheckCallback implements ActionCallback {

    final VehicleCommonCheckFragment fragment;

    VehicleCommonCheckCallback(VehicleCommonCheckFragment vehicleCommonCheckFragment) {
        fragment = vehicleCommonCheckFragment;
    }

    /**
     * 接车随车工具请求 错误码回调
     */
    @Override
    public final void onFailure(int errorCode) {
        LoadingDialog.dismiss(fragment.mContext);
        fragment.finishLoading();
        fragment.loadCheckItems();
        Logger.debug("workorder", "接车随车工具列表获取失败");
    }

    /**
     * 接车随车工具请求 成功回调
     */
    @Override
    public final void onSuccess(Bundle response) {
        LoadingDialog.dismiss(fragment.mContext);
        fragment.finishLoading();

        fragment.vehicleTools = WorkOrderCache.getInstance().vehicleTools;
        fragment.showVehicleTools(fragment.vehicleTools);
        fragment.loadCheckItems();
    }
}
