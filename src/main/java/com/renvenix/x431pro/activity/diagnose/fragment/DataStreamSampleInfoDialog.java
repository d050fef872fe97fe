/*
 * Tip dialog explaining sample data streams; button 1 saves the inverted check-box state under
 * is_show_tip_sample_ds, and other buttons change nothing.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.content.Context;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.widget.dialog.TipDialog;

final class DataStreamSampleInfoDialog extends TipDialog {

    final DataStreamShowFragment fragment;

    DataStreamSampleInfoDialog(DataStreamShowFragment owner, Context context) {
        super(context, R.string.sample_ds_information_content);
        fragment = owner;
    }

    @Override // com.renvenix.x431pro.widget.dialog.TipDialog
    public final void doingFinish(int btnId, boolean isChecked) {
        if (btnId == 1) {
            // A checked box writes false, an unchecked one writes true, the same inversion the
            // comparison tip uses.
            PreferenceHelper.getInstance(fragment.getActivity()).putBoolean("is_show_tip_sample_ds", !isChecked);
        }
    }
}
