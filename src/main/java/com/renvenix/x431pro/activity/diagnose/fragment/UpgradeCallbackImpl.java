package com.renvenix.x431pro.activity.diagnose.fragment;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.upgrade.callback.UpgradeCallback;

/** Goes on with the VIN check once the vehicle software is ready; a failed download is shown. */
final class UpgradeCallbackImpl implements UpgradeCallback {
    final BaseAIDiagnoseFragment fragment;

    UpgradeCallbackImpl(BaseAIDiagnoseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReady() {
        if (fragment.isAdded()) {
            fragment.delayVinCheck();
        }
    }

    @Override
    public final void onUpgradeResult(String packageId, int result) {
        if (fragment.isAdded()) {
            fragment.showMessageDialog(fragment.getString(result == -200 ? R.string.txt_less_storage_space : R.string.download_upgrade_fail));
        }
    }
}
