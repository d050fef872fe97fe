/*
 * Tip dialog for study replay that stores whether the tip should appear on later taps.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.Context;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.widget.dialog.TipDialog;

final class StudyDiagReplayDialog extends TipDialog {

    final CarIconGridClickListener outer;

    StudyDiagReplayDialog(CarIconGridClickListener listener, Context context) {
        super(context, R.string.stduy_diag_replay_tip);
        outer = listener;
    }

    @Override
    public final void doingFinish(int buttonID, boolean isChecked) {
        // Only button id 1 saves the choice; a checked box stores false, so the tip is not shown
        // on the next study tap.
        if (buttonID == 1) {
            PreferenceHelper.getInstance(outer.fragment.getActivity()).put("is_show_tip_study_diag_replay", !isChecked);
        }
    }
}
