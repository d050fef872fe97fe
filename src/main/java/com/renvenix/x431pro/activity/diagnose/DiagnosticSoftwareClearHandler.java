/*
 * Handles messages for the software-clearing screen, turning each message code into one set of
 * view updates on the fragment. Code 1 refreshes the serial number label and its dropdown arrow.
 * Code 5 clears login preferences and offers a conflict dialog, and code 6 opens a login dialog.
 * Codes 8, 9 and 11 disable the hide, unhide and delete-mode buttons, 8 only when nothing is
 * selected. Code 10 sets the grid columns and binds the package items. Codes 8, 9 and 10 also
 * dismiss the loading dialog, and unknown codes are ignored.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.login.LoginDialogBuilder;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

final class DiagnosticSoftwareClearHandler extends Handler {

    final DiagnosticSoftwareClearFragment fragment;

    DiagnosticSoftwareClearHandler(DiagnosticSoftwareClearFragment diagnosticSoftwareClearFragment) {
        this.fragment = diagnosticSoftwareClearFragment;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                // Nothing to update while the label view is null.
                if (this.fragment.serialNoView == null) {
                    return;
                }
                this.fragment.serialNoView.setText(this.fragment.currentSerialNo);
                // An empty current serial number is shown as the helper's default unless the
                // fragment is demo-only; currentSerialNo itself stays empty.
                if ("".equals(this.fragment.currentSerialNo) && !this.fragment.isDemoOnly()) {
                    String serialNo = this.fragment.serialNoHelper.getDefaultSerialNo("");
                    this.fragment.serialNoView.setText(serialNo);
                }
                // With zero or one serial number there is nothing to pick, so the arrow and the
                // click listener are removed.
                if (this.fragment.serialNoList == null || this.fragment.serialNoList.size() <= 1) {
                    this.fragment.serialNoView.setCompoundDrawables(null, null, null, null);
                    this.fragment.serialNoView.setOnClickListener(null);
                    return;
                }
                // setBounds is needed because setCompoundDrawables, unlike the intrinsic-bounds
                // variant, uses the drawable's current bounds, and a drawable with empty bounds
                // draws nothing.
                Drawable drawable = this.fragment.mContext.getResources().getDrawable(GDApplication.e() ? R.drawable.matco_arrow_down : R.drawable.up_orange_arrow);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                this.fragment.serialNoView.setCompoundDrawables(null, null, drawable, null);
                // The fragment itself handles clicks on the serial label.
                this.fragment.serialNoView.setOnClickListener(this.fragment);
                return;
            case 5:
                this.fragment.serialNoView.setText(this.fragment.currentSerialNo);
                // Only with a context: sends a logout broadcast, empties the token, sets
                // isconflict to true and writes "0" to login_state and if_auto_login.
                if (this.fragment.mContext != null) {
                    this.fragment.mContext.sendBroadcast(new Intent("logout"));
                    PreferenceHelper.getInstance(this.fragment.mContext).putString("token", "");
                    PreferenceHelper.getInstance(this.fragment.mContext).putBoolean("isconflict", true);
                    PreferenceHelper.getInstance(this.fragment.mContext).putString("login_state", "0");
                    PreferenceHelper.getInstance(this.fragment.mContext).putString("if_auto_login", "0");
                }
                ConfirmDialog confirmDialog = new ConfirmDialog(this.fragment.mContext, R.string.login_conflict_dialog_title, R.string.login_conflict_dialog_content);
                confirmDialog.setTitleStyle(2);
                confirmDialog.setPositiveButton(R.string.btn_confirm, true, new LoginConflictConfirmListener(this));
                confirmDialog.setNegativeButton(R.string.btn_canlce, true, null);
                // The dialog is shown only while the fragment is in the foreground; otherwise it
                // is built and left unshown.
                if (this.fragment.isForeground) {
                    confirmDialog.show();
                    return;
                }
                return;
            case 6:
                this.fragment.serialNoView.setText(this.fragment.currentSerialNo);
                // A new login dialog is made only in the foreground and only when none is showing,
                // so repeated code 6 messages do not stack dialogs.
                if (this.fragment.isForeground && (this.fragment.loginDialog == null || !this.fragment.loginDialog.isShowing())) {
                    this.fragment.loginDialog = new LoginDialogBuilder(this.fragment.mContext).show();
                    return;
                }
                return;
            case 8:
                this.fragment.loadingDialog.dismiss();
                // The buttons are disabled only when no selection remains; while something is
                // still selected they keep their state.
                if (this.fragment.selectedMap.size() == 0) {
                    this.fragment.resetBottomRightEnableByText(this.fragment.bottomButtons, this.fragment.getString(R.string.hide), false);
                    this.fragment.resetBottomRightEnableByText(this.fragment.bottomButtons, this.fragment.getString(R.string.unhide), false);
                    this.fragment.resetBottomRightEnableByText(this.fragment.bottomButtons, this.fragment.getString(R.string.btn_delmode), false);
                    return;
                }
                return;
            case 9:
                // Unlike code 8, this disables the buttons without checking the selection, then
                // redraws the icons before closing the loading dialog.
                this.fragment.resetBottomRightEnableByText(this.fragment.bottomButtons, this.fragment.getString(R.string.hide), false);
                this.fragment.resetBottomRightEnableByText(this.fragment.bottomButtons, this.fragment.getString(R.string.unhide), false);
                this.fragment.resetBottomRightEnableByText(this.fragment.bottomButtons, this.fragment.getString(R.string.btn_delmode), false);
                this.fragment.iconAdapter.notifyDataSetChanged();
                this.fragment.loadingDialog.dismiss();
                return;
            case 10:
                // When e() and G() are true, the grid and the adapter both use the stored icon
                // size (default 6). When only e() is true, the adapter gets the stored value plus
                // one and the grid gets one less than stored; for example, a stored 6 gives the
                // adapter 7 and the grid 5. If k() is true, the adapter count is then forced to 5.
                if (GDApplication.e()) {
                    if (GDApplication.G()) {
                        int iconSize = PreferenceHelper.getInstance(this.fragment.mContext).getInt("matco_icon_size", 6);
                        this.fragment.gridView.setNumColumns(iconSize);
                        this.fragment.iconAdapter.setColumnCount(iconSize);
                    } else {
                        int iconSize = PreferenceHelper.getInstance(this.fragment.mContext).getInt("matco_icon_size", 6) + 1;
                        this.fragment.gridView.setNumColumns(iconSize - 2);
                        this.fragment.iconAdapter.setColumnCount(iconSize);
                    }
                }
                if (GDApplication.k()) {
                    this.fragment.iconAdapter.setColumnCount(5);
                }
                // Items come from index 2 of the filtered or the full groups, depending on
                // isFiltered; a null source leaves the adapter's items unchanged, but loading
                // still ends.
                if (this.fragment.isFiltered) {
                    if (this.fragment.filteredPackages != null) {
                        this.fragment.iconAdapter.setItems(this.fragment.filteredPackages.get(2));
                    }
                } else if (this.fragment.allPackages != null) {
                    this.fragment.iconAdapter.setItems(this.fragment.allPackages.get(2));
                }
                this.fragment.isLoading = false;
                this.fragment.loadingDialog.dismiss();
                return;
            case 11:
                // Only disables the three buttons; loading state and adapter are untouched.
                this.fragment.resetBottomRightEnableByText(this.fragment.bottomButtons, this.fragment.getString(R.string.hide), false);
                this.fragment.resetBottomRightEnableByText(this.fragment.bottomButtons, this.fragment.getString(R.string.unhide), false);
                this.fragment.resetBottomRightEnableByText(this.fragment.bottomButtons, this.fragment.getString(R.string.btn_delmode), false);
                return;
            default:
                return;
        }
    }
}
