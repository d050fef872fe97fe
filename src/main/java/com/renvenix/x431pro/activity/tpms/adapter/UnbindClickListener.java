/*
 * Handles a tap on a row's unbind button by storing that device's serial in the fragment's
 * unbindSerial and showing a confirmation dialog that names it. Any dialog the fragment already
 * holds is dismissed and dropped first, so the fragment keeps at most one. The yes and cancel
 * buttons hand off to listeners built on the fragment, and nothing happens while no fragment is
 * attached.
 */
package com.renvenix.x431pro.activity.tpms.adapter;

import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.tpms.fragment.TpmsgunBindFragment;
import com.renvenix.x431pro.activity.tpms.fragment.UnbindCancelListener;
import com.renvenix.x431pro.activity.tpms.fragment.UnbindConfirmListener;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

final class UnbindClickListener implements View.OnClickListener {
    final SerialBindAdapter adapter;
    final int position;

    UnbindClickListener(SerialBindAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.fragment != null) {
            TpmsgunBindFragment fragment = adapter.fragment;
            // Kept on the fragment, where both the dialog text below and the button listeners,
            // which are given only the fragment, can reach it.
            fragment.unbindSerial = fragment.boundDevices.get(position).getSerial_number();
            if (fragment.dialog != null) {
                fragment.dialog.dismiss();
                fragment.dialog = null;
            }
            fragment.dialog = new ConfirmDialog(fragment.mContext, fragment.mContext.getString(R.string.dialog_title_default), fragment.mContext.getString(R.string.ait_unbinding_sn_notice, fragment.unbindSerial), true);
            fragment.dialog.setPositiveButton(R.string.yes, false, new UnbindConfirmListener(fragment));
            fragment.dialog.setNegativeButton(R.string.cancel, false, new UnbindCancelListener(fragment));
            fragment.dialog.show();
        }
    }
}
