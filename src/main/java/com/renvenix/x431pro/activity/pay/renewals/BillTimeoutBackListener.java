/*
 * Goes back one fragment when the activity's back stack has entries, and otherwise closes the
 * activity. The invoice page that BillInfoActivity adds without a back-stack entry therefore ends
 * that screen.
 */
package com.renvenix.x431pro.activity.pay.renewals;

import android.view.View;

/** Leaves the invoice page once its time window has passed. */
final class BillTimeoutBackListener implements View.OnClickListener {
    final BillInfoFragment fragment;

    BillTimeoutBackListener(BillInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (fragment.getActivity().getFragmentManager().getBackStackEntryCount() > 0) {
            fragment.getActivity().getFragmentManager().popBackStack();
        } else {
            fragment.getActivity().finish();
        }
    }
}
