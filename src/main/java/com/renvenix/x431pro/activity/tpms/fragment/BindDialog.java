/*
 * Bind dialog that, on confirm, copies the entered serial and code into the owning fragment, shows
 * a loading tip, starts the bind request and closes itself.
 */
package com.renvenix.x431pro.activity.tpms.fragment;

import android.content.Context;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.tpms.BindSerialDialog;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

final class BindDialog extends BindSerialDialog {
    final TpmsgunBindFragment fragment;

    BindDialog(TpmsgunBindFragment tpmsgunBindFragment, Context context) {
        super(context);
        this.fragment = tpmsgunBindFragment;
    }

    @Override
    public final void onBindConfirm(String serialNo, String authCode) {
        this.fragment.serialNumber = serialNo;
        this.fragment.bindCode = authCode;
        LoadingDialog.showLoadingSafe(this.fragment.mContext,
                        this.fragment.mContext.getString(R.string.ait_binding_start_tip), true);
        // 12578 equals the fragment's requestBind (12367 + 211); the two fields set above must be
        // in place first because its background step reads them.
        this.fragment.request(12578);
        dismiss();
    }
}
