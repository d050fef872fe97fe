/*
 * Handler that applies the results of PayTypeFragment's requests to its views. what 100 marks a
 * success, with arg1 naming the request and obj its payload. what 101 marks a failure, with arg2
 * an error code and obj an optional message string. Successes fill in the software name, fee and
 * expiry date, or move on to the PayPal or credit-card screen. Failures close the loading dialog,
 * offer a fresh login on a conflict, or show a toast.
 */
package com.renvenix.x431pro.activity.mine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.order.bean.OrderCreateResponse;
import com.renvenix.x431pro.module.order.bean.SnInfo;
import com.renvenix.x431pro.module.upgrade.model.ProductUpgradeInfo;
import com.renvenix.x431pro.module.user.dto.ProductUpgradeResponse;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

final class PayTypeHandler extends Handler {

    final PayTypeFragment fragment;

    PayTypeHandler(PayTypeFragment payTypeFragment) {
        this.fragment = payTypeFragment;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 100:
                // arg1 1001 brings an SnInfo that fills the name line and both fee views. The
                // price gets the ￥ sign when the currency name is RMB in any letter case, and US$
                // otherwise; for example, price 99 in "rmb" shows ￥99.
                if (1001 == message.arg1) {
                    SnInfo snInfo = (SnInfo) message.obj;
                    if (snInfo != null) {
                        this.fragment.softwareNameView.setText(this.fragment.getString(R.string.mine_software_name, snInfo.getSoftConfName()));
                        if (snInfo.getCurrencyName().equalsIgnoreCase("RMB")) {
                            this.fragment.feeView.setText(this.fragment.getString(R.string.mine_pay_pal_fee, "￥" + String.valueOf(snInfo.getPrice())));
                            this.fragment.fee2View.setText(this.fragment.getString(R.string.mine_pay_pal_fee, "￥" + String.valueOf(snInfo.getPrice())));
                            return;
                        }
                        this.fragment.feeView.setText(this.fragment.getString(R.string.mine_pay_pal_fee, "US$" + String.valueOf(snInfo.getPrice())));
                        this.fragment.fee2View.setText(this.fragment.getString(R.string.mine_pay_pal_fee, "US$" + String.valueOf(snInfo.getPrice())));
                        return;
                    }
                    return;
                }
                // arg1 1002 brings a ProductUpgradeResponse whose free end time fills the
                // expiration line. The loading dialog closes even when the response or its info is
                // null.
                if (1002 == message.arg1) {
                    ProductUpgradeResponse productUpgradeResponse = (ProductUpgradeResponse) message.obj;
                    if (productUpgradeResponse != null) {
                        ProductUpgradeInfo productUpgradeInfo = productUpgradeResponse.getProductUpgradeInfo();
                        if (productUpgradeInfo != null) {
                            this.fragment.expirationDateView.setText(this.fragment.getString(R.string.mine_expiration_date, productUpgradeInfo.getFreeEndTime()));
                        }
                    }
                    LoadingDialog.dismissLoading(this.fragment.mContext);
                    return;
                }
                // arg1 1003 carries no payload; it reads the PayPal URL already stored in the
                // fragment's orderNumber. An empty value shows the PayPal error toast and stays on
                // this page.
                if (1003 == message.arg1) {
                    LoadingDialog.dismissLoading(this.fragment.mContext);
                    if (TextUtils.isEmpty(this.fragment.orderNumber)) {
                        ToastUtils.show(this.fragment.mContext, R.string.mine_error_paypal);
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("URL", this.fragment.orderNumber);
                    this.fragment.addFragment(PayPalPayFragment.class.getName(), bundle);
                    return;
                }
                // arg1 1004 carries an OrderCreateResponse; its order number goes to
                // CreditCardFragment under "order_sn".
                if (1004 == message.arg1) {
                    LoadingDialog.dismissLoading(this.fragment.mContext);
                    OrderCreateResponse orderCreateResponse = (OrderCreateResponse) message.obj;
                    Bundle args = new Bundle();
                    args.putString("order_sn", orderCreateResponse.getOrdersn());
                    this.fragment.addFragment(CreditCardFragment.class.getName(), args);
                    return;
                }
                return;
            case 101:
                // A failure of request 1001 leaves any loading dialog open; only 1002 to 1004
                // close it here.
                if (1002 == message.arg1 || 1003 == message.arg1 || 1004 == message.arg1) {
                    LoadingDialog.dismissLoading(this.fragment.mContext);
                }
                // Logged in elsewhere: offer to log in again
                if (-1 == message.arg2) {
                    // The dialog is built every time but shown only while the fragment is visible.
                    // A conflict reported after leaving the page is dropped without notice.
                    ConfirmDialog confirmDialog = new ConfirmDialog(this.fragment.mContext, R.string.login_conflict_dialog_title, R.string.login_conflict_dialog_content);
                    confirmDialog.applyButtonBackground(2);
                    confirmDialog.setPositiveButton(R.string.btn_confirm, true, new LoginConflictClickListener(this));
                    confirmDialog.setNegativeButton(R.string.btn_canlce, true, null);
                    if (this.fragment.isVisible()) {
                        confirmDialog.show();
                        return;
                    }
                    return;
                }
                // No toast appears when arg2 is 0, or when obj is missing or is not a String.
                if (message.arg2 == 0 || message.obj == null || !(message.obj instanceof String)) {
                    return;
                }
                // For code 1004019, the server text is replaced. Devices exempt from price
                // configuration, or running with the price override, just hide the software name
                // (View.GONE); all others see the price-configuration error.
                if (message.arg2 == 1004019) {
                    if (AppUtils.isPriceConfigExempt(this.fragment.mContext) || GDApplication.isPriceOverridden()) {
                        this.fragment.softwareNameView.setVisibility(8);
                        return;
                    } else {
                        ToastUtils.show(this.fragment.mContext, this.fragment.getString(R.string.error_price_conf_not_exist));
                        return;
                    }
                }
                ToastUtils.show(this.fragment.mContext, (String) message.obj);
                return;
            default:
                return;
        }
    }
}
