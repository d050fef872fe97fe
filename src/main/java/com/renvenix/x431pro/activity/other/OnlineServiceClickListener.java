/*
 * Opens the online service screen after a network check, picks the entry point by registration
 * state, and records the menu use.
 */
package com.renvenix.x431pro.activity.other;

import android.content.Intent;
import android.view.View;

import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.account.PermissionChecker;
import com.renvenix.im.OnlineServiceActivity;
import com.renvenix.x431pro.home.StatisticsManager;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;

final class OnlineServiceClickListener implements View.OnClickListener {
    final OtherFragment fragment;

    OnlineServiceClickListener(OtherFragment otherFragment) {
        this.fragment = otherFragment;
    }

    @Override
    public final void onClick(View view) {
        // With no network, only a toast is shown and nothing is reported.
        if (!NetworkUtils.isNetworkAvailable(this.fragment.mContext)) {
            ToastUtils.showToast(this.fragment.mContext, R.string.common_network_unavailable);
            return;
        }
        // Unregistered devices go through OnlineServiceActivity.launch with no login check;
        // registered ones start the activity only if checkLogin(…, 1) passes.
        if (!AppUtils.isRegistered(this.fragment.mContext)) {
            OnlineServiceActivity.launch(this.fragment.getActivity());
        } else if (PermissionChecker.checkLogin(this.fragment.mContext, 1)) {
            this.fragment.startActivity(new Intent(this.fragment.mContext, OnlineServiceActivity.class));
        }
        // Reported whenever the network check passed, even if the login check failed, under a
        // fixed label string.
        StatisticsManager.getInstance().reportMainMenuUse(AppUtils.getSerialNumber(this.fragment.mContext), "在线客服");
    }
}
