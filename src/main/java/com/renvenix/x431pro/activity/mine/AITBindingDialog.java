/*
 * Subclasses the serial-number input panel so that confirming a number starts a binding request on
 * the owning AITEquipmentFragment. Each confirm callback first writes the entered values into that
 * fragment's fields, then shows a loading tip, calls request, and closes the panel.
 */
package com.renvenix.x431pro.activity.mine;

import android.content.Context;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;
import com.renvenix.x431pro.widget.dialog.SnInputPanel;

final class AITBindingDialog extends SnInputPanel {

    final AITEquipmentFragment fragment;

    AITBindingDialog(AITEquipmentFragment aitEquipmentFragment, Context context, boolean z) {
        super(context, z);
        this.fragment = aitEquipmentFragment;
    }

    /**
     * The three-value variant stores sn, code and extra in the fragment's ait fields and sends
     * 38419. The two-value variant below uses the bind fields and sends 38420.
     */
    @Override
    public final void onSnConfirmed(String sn, String code, String extra) {
        this.fragment.aitSn = sn;
        this.fragment.aitCode = code;
        this.fragment.aitExtra = extra;
        LoadingDialog.showLoadingSafe(this.fragment.mContext, this.fragment.mContext.getString(R.string.ait_binding_start_tip), true);
        this.fragment.request(38419);
        dismiss();
    }

    @Override
    public final void onSnConfirmed(String sn, String code) {
        this.fragment.bindSn = sn;
        this.fragment.bindCode = code;
        LoadingDialog.showLoadingSafe(this.fragment.mContext, this.fragment.mContext.getString(R.string.ait_binding_start_tip), true);
        this.fragment.request(38420);
        dismiss();
    }
}
