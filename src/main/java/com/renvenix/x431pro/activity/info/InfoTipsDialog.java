/*
 * Tips dialog with a checkbox, shown before the account query while the tips flag is on.
 */
package com.renvenix.x431pro.activity.info;

import android.app.Activity;
import android.content.Context;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.widget.dialog.TipDialog;

/**
 * 维修资料说明的提示对话框
 */
final class InfoTipsDialog extends TipDialog {
    final Activity activity;

    InfoTipsDialog(Context context, Activity activity) {
        super(context, R.string.common_title_tips, R.string.repair_infomation_instruction);
        this.activity = activity;
    }

    @Override
    public final void doingFinish(int buttonId, boolean checked) {
        // Other button ids leave the dialog open and store nothing. For id 1, the checkbox state
        // becomes the stored flag, so leaving it unchecked stops later clicks from showing these
        // tips. The query then starts with isClick false.
        if (buttonId == 1) {

            PreferenceHelper.getInstance(activity).putBoolean(
                    "show_cy_infomation_tips",
                    checked);
            CyAccountHelper.checkInfoTipsAndLoad(activity, false);

            dismiss();
        }
    }
}
