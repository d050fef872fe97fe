/*
 * Shows a toast when the dialog's email input loses focus holding text that
 * StringUtils.isValidEmail rejects. It reads the input through the dialog rather than the view it
 * is passed. Gaining focus or valid text does nothing, and the text is neither changed nor
 * blocked.
 */
package com.renvenix.x431pro.widget.dialog;

import android.view.View;

import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.StringUtils;

/**
 * 邮箱地址输入焦点变化监听器
 * 当输入框失去焦点时验证邮箱地址格式是否正确
 */
final class EmailFocusListener implements View.OnFocusChangeListener {

    /**
     * 公司信息对话框实例
     * 用于访问邮箱地址输入框和上下文环境
     */
    final CompanyInfoDialog dialog;

    /**
     * 构造函数
     * @param dialog 公司信息对话框实例
     */
    EmailFocusListener(CompanyInfoDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * 焦点变化回调方法
     * 当邮箱输入框失去焦点且邮箱格式不正确时显示错误提示
     * @param view 焦点变化的视图（邮箱输入框）
     * @param hasFocus 是否获得焦点，true表示获得焦点，false表示失去焦点
     */
    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // 当输入框失去焦点时验证邮箱格式
        if (!hasFocus && !StringUtils.isValidEmail(dialog.emailInput.getText().toString())) {
            // 显示邮箱格式错误提示
            ToastUtils.showToast(dialog.context, R.string.register_email_format);
        }
    }
}
