/*
 * Tip dialog explaining sample comparison in the data-stream fragment; only button 1 acts, storing
 * the tip preference and then opening the sample comparison.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.content.Context;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.widget.dialog.TipDialog;

final class DataStreamCompInfoDialog extends TipDialog {

    final DataStreamShowFragment fragment;

    DataStreamCompInfoDialog(DataStreamShowFragment owner, Context context) {
        super(context, R.string.sample_ds_comp_information_content);
        fragment = owner;
    }

    @Override // com.renvenix.x431pro.widget.dialog.TipDialog
    public final void doingFinish(int btnId, boolean isChecked) {
        if (btnId == 1) {
            // The check box is stored inverted: checked writes false to
            // is_show_tip_comp_sample_ds, unchecked writes true.
            PreferenceHelper.getInstance(fragment.getActivity()).putBoolean("is_show_tip_comp_sample_ds", !isChecked);
            fragment.showSampleCompare();
        }
    }
}
