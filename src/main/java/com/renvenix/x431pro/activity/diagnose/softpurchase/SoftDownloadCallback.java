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
    public final void onStart(String str) {
        super.onStart(str);
    }

    @Override
    public final void onProgress(String str, int i) {
        super.onProgress(str, i);
    }

    @Override
    public final void onStateChange(String str, int i) {
        super.onStateChange(str, i);
        if (!(manager.fragment == null || manager.fragment.isAdded())) {
        }
    }

    @Override
    public final void onFinish(String str, int i) {
        // Nothing happens when the fragment exists but is detached. Otherwise a finish code of 0
        // hides the loading dialog, and other codes leave it untouched.
        if (manager.fragment != null && !manager.fragment.isAdded()) {
        } else if (i == 0) {
            LoadingDialog.dismissLoading(manager.context);
        }
    }
}
