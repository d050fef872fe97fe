/*
 * Collects a new account's name, password, optional email and connector serial number, then checks
 * them locally. If they pass, it sends one registration request. On success it opens
 * RegisterFinishActivity with the serial number and closes itself. The field values are copied
 * into members on click because doInBackground reads them later. The loading dialog shown before
 * the request is dismissed on every outcome: success, a refusal by the service, or a failure.
 */
package com.renvenix.x431pro.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431pro.activity.LoginBaseActivity;
import com.renvenix.x431pro.module.user.action.UserAction;
import com.renvenix.x431pro.module.user.model.RegistResponse;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.mibevik.expedition.pro.R;

/** Registration of a user with the connector's serial number; a success goes on to RegisterFinishActivity. */
public class RegistActivity extends LoginBaseActivity implements View.OnClickListener {
	private static final int REQ_REGIST_CODE = 0xCB;

	private EditText editUsername;
	private EditText editPassword;
	private EditText editConfirmPassword;
	private EditText editEmail;
	private EditText editSerialNo;
	private String username;
	private String password;
	private String email;
	private String serialNo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_regist);
		setTitle(R.string.user_guide_register);
		editUsername = (EditText) findViewById(R.id.edit_username);
		editPassword = (EditText) findViewById(R.id.edit_password);
		editConfirmPassword = (EditText) findViewById(R.id.edit_confirm_password);
		editEmail = (EditText) findViewById(R.id.edit_email);
		editSerialNo = (EditText) findViewById(R.id.edit_serialno);
		findViewById(R.id.btn_regist).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() != R.id.btn_regist) {
			return;
		}
		// Name, email and serial number are trimmed but the password is not, so spaces in a
		// password stay part of it and must match the confirmation exactly.
		username = editUsername.getText().toString().trim();
		password = editPassword.getText().toString();
		email = editEmail.getText().toString().trim();
		serialNo = editSerialNo.getText().toString().trim();
		// Checks run in order and only the first problem is shown; for example, an empty name
		// hides a password mismatch.
		if (TextUtils.isEmpty(username)) {
			NToast.shortToast(mContext, R.string.login_input_username);
		} else if (TextUtils.isEmpty(password)) {
			NToast.shortToast(mContext, R.string.login_input_password);
		} else if (!password.equals(editConfirmPassword.getText().toString())) {
			NToast.shortToast(mContext, R.string.register_password_not_match);
		} else if (!TextUtils.isEmpty(email) && !StringUtils.isEmail(email)) {
			NToast.shortToast(mContext, R.string.register_email_format);
		} else if (TextUtils.isEmpty(serialNo)) {
			NToast.shortToast(mContext, R.string.ait_intput_sn_tip);
		} else {
			LoadDialog.show(mContext);
			request(REQ_REGIST_CODE);
		}
	}

	@Override
	public Object doInBackground(int requestCode) throws HttpException {
		if (requestCode == REQ_REGIST_CODE) {
			return new UserAction(mContext).regist(username, password, email, serialNo);
		}
		return super.doInBackground(requestCode);
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		if (requestCode != REQ_REGIST_CODE) {
			super.onSuccess(requestCode, result);
			return;
		}
		LoadDialog.dismiss(mContext);
		RegistResponse response = (RegistResponse) result;
		// A null reply is treated as a failure with state -999 and goes through onFailure.
		if (response == null) {
			onFailure(requestCode, -999, null);
		} else if (!isSuccess(response.getCode())) {
			// A refusal shows the service's message and leaves the form filled in for another try.
			NToast.longToast(mContext, response.getMessage());
		} else {
			Intent intent = new Intent(this, RegisterFinishActivity.class);
			// The serial number as typed, after trimming, is passed on under "serialNo".
			intent.putExtra("serialNo", serialNo);
			startActivity(intent);
			finish();
		}
	}

	@Override
	public void onFailure(int requestCode, int state, Object result) {
		// The base class handles the failure first, and the dialog is then dismissed only for the
		// registration request.
		super.onFailure(requestCode, state, result);
		if (requestCode == REQ_REGIST_CODE) {
			LoadDialog.dismiss(mContext);
		}
	}
}
