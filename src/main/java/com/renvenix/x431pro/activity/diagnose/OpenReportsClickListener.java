/*
 * Click handler that opens ReportsActivityForRed from the fragment's activity through
 * AppUtils.openActivity, passing null as the last argument.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.view.View;

import com.renvenix.x431pro.activity.ReportsActivityForRed;
import com.renvenix.x431pro.utils.AppUtils;

final class OpenReportsClickListener implements View.OnClickListener {
    final CarIconFragmentForAll fragment;

    OpenReportsClickListener(CarIconFragmentForAll fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        AppUtils.openActivity(this.fragment.getActivity(), ReportsActivityForRed.class, null);
    }
}
