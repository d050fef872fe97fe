/*
 * On click, sets the left menu visibility to 0 and hides the search box. It then opens
 * DiagnoseActivity, passing the bundle held since construction as the select_version extra.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renvenix.x431pro.utils.AppUtils;

final class VersionSelectClickListener implements View.OnClickListener {
    final CarIconFragmentForAll fragment;
    final Bundle data;

    VersionSelectClickListener(CarIconFragmentForAll carIconFragmentForAll, Bundle bundle) {
        this.fragment = carIconFragmentForAll;
        this.data = bundle;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.fragment.setLetfMenuVisibility(0);
        // 8 is View.GONE, so the search box takes no space while the version screen opens.
        this.fragment.searchEdit.setVisibility(8);
        AppUtils.openActivity(this.fragment.getActivity(), DiagnoseActivity.class, new Intent().putExtra("select_version", this.data));
    }
}
