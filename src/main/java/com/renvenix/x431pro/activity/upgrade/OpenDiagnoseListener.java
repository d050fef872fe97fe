/*
 * Opens DiagnoseActivity from the fragment's main activity with no extra intent data when the
 * attached view is clicked.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.utils.AppUtils;

final class OpenDiagnoseListener implements View.OnClickListener {
    final UpgradeFragmentForPro fragment;

    OpenDiagnoseListener(UpgradeFragmentForPro upgradeFragmentForPro) {
        this.fragment = upgradeFragmentForPro;
    }

    @Override
    public final void onClick(View view) {
        AppUtils.startActivity(this.fragment.mainActivity, DiagnoseActivity.class, (Intent) null);
    }
}
