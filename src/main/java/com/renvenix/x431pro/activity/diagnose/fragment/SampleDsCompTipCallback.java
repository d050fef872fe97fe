/*
 * Tip dialog for the sample data comparison. It saves whether to show the tip again, then starts
 * the comparison.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.content.Context;

import com.renvenix.common.config.PreferenceManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.widget.dialog.TipDialog;

/**
 * 显示样本数据比对说明
 */
final class SampleDsCompTipCallback extends TipDialog {
    final DataStreamShowFragment fragment;

    SampleDsCompTipCallback(DataStreamShowFragment fragment, Context context) {
        super(context, R.string.sample_ds_comp_information_content);
        this.fragment = fragment;
    }

    @Override
    public final void doingFinish(int id, boolean isChecked) {
        // Any id other than 1 neither saves the choice nor starts the comparison.
        if(id == 1) {
            // The stored flag is the opposite of the checkbox, so a checked box saves false.
            PreferenceManager.getInstance(this.fragment.getActivity()).putBoolean("is_show_tip_comp_sample_ds", !isChecked);
            this.fragment.startSampleCompare();
        }
    }
}
