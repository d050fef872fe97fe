/*
 * Opens SoftPackageDetailActivity for the fragment's software package. It only acts when the list
 * holds exactly one package, and sends the price, name and package id as strings with isFirst set
 * to 1.
 */
package com.renvenix.x431pro.activity.mine;

import android.content.Intent;
import android.view.View;

import com.renvenix.x431pro.activity.upgrade.SoftPackageDetailActivity;
import com.renvenix.x431pro.utils.db.SoftPackage;
import com.renvenix.x431pro.utils.StringUtils;

final class PayTypeClickListener implements View.OnClickListener {
    final PayTypeFragment fragment;

    PayTypeClickListener(PayTypeFragment payTypeFragment) {
        this.fragment = payTypeFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // A null list or a list of any other size leaves the click with no effect.
        if (this.fragment.softwareItems != null && this.fragment.softwareItems.size() == 1) {
            Intent intent = new Intent(this.fragment.getActivity(), SoftPackageDetailActivity.class);
            intent.putExtra("price", String.valueOf(((SoftPackage) this.fragment.softwareItems.get(0)).getTotalPrice()));
            // An empty display name falls back to the package name.
            intent.putExtra("name", StringUtils.isEmpty(((SoftPackage) this.fragment.softwareItems.get(0)).getDisplayName()) ? ((SoftPackage) this.fragment.softwareItems.get(0)).getSoftPackageName() : ((SoftPackage) this.fragment.softwareItems.get(0)).getDisplayName());
            intent.putExtra("packageId", String.valueOf(((SoftPackage) this.fragment.softwareItems.get(0)).getSoftPackageId()));
            intent.putExtra("isFirst", 1);
            this.fragment.mContext.startActivity(intent);
        }
    }
}
