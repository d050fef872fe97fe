/*
 * Shows the study-diagnose tip. When closed with button 1, it stores the inverse of the checkbox
 * state under is_show_tip_study_diag.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.Context;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.widget.dialog.TipDialog;

final class StudyDiagTipDialog extends TipDialog {
    final CarIconFragmentForAll fragment;

    StudyDiagTipDialog(CarIconFragmentForAll carIconFragmentForAll, Context context) {
        super(context, R.string.stduy_diag_tip);
        this.fragment = carIconFragmentForAll;
    }

    @Override // com.renvenix.x431pro.widget.dialog.TipDialog
    public final void doingFinish(int which, boolean checked) {
        // Other buttons store nothing. A checked box saves false for is_show_tip_study_diag, and
        // an unchecked one saves true.
        if (which == 1) {
            PreferenceHelper.getInstance(this.fragment.getActivity()).putBoolean("is_show_tip_study_diag", !checked);
        }
    }
}
