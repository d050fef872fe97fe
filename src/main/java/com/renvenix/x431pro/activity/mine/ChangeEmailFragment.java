/*
 * Lets the user enter an email, prefilled from the email argument, and binds it to the account
 * through UserAction.bindEmail in a background request. onClick checks the format and stores the
 * address in a field that doInBackground reads, so the request sends the text as it was at the
 * tap. The result handlers close the loading dialog, then leave the page on code 0 or show an
 * error toast.
 */
package com.renvenix.x431pro.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.renvenix.common.utils.ToastUtils;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.module.base.CommonResponse;
import com.renvenix.x431pro.module.user.action.UserAction;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

/** Binds another email address to the user (email argument: the current one). */
public class ChangeEmailFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Request code that routes this fragment's own call through doInBackground, onSuccess and
	 * onFailure; any other code is passed to BaseFragment.
	 */
	static final int REQ_BIND_EMAIL = 30011;

	private EditText emailEdit;
	private String email;

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mine_fragment_change_contact, container, false);
		emailEdit = (EditText) view.findViewById(R.id.change_contact_value);
		emailEdit.setHint(R.string.mine_et_email_prompt);
		// Arguments from getBundle take priority over the fragment's own arguments; with neither,
		// the field starts blank.
		Bundle args = getBundle() != null ? getBundle() : getArguments();
		if (args != null) {
			emailEdit.setText(args.getString("email"));
		}
		view.findViewById(R.id.change_contact_save).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		email = emailEdit.getText().toString().trim();
		// Empty or malformed input stops here with a toast, before any loading dialog is shown or
		// request made.
		if (TextUtils.isEmpty(email) || !StringUtils.isEmail(email)) {
			ToastUtils.show(mContext, R.string.register_email_format);
			return;
		}
		LoadingDialog.showLoading(mContext);
		request(REQ_BIND_EMAIL);
	}

	@Override
	public Object doInBackground(int requestCode) throws HttpException {
		if (requestCode == REQ_BIND_EMAIL) {
			return new UserAction(mContext).bindEmail(email);
		}
		return super.doInBackground(requestCode);
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		if (requestCode != REQ_BIND_EMAIL) {
			super.onSuccess(requestCode, result);
			return;
		}
		LoadingDialog.dismissLoading(mContext);
		CommonResponse response = (CommonResponse) result;
		// A null response and a nonzero code both count as failure.
		if (response != null && response.getCode() == 0) {
			getFragmentManager().popBackStack();
		} else {
			ToastUtils.show(mContext, R.string.mine_bind_email_error);
		}
	}

	@Override
	public void onFailure(int requestCode, int state, Object result) {
		// The dialog is closed only for this request; BaseFragment still handles the failure
		// afterwards.
		if (requestCode == REQ_BIND_EMAIL) {
			LoadingDialog.dismissLoading(mContext);
		}
		super.onFailure(requestCode, state, result);
	}
}
