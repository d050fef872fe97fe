/*
 * Handles the top-right menu click by showing an exit confirmation only for the item tagged with
 * the exit-button drawable. Confirming runs ExitConfirmListener with this listener.
 */
package com.renvenix.x431pro.activity.info;

import android.view.View;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.callback.IBottomClickListener;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

/**
 * 右上角菜单点击监听,点击退出时弹出确认对话框
 */
final class ErrorDialogClickListener implements IBottomClickListener {
    final InfoEuroFragment fragment;

    ErrorDialogClickListener(InfoEuroFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(int position, View v) {
        // A null view is ignored.
        if (v == null) {
            return;
        }
        try {
            Object tag = v.getTag(R.id.view_tag_menu);
            // The tag must be an Integer equal to the drawable resource id; any other item falls
            // through with no action.
            if (tag instanceof Integer && (Integer) tag == R.drawable.select_right_top_btn_exit_diag) {
                ConfirmDialog confirm = new ConfirmDialog(fragment.mContext, fragment.getString(R.string.quit_tip), (byte) 0);
                confirm.setNegativeButton(R.string.common_cancel, true, null);
                confirm.setPositiveButton(R.string.common_confirm, true, new ExitConfirmListener(this));
                // In study diagnose mode the title style is set to 0.
                if (DiagnoseConstants.isStudyDiag) {
                    confirm.setTitleStyle(0);
                }
                confirm.show();
            }

        } catch (Exception e) {
            // Any exception while building or showing the dialog is logged and swallowed.
            e.printStackTrace();
        }
    }
}
