/*
 * Handles a tap on PayTypeFragment's credit-card option, choosing among three paths by the
 * fragment's flags. Without isPadvHeavy, an Austria purchase opens CreditCardFragment with the
 * existing orderId, and any other purchase shows a loading dialog and sends request 1004. With
 * isPadvHeavy, only a list of exactly one package proceeds: an existing order number opens the
 * card screen directly; otherwise, a new order is started with pay type 2.
 */
package com.renvenix.x431pro.activity.mine;

import android.os.Bundle;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.db.SoftPackage;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

final class PayTypeCreditCardClickListener implements View.OnClickListener {

    final PayTypeFragment fragment;

    PayTypeCreditCardClickListener(PayTypeFragment payTypeFragment) {
        this.fragment = payTypeFragment;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle;
        if (!this.fragment.isPadvHeavy) {
            if (this.fragment.isAustriaBuy) {
                bundle = new Bundle();
                bundle.putString("order_sn", this.fragment.orderId);
                bundle.putString("isAustriaEobd", "isAustriaEobd");
            } else {
                LoadingDialog.showLoadingDelegate(this.fragment.mContext, this.fragment.getString(R.string.string_loading));
                // 1004 is the arg1 value for which PayTypeHandler opens CreditCardFragment with
                // the order number from an OrderCreateResponse.
                this.fragment.request(1004);
                return;
            }
        } else if (this.fragment.softwareItems == null || this.fragment.softwareItems.size() != 1) {
            // A null list, or a list of zero or several packages, ignores the tap because there is
            // no single package to pay for.
            return;
        } else {
            if (!StringUtils.isEmpty(((SoftPackage) this.fragment.softwareItems.get(0)).getOrderSn())) {
                Bundle args = new Bundle();
                args.putString("order_sn", ((SoftPackage) this.fragment.softwareItems.get(0)).getOrderSn());
                this.fragment.addFragment(CreditCardFragment.class.getName(), args);
                return;
            }
            // No order yet: create one first, then continue with the credit card
            PayTypeFragment.startSoftPackageOrder(this.fragment, (SoftPackage) this.fragment.softwareItems.get(0), 2);
            return;
        }
        // Only the Austria branch reaches here, with a bundle holding the order number and the
        // isAustriaEobd marker.
        this.fragment.addFragment(CreditCardFragment.class.getName(), bundle);
    }
}
