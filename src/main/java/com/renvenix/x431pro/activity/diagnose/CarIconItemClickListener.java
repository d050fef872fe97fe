/*
 * Handles a tap on a car icon by checking the connector serial numbers stored in preferences
 * before launching diagnostic software. If neither is stored, it broadcasts that no connector is
 * present. If two different ones are stored, it opens a SerialVerifyTask dialog so the user can
 * pick one. Otherwise it refuses a fragment serial starting 98524 or 98454, and in all other cases
 * launches with the stored "serialNo".
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.manager.SoftPackageManager;
import com.renvenix.x431pro.utils.StringUtils;

final class CarIconItemClickListener implements AdapterView.OnItemClickListener {
    final CarIconFragmentForAll fragment;
    final SoftPackageManager softPackageManager;

    CarIconItemClickListener(CarIconFragmentForAll fragment, SoftPackageManager softPackageManager) {
        this.fragment = fragment;
        this.softPackageManager = softPackageManager;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String carSerialNo = PreferenceHelper.getInstance(this.fragment.mContext).get("carSerialNo");
        String heavydutySerialNo = PreferenceHelper.getInstance(this.fragment.mContext).get("heavydutySerialNo");
        // When both are empty, no connector has been recorded; the broadcast goes out and nothing
        // is launched.
        if (StringUtils.isEmpty(carSerialNo) && StringUtils.isEmpty(heavydutySerialNo)) {
            this.fragment.mContext.sendBroadcast(new Intent("broadcast_no_connector"));
            return;
        }
        // Two different connectors are known: let the user pick the serial number
        if (!StringUtils.isEmpty(carSerialNo) && !StringUtils.isEmpty(heavydutySerialNo) && !carSerialNo.equals(heavydutySerialNo)) {
            new SerialVerifyTask(this, this.fragment.mContext, carSerialNo, heavydutySerialNo).showWithConfirm();
            return;
        }
        // Serial numbers with these prefixes are not supported here
        if (this.fragment.serialNo.startsWith("98524") || this.fragment.serialNo.startsWith("98454")) {
            Toast.makeText(this.fragment.mContext, R.string.not_support_not_hd3, 0).show();
            return;
        }
        // The fragment serial is replaced from the "serialNo" preference only after the prefix
        // check, so that check tested the fragment's earlier value.
        this.fragment.serialNo = PreferenceHelper.getInstance(this.fragment.mContext).get("serialNo");
        this.fragment.launchSoftware(this.softPackageManager, this.fragment.serialNo);
    }
}
