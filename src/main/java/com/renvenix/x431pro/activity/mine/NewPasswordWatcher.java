/*
 * Shows a live check on the new-password field of ModifyPasswordFragment. Each edit disables
 * submit. After the edit, the watcher validates the new password from six characters up, and keeps
 * the confirm icon in step with whether both fields match. The button comes back only when
 * isFormValid() passes.
 */
package com.renvenix.x431pro.activity.mine;

import android.text.Editable;
import android.text.TextWatcher;

import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.StringUtils;

final class NewPasswordWatcher implements TextWatcher {
    final ModifyPasswordFragment fragment;

    NewPasswordWatcher(ModifyPasswordFragment modifyPasswordFragment) {
        this.fragment = modifyPasswordFragment;
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        this.fragment.submitButton.setEnabled(false);
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        String newPassword = this.fragment.newPasswordView.getText().toString();
        String confirmPassword = this.fragment.confirmPasswordView.getText().toString();
        // For example, "abc12" (5 characters) only hides the icon, while "abc123" is passed to
        // isValidPassword.
        if (newPassword.length() > 5) {
            if (!StringUtils.isValidPassword(newPassword)) {
                ToastUtils.showToast(this.fragment.mContext, R.string.mine_pwd_wrong);
                ModifyPasswordFragment.setIconVisibility(this.fragment.newPasswordIcon, 0, false);
            } else {
                ModifyPasswordFragment.setIconVisibility(this.fragment.newPasswordIcon, 0, true);
                // A confirm value that already matches a valid new password gets its passing mark
                // here, without waiting for an edit in the confirm field.
                if (confirmPassword.equals(newPassword)) {
                    ModifyPasswordFragment.setIconVisibility(this.fragment.confirmPasswordIcon, 0, true);
                }
            }
        } else if (this.fragment.newPasswordIcon.getVisibility() == 0) {
            ModifyPasswordFragment.setIconVisibility(this.fragment.newPasswordIcon, 4, false);
        }
        // Any mismatch hides the confirm icon (4 is View.INVISIBLE), so an earlier match is not
        // left showing after the new password changes. Two empty fields count as equal.
        if (!confirmPassword.equals(newPassword)) {
            ModifyPasswordFragment.setIconVisibility(this.fragment.confirmPasswordIcon, 4, false);
        }
        if (this.fragment.isFormValid()) {
            this.fragment.submitButton.setEnabled(true);
        }
    }
}
