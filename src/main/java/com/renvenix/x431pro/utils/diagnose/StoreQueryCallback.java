/*
 * Handles the result of a store lookup made for a given order type. On success the whole result
 * Bundle is copied into an Intent. That Intent opens the pickup screen for order type "1" and the
 * work-order screen for any other value, including null. On failure the loading indicator is
 * closed and either a network toast or a prompt leading to store settings is shown. That prompt's
 * buttons are handled by StoreSettingClickListener and DismissClickListener.
 */
package com.renvenix.x431pro.utils.diagnose;

import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.renvenix.common.utils.LogUtils;
import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.ecology.pickup.PickUpActivity;
import com.renvenix.x431pro.activity.ecology.workOrder.WorkOrderActivity;
import com.renvenix.x431pro.module.query.QueryCallback;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

public final class StoreQueryCallback implements QueryCallback {
    final DiagnoseManager launcher;
    final Activity activity;
    final String orderType;

    public StoreQueryCallback(DiagnoseManager activityLauncher, Activity activity, String orderType) {
        this.launcher = activityLauncher;
        this.activity = activity;
        this.orderType = orderType;
    }

    @Override // com.renvenix.x431pro.module.query.QueryCallback
    public final void onResult(Bundle bundle) {
        LoadingDialog.dismissLoading(this.activity);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        // Calling equals on the literal means a null orderType does not throw and goes to
        // WorkOrderActivity.
        if ("1".equals(this.orderType)) {
            AppUtils.startActivity(this.activity, PickUpActivity.class, intent);
        } else {
            AppUtils.startActivity(this.activity, WorkOrderActivity.class, intent);
        }
    }

    @Override // com.renvenix.x431pro.module.query.QueryCallback
    public final void onFailed(int code) {
        LoadingDialog.dismissLoading(this.activity);
        // Code 1 only shows a network toast; every other code shows the store settings prompt.
        if (code == 1) {
            ToastUtils.show(this.activity, this.activity.getString(R.string.network));
            return;
        }
        LogUtils.warn("rlin", "门店查询信息失败");
        ConfirmDialog alertDialog = new ConfirmDialog(this.activity, R.string.dialog_title_default, R.string.ecology_no_store_tip, true);
        // Each button's listener closes the dialog itself; the positive one also opens the store
        // settings screen first.
        alertDialog.setPositiveButton(R.string.ecology_goto_set, false, new StoreSettingClickListener(this, alertDialog));
        alertDialog.setNegativeButton(R.string.cancel, false, new DismissClickListener(this, alertDialog));
        alertDialog.show();
    }
}
