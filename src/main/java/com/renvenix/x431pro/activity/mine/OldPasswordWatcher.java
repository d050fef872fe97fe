/*
 * Shows a live check on the old-password field of ModifyPasswordFragment. Each edit disables
 * submit. After the edit, text of six or more characters is tested with
 * StringUtils.isValidPassword and the old-password icon marks the result. The button is re-enabled
 * only when isFormValid() passes.
 */
package com.renvenix.x431pro.activity.mine;

import android.text.Editable;
import android.text.TextWatcher;

import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.StringUtils;

final class OldPasswordWatcher implements TextWatcher {
    final ModifyPasswordFragment fragment;

    OldPasswordWatcher(ModifyPasswordFragment modifyPasswordFragment) {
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
        String oldPassword = this.fragment.oldPasswordView.getText().toString();
        // At five characters or fewer the icon is hidden (4 is View.INVISIBLE) rather than marked
        // as failing.
        if (oldPassword.length() > 5) {
            if (!StringUtils.isValidPassword(oldPassword)) {
                ToastUtils.showToast(this.fragment.mContext, R.string.mine_pwd_wrong);
                ModifyPasswordFragment.setIconVisibility(this.fragment.oldPasswordIcon, 0, false);
            } else {
                ModifyPasswordFragment.setIconVisibility(this.fragment.oldPasswordIcon, 0, true);
            }
        } else if (this.fragment.oldPasswordIcon.getVisibility() == 0) {
            ModifyPasswordFragment.setIconVisibility(this.fragment.oldPasswordIcon, 4, false);
        }
        // Runs after every branch, so the button state always reflects the whole form.
        if (this.fragment.isFormValid()) {
            this.fragment.submitButton.setEnabled(true);
        }
    }
}
