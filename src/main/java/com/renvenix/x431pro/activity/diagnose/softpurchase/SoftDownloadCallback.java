/*
 * Receives events for a download started from DiagSoftPriceObserver. Start and progress events go
 * to the base class unchanged. The only effect here is closing the loading dialog when a download
 * finishes with result 0, provided the manager's fragment is absent or still added.
 */
package com.renvenix.x431pro.activity.diagnose.softpurchase;

import com.renvenix.x431pro.activity.upgrade.download.DownloadCallback;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

/**
 * 车型软件下载回调
 */
final class SoftDownloadCallback extends DownloadCallback {

    final SoftPurchaseManager manager;

    SoftDownloadCallback(SoftPurchaseManager softPurchaseManager) {
        manager = softPurchaseManager;
    }

    @Override
    public final void onPrepare() {
        if (!(manager.fragment == null || manager.fragment.isAdded())) {
        }
    }

    @Override
    public final void onStart(String packageId) {
        super.onStart(packageId);
    }

    @Override
    public final void onProgress(String packageId, int progress) {
        super.onProgress(packageId, progress);
    }

    @Override
    public final void onStateChange(String packageId, int state) {
        super.onStateChange(packageId, state);
        if (!(manager.fragment == null || manager.fragment.isAdded())) {
        }
    }

    @Override
    public final void onFinish(String packageId, int result) {
        // A fragment that exists but is detached skips the dismiss, and a non-zero result does
        // nothing here.
        if (manager.fragment != null && !manager.fragment.isAdded()) {
        } else if (result == 0) {
            LoadingDialog.dismissLoading(manager.context);
        }
    }
}
