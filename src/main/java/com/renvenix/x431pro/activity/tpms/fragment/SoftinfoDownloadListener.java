package com.renvenix.x431pro.activity.tpms.fragment;

import com.renvenix.x431pro.activity.upgrade.callback.UpgradeCallback;

/**
 * Item callbacks are passed straight to the superclass. Only onComplete acts on the fragment.
 */
final class SoftinfoDownloadListener extends UpgradeCallback {
    final TpmsSoftinfoFragment fragment;

    SoftinfoDownloadListener(TpmsSoftinfoFragment softinfoFragment) {
        this.fragment = softinfoFragment;
    }

    @Override
    public final void onBegin() {
        if (!this.fragment.isAdded()) {
        }
    }

    @Override
    public final void onItemBegin(String name) {
        super.onItemBegin(name);
    }

    @Override
    public final void onItemProgress(String name, int value) {
        super.onItemProgress(name, value);
    }

    @Override
    public final void onItemEnd(String name) {
        super.onItemEnd(name);
    }

    @Override
    public final void onItemState(String name, int value) {
        super.onItemState(name, value);
        if (!this.fragment.isAdded()) {
        }
    }

    @Override
    public final void onItemError(String name, int value) {
        super.onItemError(name, value);
    }

    // A result code of 0 asks the fragment to refresh its list
    @Override
    public final void onComplete(String name, int code) {
        // Callbacks can arrive after the fragment is detached. In that case nothing is posted to
        // its handler.
        if (!this.fragment.isAdded())
            return;
        if (code == 0)
            this.fragment.handler.sendEmptyMessage(276);

    }
}
