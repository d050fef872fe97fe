/*
 * Shows a modal login dialog whose content view is inflated once in the constructor and returned
 * by createContentView. Both fields are capped at 20 characters. The login button checks that both
 * fields are non-empty, showing a toast for the first empty one, before passing them to the
 * subclass through onLogin. The cancel button only calls onCancel. Subclasses decide what login
 * and cancel do, including whether the dialog closes.
 */
package com.renvenix.x431pro.activity.diagnose.dfpv;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.widget.DropdownEditText;
import com.renvenix.x431pro.widget.dialog.BaseDialog;

public abstract class DfpvLoginDialog extends BaseDialog
{
    private View rootView = null;
    Context context = null;
    private DropdownEditText usernameField;
    private EditText passwordField;
    private Button loginButton;
    private Button cancelButton;
    private String username;
    private String password;

    public DfpvLoginDialog(Context context)
    {
        super(context);
        // Touches outside the dialog do not close it, so it ends only through the buttons or
        // whatever the subclass does.
        setCanceledOnTouchOutside(false);
        this.context = context;
        setTitle(R.string.onlineprograming_login_dfpv);
        rootView = LayoutInflater.from(context).inflate(R.layout.dfpv_login, null);
        initViews();
        usernameField = (DropdownEditText) rootView.findViewById(R.id.edit_username);
        usernameField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
        passwordField = (EditText) rootView.findViewById(R.id.edit_password);
        passwordField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
        loginButton = (Button) rootView.findViewById(R.id.btn_login);
        // Both buttons route to this dialog's onClick, which tells them apart by view id.
        loginButton.setOnClickListener(this);
        cancelButton = (Button) rootView.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);
    }

    private void initViews()
    {
        setTitleStyle(2);
    }

    public abstract void onLogin(String username, String password);

    public abstract void onCancel();

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.btn_login)
        {
            username = usernameField.getText().toString();
            password = passwordField.getText().toString();
            // The username is checked first, so if both fields are empty only the username prompt
            // appears and onLogin is not called.
            if (TextUtils.isEmpty(username))
            {
                ToastUtils.showToast(context, R.string.login_input_username);
                return;
            }
            if (TextUtils.isEmpty(password))
            {
                ToastUtils.showToast(context, R.string.login_input_password);
                return;
            }
            onLogin(username, password);
        }
        else if (id == R.id.btn_cancel)
        {
            onCancel();
        }
    }

    @Override
    public final View createContentView()
    {
        return rootView;
    }

}
