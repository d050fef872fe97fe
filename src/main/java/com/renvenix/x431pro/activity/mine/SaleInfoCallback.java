/*
 * Callback for the sale information query during connector activation. On failure it continues
 * activation; on success it shows a SaleInfoFragment dialog built from the returned bundle plus
 * the serial number.
 */
package com.renvenix.x431pro.activity.mine;

import android.os.Bundle;

import com.renvenix.x431pro.activity.setting.fragment.SaleInfoFragment;
import com.renvenix.x431pro.module.callback.ActionCallback;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

final class SaleInfoCallback implements ActionCallback {
    final ConnectorActivateFragment fragment;

    SaleInfoCallback(ConnectorActivateFragment f) {
        fragment = f;
    }

    @Override
    public final void onFailure(int errorCode) {
        // Results that arrive after the fragment is detached are dropped, so neither the loading
        // dialog nor the fragment manager is touched.
        if (!fragment.isAdded()) {
            return;
        }
        LoadingDialog.dismissLoading(fragment.mContext);
        fragment.continueActivate();
    }

    @Override
    public final void onSuccess(Bundle bundle) {
        if (!fragment.isAdded()) {
            return;
        }
        LoadingDialog.dismissLoading(fragment.mContext);
        SaleInfoFragment saleInfoFragment = new SaleInfoFragment();
        // The response bundle itself becomes the dialog's arguments, with serialNo added to it.
        bundle.putString("serialNo", fragment.serialNo);
        saleInfoFragment.setArguments(bundle);
        saleInfoFragment.show(fragment.getFragmentManager(), "SaleInfoFragment");
    }
}
