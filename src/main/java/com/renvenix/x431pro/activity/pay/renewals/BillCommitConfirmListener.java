package com.renvenix.x431pro.activity.pay.renewals;

import android.view.View;

/** Submits the invoice of the checked type once the user confirms. */
final class BillCommitConfirmListener implements View.OnClickListener {
    final BillInfoFragment fragment;
    final int billType;

    BillCommitConfirmListener(BillInfoFragment fragment, int billType) {
        this.fragment = fragment;
        this.billType = billType;
    }

    @Override
    public final void onClick(View v) {
        fragment.submitBillInfo(billType);
    }
}
