/*
 * Tip dialog for sample data that only saves the show-tip choice and starts nothing.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.content.Context;

import com.renvenix.common.config.PreferenceManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.widget.dialog.TipDialog;

/**
 * show sample data tip
 */
final class SampleDsTipCallback extends TipDialog {
    final DataStreamShowFragment fragment;

    SampleDsTipCallback(DataStreamShowFragment fragment, Context context) {
        super(context, R.string.sample_ds_information_content);
        this.fragment = fragment;
    }

    @Override
    public final void doingFinish(int id, boolean isChecked) {
        // Only id 1 saves. The flag stored is the opposite of isChecked, so a checked box writes
        // false to "is_show_tip_sample_ds".
        if(id == 1) {
            PreferenceManager.getInstance(this.fragment.getActivity()).putBoolean("is_show_tip_sample_ds", !isChecked);
        }
    }
}
