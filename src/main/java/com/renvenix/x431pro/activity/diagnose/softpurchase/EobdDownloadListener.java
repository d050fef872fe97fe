/*
 * Listens to the upgrade check started by EobdSoftPurchase.downloadSoftware and reacts only while
 * the owner's fragment is still added. onStart refreshes the package state on the icon grid and
 * reopens the software through openSoftware, which looks the package up in the database;
 * onFinished with state 0 dismisses the loading dialog. The remaining callbacks forward to the
 * base class.
 */
package com.renvenix.x431pro.activity.diagnose.softpurchase;

import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForAll;
import com.renvenix.x431pro.activity.upgrade.listener.UpgradeListenerBase;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

final class EobdDownloadListener extends UpgradeListenerBase {

    final EobdSoftPurchase owner;

    EobdDownloadListener(final EobdSoftPurchase owner) {
        this.owner = owner;
    }

    @Override
    public final void onBegin(String vin) {
        super.onBegin(vin);
    }

    @Override
    public final void onProgress(final String vin, final int process) {
        super.onProgress(vin, process);
    }

    @Override
    public final void onStateChanged(final String vin, final int state) {
        super.onStateChanged(vin, state);
        if (!owner.fragment.isAdded()) {
            return;
        }
    }

    @Override
    public final void onStart() {
        if (!owner.fragment.isAdded()) {
            return;
        }
        // The package is installed: the grid shows it as such, and it opens.
        ((CarIconFragmentForAll) owner.fragment).refreshSoftPackageState();
        owner.openSoftware(owner.serialNo);
    }

    @Override
    public final void onFinished(final String vin, final int state) {
        if (!owner.fragment.isAdded()) {
            return;
        }
        // Other finish states leave the loading dialog open.
        if (state == 0) {
            LoadingDialog.dismissLoading(owner.context);
        }
    }


}
