/*
 * Shows a live check on the confirm-password field of ModifyPasswordFragment. Each edit first
 * disables the submit button. After the edit, the watcher compares the confirm text with the new
 * password and sets the confirm icon. The button is turned back on only if the fragment's
 * isFormValid() check passes.
 */
package com.renvenix.x431pro.activity.mine;

import android.text.Editable;
import android.text.TextWatcher;

import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.StringUtils;

final class ConfirmPasswordWatcher implements TextWatcher {
    final ModifyPasswordFragment fragment;

    ConfirmPasswordWatcher(ModifyPasswordFragment modifyPasswordFragment) {
        this.fragment = modifyPasswordFragment;
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // The button stays off from the start of every edit until afterTextChanged has checked the
        // whole form again.
        this.fragment.submitButton.setEnabled(false);
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        String confirmPassword = this.fragment.confirmPasswordView.getText().toString();
        String newPassword = this.fragment.newPasswordView.getText().toString();
        // Checks start at six characters. For example, "abc12" (5 characters) only clears the
        // icon, while "abc124" (6 characters) is checked.
        if (confirmPassword.length() > 5) {
            // Nothing is compared until the confirm text is at least as long as the new password
            // and the new-password icon is VISIBLE (0). A shorter confirm that is still being
            // typed therefore raises no mismatch toast.
            if (confirmPassword.length() >= newPassword.length() && this.fragment.newPasswordIcon.getVisibility() == 0) {
                if (!confirmPassword.equals(newPassword)) {
                    ToastUtils.showToast(this.fragment.mContext, R.string.register_password_not_match);
                    // Visibility 0 is View.VISIBLE. The false flag marks the confirm entry as
                    // failing.
                    ModifyPasswordFragment.setIconVisibility(this.fragment.confirmPasswordIcon, 0, false);
                } else if (StringUtils.isValidPassword(confirmPassword)) {
                    ModifyPasswordFragment.setIconVisibility(this.fragment.confirmPasswordIcon, 0, true);
                } else {
                    ToastUtils.showToast(this.fragment.mContext, R.string.mine_pwd_wrong);
                    ModifyPasswordFragment.setIconVisibility(this.fragment.confirmPasswordIcon, 0, false);
                }
            }
        } else if (this.fragment.confirmPasswordIcon.getVisibility() == 0) {
            // Visibility 4 is View.INVISIBLE, so the icon's layout space is kept while the text is
            // too short.
            ModifyPasswordFragment.setIconVisibility(this.fragment.confirmPasswordIcon, 4, false);
        }
        // A failing form leaves the button disabled, as set in beforeTextChanged.
        if (this.fragment.isFormValid()) {
            this.fragment.submitButton.setEnabled(true);
        }
    }
}
