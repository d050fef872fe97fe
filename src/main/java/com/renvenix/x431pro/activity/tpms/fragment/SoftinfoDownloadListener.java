/*
 * Download and install callback for the soft-info page; most events are passed on to
 * DownloadCallback unchanged. A successful install (code 0) on a still-attached fragment posts
 * message 276, which SoftinfoHandler turns into refreshAfterDownload.
 */
package com.renvenix.x431pro.activity.tpms.fragment;

import com.renvenix.x431pro.activity.upgrade.listener.DownloadCallback;

final class SoftinfoDownloadListener extends DownloadCallback {
    final TpmsSoftinfoFragment fragment;

    SoftinfoDownloadListener(TpmsSoftinfoFragment softinfoFragment) {
        this.fragment = softinfoFragment;
    }

    @Override
    public final void onDownloadBegin() {
        if (!this.fragment.isAdded()) {
        }
    }

    @Override
    public final void onDownloadStart(String name) {
        super.onDownloadStart(name);
    }

    @Override
    public final void onDownloadProgress(String name, int value) {
        super.onDownloadProgress(name, value);
    }

    @Override
    public final void onInstallStart(String name) {
        super.onInstallStart(name);
    }

    @Override
    public final void onInstallProgress(String name, int value) {
        super.onInstallProgress(name, value);
        if (!this.fragment.isAdded()) {
        }
    }

    @Override
    public final void onDownloadResult(String name, int value) {
        super.onDownloadResult(name, value);
    }

    // A result code of 0 asks the fragment to refresh its list
    @Override
    public final void onInstallResult(String name, int code) {
        // Returns when the fragment is no longer added, so a result that arrives after leaving the
        // page posts no message.
        if (!this.fragment.isAdded())
            return;
        if (code == 0)
            this.fragment.handler.sendEmptyMessage(276);

    }
}
