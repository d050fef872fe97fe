/*
 * Handles a tap on PayTypeFragment's PayPal option, with the same three paths as the credit-card
 * listener. Without isPadvHeavy, an Austria purchase gets a PayPal URL for orderId from
 * MycarApiClient, and any other purchase shows a loading dialog and sends request 1003. With
 * isPadvHeavy and exactly one package, an existing order number gets its URL from the fragment's
 * upgradeManager; otherwise, an order is created with pay type 1. Each URL is stored in the
 * fragment's orderNumber before PayPalPayFragment opens with it.
 */
package com.renvenix.x431pro.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.renvenix.framework.network.http.RequestException;
import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.db.SoftPackage;
import com.renvenix.x431pro.module.upgrade.remote.MycarApiClient;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

final class PayTypeOrderClickListener implements View.OnClickListener {

    final PayTypeFragment fragment;

    PayTypeOrderClickListener(PayTypeFragment payTypeFragment) {
        this.fragment = payTypeFragment;
    }

    @Override
    public final void onClick(View view) {
        if (!this.fragment.isPadvHeavy) {
            if (this.fragment.isAustriaBuy) {
                try {
                    // The URL is fetched by calling the client directly on the thread running the
                    // click. A RequestException shows the PayPal error toast and keeps the user on
                    // this page.
                    this.fragment.orderNumber = MycarApiClient.getPaypalUrl(this.fragment.orderId);
                    Log.e("createDiagSoftOrder-URL", this.fragment.orderNumber + "-");
                    if (TextUtils.isEmpty(this.fragment.orderNumber)) {
                        ToastUtils.show(this.fragment.mContext, R.string.mine_error_paypal);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("URL", this.fragment.orderNumber);
                    this.fragment.addFragment(PayPalPayFragment.class.getName(), bundle);
                    return;
                } catch (RequestException e) {
                    e.printStackTrace();
                    ToastUtils.show(this.fragment.mContext, R.string.mine_error_paypal);
                    return;
                }
            }
            LoadingDialog.showLoadingDelegate(this.fragment.mContext, this.fragment.getString(R.string.string_loading));
            // 1003 is the arg1 value for which PayTypeHandler opens PayPalPayFragment from the
            // stored orderNumber.
            this.fragment.request(1003);
            return;
        }
        // A null list, or any size other than one, ignores the tap.
        if (this.fragment.softwareItems != null && this.fragment.softwareItems.size() == 1) {
            if (!StringUtils.isEmpty(((SoftPackage) this.fragment.softwareItems.get(0)).getOrderSn())) {
                try {
                    // Reusing the package's existing order number avoids creating a second order
                    // for the same package.
                    this.fragment.orderNumber = this.fragment.upgradeManager.getPaypalUrl(((SoftPackage) this.fragment.softwareItems.get(0)).getOrderSn());
                    Log.e("createDiagSoftOrder-URL", this.fragment.orderNumber + "-");
                    if (TextUtils.isEmpty(this.fragment.orderNumber)) {
                        ToastUtils.show(this.fragment.mContext, R.string.mine_error_paypal);
                    }
                    Bundle args = new Bundle();
                    args.putString("URL", this.fragment.orderNumber);
                    this.fragment.addFragment(PayPalPayFragment.class.getName(), args);
                    return;
                } catch (RequestException e) {
                    e.printStackTrace();
                    ToastUtils.show(this.fragment.mContext, R.string.mine_error_paypal);
                    return;
                }
            }
            // No order yet: create one first, then continue with PayPal
            PayTypeFragment.startSoftPackageOrder(this.fragment, (SoftPackage) this.fragment.softwareItems.get(0), 1);
        }
    }
}
