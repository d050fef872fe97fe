/*
 * Serial number picker for the description flow. An accepted serial is saved to preferences, the
 * fragment and its SoftPackageManager, and then AustriaEobdSoftwareDescriptionActivity is opened
 * instead of starting diagnosis.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.widget.dialog.SnSelectDialog;

final class SerialVerifyStartTask extends SnSelectDialog {
    final SerialSelectListener listener;

    SerialVerifyStartTask(SerialSelectListener listener, Context context, String carSerialNo, String heavydutySerialNo) {
        super(context, carSerialNo, heavydutySerialNo, true);
        this.listener = listener;
    }

    @Override
    public final void onSelected(String serialNo) {
        // Heavy-duty serials other than 98649 and the 98524/98454 serials are not supported here
        if ((AppUtils.isHeavyDutySerialNo(serialNo, this.listener.fragment.mContext) && !serialNo.startsWith("98649")) || serialNo.startsWith("98524") || serialNo.startsWith("98454")) {
            // A refused serial stops here, so no preference or field is changed.
            Toast.makeText(this.listener.fragment.mContext, R.string.not_support_not_hd3, 0).show();
            return;
        }
        PreferenceHelper.getInstance(this.listener.fragment.getActivity()).put("serialNo", serialNo);
        this.listener.fragment.serialNo = serialNo;
        this.listener.fragment.softPackageManager.serialNo = serialNo;
        this.listener.fragment.isOpeningDescription = true;
        this.listener.fragment.mContext.startActivity(new Intent(this.listener.fragment.mContext, AustriaEobdSoftwareDescriptionActivity.class));
    }
}
