/*
 * AdasCallback that passes the success value to VehiclesInfoCheckFragment.showDownloadTip for its
 * fragment. onFailure2 is empty, so failures produce no reaction.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import com.renvenix.x431pro.utils.AdasManager;

final class ProgressListener implements AdasManager.AdasCallback {
    final VehiclesInfoCheckFragment fragment;

    ProgressListener(VehiclesInfoCheckFragment fragment1) {
        fragment = fragment1;
    }

    @Override
    public final void onFailure2(int i, int j) {
    }

    @Override
    public final void onSuccess2(int i) {
        VehiclesInfoCheckFragment.showDownloadTip(fragment, i);
    }
}
