/*
 * Opens WalletRecommendActivity from the fragment only when PermissionChecker.checkLogin(…, 1)
 * returns true, and does nothing otherwise; the tool list uses the same gate for its
 * wallet_recommend row.
 */
package com.renvenix.x431pro.activity.other;

import android.content.Intent;
import android.view.View;

import com.renvenix.x431pro.account.PermissionChecker;
import com.renvenix.x431pro.activity.wallet.WalletRecommendActivity;

final class WalletRecommendClickListener implements View.OnClickListener {
    final OtherFragment fragment;

    WalletRecommendClickListener(OtherFragment otherFragment) {
        this.fragment = otherFragment;
    }

    @Override
    public final void onClick(View view) {
        if (PermissionChecker.checkLogin(this.fragment.mContext, 1)) {
            this.fragment.startActivity(new Intent(this.fragment.mContext, WalletRecommendActivity.class));
        }
    }
}
