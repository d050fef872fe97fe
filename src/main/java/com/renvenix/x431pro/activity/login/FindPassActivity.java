/*
 * Password-recovery screen where the user enters a username and asks the server to send a
 * verification code. Tapping the button checks the input, stores it in username, shows a loading
 * dialog and calls request with REQ_FINDPASS_CODE. doInBackground then runs the UserAction call
 * for that code. onSuccess or onFailure closes the dialog. The username field is the shared state
 * between the click handler and the background call, so it must be set before request is called.
 */
package com.renvenix.x431pro.activity.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NToast;
import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.x431pro.activity.LoginBaseActivity;
import com.renvenix.x431pro.module.base.CommonResponse;
import com.renvenix.x431pro.module.user.action.UserAction;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.mibevik.expedition.pro.R;

/**
 * 找回密码
 *
 */
public class FindPassActivity extends LoginBaseActivity implements View.OnClickListener{
	private EditText edit_username;
	private Button btn_findpass;
	/**
	 * Ties onClick, doInBackground and the result callbacks together; any other code goes to the
	 * superclass.
	 */
	private final int REQ_FINDPASS_CODE = 0xCA;
	private String username;
    private UserAction action;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_findpass);
		 action = new UserAction(mContext);
		initViews();
	}
	
	private void initViews() {
		findViewById(R.id.btn_right).setVisibility(View.GONE);
		edit_username = (EditText) findViewById(R.id.edit_username);
		btn_findpass = (Button) findViewById(R.id.btn_findpass);
		btn_findpass.setOnClickListener(this);
	}
	
	@Override
	public Object doInBackground(int requestCode) throws HttpException {
		Object result = null;
		switch (requestCode) {
		case REQ_FINDPASS_CODE:
			// Reads the username captured in onClick, together with the current language from
			// LangManager.
			result=action.verifyReqSendCode(username, LangManager.getLanguage(),"0");
			break;
		default:
			result = super.doInBackground(requestCode);
			break;
		}
		return result;
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		
		switch (requestCode) {
		case REQ_FINDPASS_CODE:
			LoadDialog.dismiss(mContext);
			// A null result, or a code that isSuccess rejects, only closes the dialog and shows no
			// message.
			if(null!=result){
				CommonResponse res =(CommonResponse) result;
				if (isSuccess(res.getCode())) {	
					NToast.shortToast(mContext, "success");
				}
			}
			
			break;

		default:
			break;
		}
	}


	@Override
	public void onFailure(int requestCode, int state, Object result) {
		// The parent's failure handling runs first, then the loading dialog for this request is
		// closed.
		super.onFailure(requestCode, state, result);
		switch (requestCode) {
		case REQ_FINDPASS_CODE:
			LoadDialog.dismiss(mContext);
			break;
		default:
			break;
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_findpass:
			username = edit_username.getText().toString();
			// Empty input stops here, so no dialog is shown and no request is sent.
			if(TextUtils.isEmpty(username)){
				NToast.shortToast(mContext, R.string.common_loading_tips);
				return;
			}
			
			// Shown before request so that the success or failure callback has a dialog to
			// dismiss.
			LoadDialog.show(mContext);
			
			request(REQ_FINDPASS_CODE);
			
			
			break;
		default:
			break;
		}
	}
	
}
