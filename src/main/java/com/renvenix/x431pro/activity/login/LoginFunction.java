/*
 * Answers login-state questions from the stored flag and clears the session on logout. On request
 * it fetches the user's zipcode and, if that is empty, prompts for one and sends the typed value
 * back. The fetch and the save are two requests chained through the dialog: RequestZipcode, then
 * the dialog's input, then REQ_SET_ZIPCODE, whose success closes the dialog.
 */
package com.renvenix.x431pro.activity.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.x431pro.module.user.action.UserAction;
import com.renvenix.x431pro.module.user.model.ZipcodeInfoResponse;

/** Login state checks, logout and the zipcode prompt that follows a login. */
public class LoginFunction extends NetworkBase {
	static final int REQ_GET_ZIPCODE = 0x1311;
	static final int REQ_SET_ZIPCODE = 0x1312;

	private String zipcode;
	private ZipcodeInputDialog zipcodeDialog;

	public LoginFunction(Context context) {
		super(context);
	}

	public static boolean isLogin(Context context) {
		return LoginDialogBuilder.isLoggedIn(context);
	}

	public void Logout() {
		// Logout clears the state, the auto-login flag, the tokens and the public identity. The
		// saved name and password remain, so LoginActivity still prefills them.
		PreferenceHelper prefs = PreferenceHelper.getInstance(mContext);
		prefs.putString("login_state", "0");
		prefs.putString("if_auto_login", "0");
		prefs.putString("token", "");
		prefs.putString("LALSTOKEN", "");
		prefs.putString("USER_PUBLIC_ID", "");
		prefs.putString("USER_PUBLIC_NAME", "");
		mContext.sendBroadcast(new Intent("logout"));
		// The "logout" broadcast and the static callbacks mirror how a login is announced.
		LoginDialogBuilder.notifyLoggedOut();
	}

	public void RequestZipcode() {
		request(REQ_GET_ZIPCODE);
	}

	@Override
	public Object doInBackground(int requestCode) throws HttpException {
		switch (requestCode) {
		case REQ_GET_ZIPCODE:
			return new UserAction(mContext).getZipcode();
		case REQ_SET_ZIPCODE:
			return new UserAction(mContext).setZipcode(zipcode);
		default:
			return super.doInBackground(requestCode);
		}
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		switch (requestCode) {
		case REQ_GET_ZIPCODE:
			ZipcodeInfoResponse response = (ZipcodeInfoResponse) result;
			if (response != null && isSuccess(response.getCode()) && response.getData() != null
					&& TextUtils.isEmpty(response.getData().getZipcode())) {
				zipcodeDialog = new ZipcodeInputDialog(mContext, response) {
					@Override
					public void getzipcodeListenter(String value) {
						// Stored in a field because doInBackground reads it later, when the save
						// request runs.
						zipcode = value;
						request(REQ_SET_ZIPCODE);
					}
				};
				zipcodeDialog.show();
			}
			break;
		case REQ_SET_ZIPCODE:
			if (zipcodeDialog != null) {
				zipcodeDialog.dismiss();
			}
			break;
		default:
			super.onSuccess(requestCode, result);
			break;
		}
	}
}
