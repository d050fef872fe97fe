/*
 * Handles a tap on a model item with the same connector checks as a car icon tap, but starts
 * diagnosis directly through the fragment's SoftPackageManager. With no stored serial it sends the
 * no-connector broadcast. With two different stored serials it opens a ModelVerifyTask picker. A
 * fragment serial starting 98524 or 98454 shows a short toast instead of starting diagnosis.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.StringUtils;

final class ModelItemClickListener implements AdapterView.OnItemClickListener {
    final CarIconFragmentForAll fragment;

    ModelItemClickListener(CarIconFragmentForAll fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String carSerialNo = PreferenceHelper.getInstance(this.fragment.mContext).get("carSerialNo");
        String heavydutySerialNo = PreferenceHelper.getInstance(this.fragment.mContext).get("heavydutySerialNo");
        if (StringUtils.isEmpty(carSerialNo) && StringUtils.isEmpty(heavydutySerialNo)) {
            this.fragment.mContext.sendBroadcast(new Intent("broadcast_no_connector"));
            return;
        }
        // Two different connectors are known: let the user pick the serial number
        if (!StringUtils.isEmpty(carSerialNo) && !StringUtils.isEmpty(heavydutySerialNo) && !carSerialNo.equals(heavydutySerialNo)) {
            new ModelVerifyTask(this, this.fragment.mContext, carSerialNo, heavydutySerialNo).showWithConfirm();
        } else if (this.fragment.serialNo.startsWith("98524") || this.fragment.serialNo.startsWith("98454")) {
            Toast.makeText(this.fragment.mContext, R.string.not_support_not_hd3, 0).show();
        } else {
            this.fragment.serialNo = PreferenceHelper.getInstance(this.fragment.mContext).get("serialNo");
            // The serial passed here is the "serialNo" preference that was just read.
            this.fragment.softPackageManager.startDiagnose(this.fragment.serialNo);
        }
    }
}
