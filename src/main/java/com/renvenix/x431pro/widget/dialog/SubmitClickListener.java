/*
 * Validates the serial-number binding form and submits it. The click passes through a fast-click
 * guard and then a fixed chain of checks: a language is selected, the serial number is exactly 12
 * characters, the verification code is not empty, and the user is logged in. The first failure
 * shows a toast and stops. Only when every check passes does it call owner.submitBinding with the
 * language, serial number and code.
 */
package com.renvenix.x431pro.widget.dialog;

import android.text.TextUtils;
import android.view.View;

import com.renvenix.base.util.DeviceUtils;
import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.account.PermissionChecker;

final class SubmitClickListener implements android.view.View.OnClickListener {
    final SnInputPanel owner;
    
    SubmitClickListener(SnInputPanel panel)
    {
        this.owner = panel;
    }
    
    @Override
    public final void onClick(View v)
    {
        int serialInputLength=12;
        // Repeated taps within 2000 ms are ignored by this guard.
        if(!DeviceUtils.isFastClick(2000L,37170)){
            String snNo=null;
            String verify_code=null;
            String lp=null;
            // A position of -1 means no language has been chosen yet.
            if (owner.languageSelector.getSelectItemPostion()== -1)
            {
                ToastUtils.show(owner.mContext, R.string.ait_input_language_tip);
            }
            else
            {
                lp = (String) owner.languageList.get(owner.languageSelector.getSelectItemPostion());
                snNo = owner.snEdit.getText().toString();
                // The length must match exactly. For example, "ABC123" has 6 characters, so it
                // gets the serial-number toast.
                if (TextUtils.isEmpty(snNo) || snNo.length() != serialInputLength)
                {
                    ToastUtils.show(owner.mContext, R.string.ait_intput_sn_tip);
                }
                else
                {
                    verify_code = owner.verifyCodeEdit.getText().toString();
                    if (TextUtils.isEmpty(verify_code))
                    {
                        ToastUtils.show(owner.mContext, R.string.ait_input_verification_code_tip);
                        return;
                    }
                    else if (PermissionChecker.checkLogin(owner.mContext, 1))
                    {
                        owner.submitBinding(lp, snNo, verify_code);
                    }
                }
            }
        }
    }

}
