/*
 * Refresh callback from the car icon grid adapter that runs serial checks and then opens
 * AustriaEobdSoftwareDescriptionActivity. Two different stored serials open a
 * SerialVerifyStartTask picker, and a fragment serial starting 98524 or 98454 gets a toast. It has
 * no no-connector branch: with neither serial stored, the flow goes on to the prefix check.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.Intent;
import android.widget.Toast;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.adapter.CarIconGridAdapter;
import com.renvenix.x431pro.utils.StringUtils;

final class SerialSelectListener implements CarIconGridAdapter.RefreshCallback {
    final CarIconFragmentForAll fragment;

    SerialSelectListener(CarIconFragmentForAll fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        String carSerialNo = PreferenceHelper.getInstance(this.fragment.mContext).get("carSerialNo");
        String heavydutySerialNo = PreferenceHelper.getInstance(this.fragment.mContext).get("heavydutySerialNo");
        // Two different connectors are known: let the user pick the serial number
        if (!StringUtils.isEmpty(carSerialNo) && !StringUtils.isEmpty(heavydutySerialNo) && !carSerialNo.equals(heavydutySerialNo)) {
            new SerialVerifyStartTask(this, this.fragment.mContext, carSerialNo, heavydutySerialNo).showWithConfirm();
            return;
        }
        // Serial numbers with these prefixes are not supported here
        if (this.fragment.serialNo.startsWith("98524") || this.fragment.serialNo.startsWith("98454")) {
            Toast.makeText(this.fragment.mContext, R.string.not_support_not_hd3, 0).show();
            return;
        }
        // The serial is loaded after the prefix test, so that test used the fragment's earlier
        // serial.
        this.fragment.serialNo = PreferenceHelper.getInstance(this.fragment.mContext).get("serialNo");
        // The flag is set before the activity starts, so it is already true when the description
        // screen opens.
        this.fragment.isOpeningDescription = true;
        this.fragment.mContext.startActivity(new Intent(this.fragment.mContext, AustriaEobdSoftwareDescriptionActivity.class));
    }
}
