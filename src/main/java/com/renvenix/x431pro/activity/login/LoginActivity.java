/*
 * Login screen that prefills the saved user name and password and sends the login through a
 * LoginDialogBuilder. It closes itself once a LoginCallback success arrives. Registration and
 * password recovery open their own screens, and password recovery receives whatever name is
 * currently typed.
 */
package com.renvenix.x431pro.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431pro.activity.LoginBaseActivity;
import com.mibevik.expedition.pro.R;

/** The login screen that the title bar and the login checks open. */
public class LoginActivity extends LoginBaseActivity implements View.OnClickListener, LoginDialogBuilder.LoginCallback {
	private EditText editUsername;
	private EditText editPassword;
	private LoginDialogBuilder loginBuilder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_relogin);
		setTitle(R.string.common_login);
		editUsername = (EditText) findViewById(R.id.edit_username);
		editPassword = (EditText) findViewById(R.id.edit_password);
		PreferenceHelper prefs = PreferenceHelper.getInstance(this);
		editUsername.setText(prefs.getString("login_username", ""));
		editPassword.setText(prefs.getString("login_password", ""));
		findViewById(R.id.btn_login).setOnClickListener(this);
		findViewById(R.id.tv_regist).setOnClickListener(this);
		findViewById(R.id.tv_forget).setOnClickListener(this);
		loginBuilder = new LoginDialogBuilder(this);
		// The callback list is static and shared, so this activity is also told about logins
		// completed by any other builder. onDestroy removes it again so the list does not keep a
		// finished activity.
		LoginDialogBuilder.registerCallback(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			// Empty fields are rejected inside the builder with a toast, so no check is needed
			// here.
			loginBuilder.login(editUsername.getText().toString(), editPassword.getText().toString());
			break;
		case R.id.tv_regist:
			startActivity(new Intent(this, RegistActivity.class));
			break;
		case R.id.tv_forget:
			Intent intent = new Intent(this, FindPassActivity.class);
			intent.putExtra("username", editUsername.getText().toString());
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onLoggedIn() {
		// Any successful login closes this screen, whichever builder performed it.
		finish();
	}

	@Override
	public void onLoggedOut() {
	}

	@Override
	public void onLoginCancelled() {
	}

	@Override
	protected void onDestroy() {
		LoginDialogBuilder.unregisterCallback(this);
		super.onDestroy();
	}
}
