package com.renvenix.x431pro.activity.diagnose;

import com.renvenix.x431pro.widget.dialog.LoadingDialog;

/** Closes a loading dialog still open a while after the car icon pages were set up. */
final class CarIconDismissRunnable implements Runnable {

    final CarIconFragmentSetupRunnable owner;

    CarIconDismissRunnable(CarIconFragmentSetupRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.owner.fragment.isAdded()) {
            LoadingDialog.dismissLoading(owner.owner.fragment.mContext);
        }
    }
}
