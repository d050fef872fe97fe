/*
 * Lets the user enter a phone number, prefilled from the phone_number argument, and binds it
 * through UserAction.bindMobile in a background request. Only emptiness is checked before sending.
 * The number is kept in a field for doInBackground, and the result returns to the previous page on
 * code 0 or shows the bind error.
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
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

/** Binds another phone number to the user (phone_number argument: the current one). */
public class ChangePhoneFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Request code for the bind call; any other code is handed to BaseFragment.
	 */
	static final int REQ_BIND_MOBILE = 30012;

	private EditText phoneEdit;
	private String phone;

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mine_fragment_change_contact, container, false);
		phoneEdit = (EditText) view.findViewById(R.id.change_contact_value);
		// This only chooses the phone keyboard; the number's format is never checked, only its
		// emptiness.
		phoneEdit.setInputType(android.text.InputType.TYPE_CLASS_PHONE);
		Bundle args = getBundle() != null ? getBundle() : getArguments();
		if (args != null) {
			phoneEdit.setText(args.getString("phone_number"));
		}
		view.findViewById(R.id.change_contact_save).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		phone = phoneEdit.getText().toString().trim();
		// The same error string serves for empty input and for a bind the server rejects.
		if (TextUtils.isEmpty(phone)) {
			ToastUtils.show(mContext, R.string.mine_bind_phone_error);
			return;
		}
		LoadingDialog.showLoading(mContext);
		request(REQ_BIND_MOBILE);
	}

	@Override
	public Object doInBackground(int requestCode) throws HttpException {
		if (requestCode == REQ_BIND_MOBILE) {
			return new UserAction(mContext).bindMobile(phone);
		}
		return super.doInBackground(requestCode);
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		if (requestCode != REQ_BIND_MOBILE) {
			super.onSuccess(requestCode, result);
			return;
		}
		LoadingDialog.dismissLoading(mContext);
		CommonResponse response = (CommonResponse) result;
		// A null response or any nonzero code falls to the error toast and keeps the page open.
		if (response != null && response.getCode() == 0) {
			getFragmentManager().popBackStack();
		} else {
			ToastUtils.show(mContext, R.string.mine_bind_phone_error);
		}
	}

	@Override
	public void onFailure(int requestCode, int state, Object result) {
		// Only this request closes the dialog here; the failure then also goes to BaseFragment.
		if (requestCode == REQ_BIND_MOBILE) {
			LoadingDialog.dismissLoading(mContext);
		}
		super.onFailure(requestCode, state, result);
	}
}
