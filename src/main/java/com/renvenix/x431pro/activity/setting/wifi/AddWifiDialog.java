/*
 * A dialog for adding a WiFi network. It fills the SSID from a saved configuration and lets the
 * user pick a security type from a spinner. The confirm button is enabled or disabled from the
 * SSID, the security type and the password length. Text edits post a ConfirmStateUpdater to the
 * handler, while spinner changes run updateConfirmEnabled directly. The password field and the
 * show-password checkbox are wired the first time a secured type is chosen, and confirm and cancel
 * clicks go to separate listener classes built with this dialog.
 */
package com.renvenix.x431pro.activity.setting.wifi;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.renvenix.physics.WifiConfigManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.widget.dialog.BaseDialog;

/**
 * 添加WiFi对话框
 */
public final class AddWifiDialog extends BaseDialog implements TextWatcher,
		AdapterView.OnItemSelectedListener,
		CompoundButton.OnCheckedChangeListener {

	/**
	 * 传递的WiFi名称
	 */
	String ssid;
	/**
	 * 密码框
	 */
	TextView passwordView;
	/**
	 * 回调监听
	 */
	DPUWiFiLinkModeSettings.Callback callback;
	/**
	 * 安全设置下拉框
	 */
	private Spinner securitySpinner;
	/**
	 * WiFi名称
	 */
	TextView ssidView;
	/**
	 * 加密方式
	 */
	int securityType;
	private View rootView = null;
	private Button leftButton;
	private Button rightButton;
	private Button extraButton;

	/**
	 * @param context context
	 * @param ssid ssid
	 * @param callback callback
	 */
	public AddWifiDialog(Context context, String ssid, DPUWiFiLinkModeSettings.Callback callback) {
		super(context);
		// Inflated with no parent, so the root's XML layout params are dropped; the next statement
		// sets WRAP_CONTENT in their place.
		rootView = LayoutInflater.from(context).inflate(
				R.layout.layout_wifi_settings_add_wifi, null);
		rootView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		ssidView = (TextView) rootView.findViewById(R.id.ssid);
		// If no saved configuration matches the given ssid, the SSID field stays empty and the
		// confirm button stays disabled.
		WifiConfiguration configuration = WifiConfigManager.getInstance().getWifiConfiguration(ssid);
		if (configuration != null) {
			ssidView.setText(configuration.SSID);
		}
		ssidView.addTextChangedListener(this);
		securitySpinner = (Spinner) rootView.findViewById(R.id.security);
		securitySpinner.setOnItemSelectedListener(this);

		// These lookups go through the dialog's own findViewById, not rootView;
		// updateConfirmEnabled does nothing while leftButton is null.
		leftButton = (Button) findViewById(R.id.button1);
		rightButton = (Button) findViewById(R.id.button2);
		extraButton = (Button) findViewById(R.id.button3);
		setCancelable(true);
		setPositiveButton(R.string.btn_confirm, true, confirmListener2);
		setNegativeButton(R.string.btn_canlce, true, cancelListener);

		// Created on the constructing thread; afterTextChanged posts to it.
		handler = new Handler();
		// Stays null until a non-zero security type is selected; updateConfirmEnabled and
		// onCheckedChanged depend on that.
		passwordView = null;

		// 传递过来的数据
		this.callback = callback;
		this.ssid = ssid;
		// 加密方式
		securityType = 0;
	}

	@Override
	public final View createContentView() {
		return rootView;
	}

	private final Handler handler;

	/**
	 * 更新确定的UI界面显示
	 */
	@Override
	public final void afterTextChanged(Editable editable) {
		// Posts a ConfirmStateUpdater built on this dialog instead of updating the button inside
		// the text-change callback.
		handler.post(new ConfirmStateUpdater(this));
	}

	@Override
	public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
		// ignore
	}

	/**
	 * 设置确认按钮是否可用
	 */
	final void updateConfirmEnabled() {
		if (leftButton == null) {
			return;
		}
		// Type 1 needs a non-empty password and type 2 needs at least 8 characters; type 0 is
		// never checked. For example, type 2 with 7 characters sets passwordInvalid to 1.
		int passwordInvalid = 0;
		if (passwordView != null && ((securityType == 1 && passwordView.length() == 0)
				|| (securityType == 2 && passwordView.length() < 8))) {
			passwordInvalid = 1;
		}
		// An empty SSID always disables the button; otherwise it follows the password check. A
		// null ssidView counts as not empty.
		leftButton.setEnabled((ssidView != null && ssidView.length() == 0)
				? false : passwordInvalid == 0);
	}

	@Override
	public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
		if (compoundButton.getId() == R.id.show_password) {
			// The cursor position is saved so it can be restored after the input type changes.
			int position = passwordView.getSelectionEnd();
			// Android InputType values: 1 is the text class, 144 the visible-password variation
			// and 128 the hidden-password variation.
			passwordView.setInputType((b ? 144 : 128) | 1);
            // getSelectionEnd returns -1 when there is no selection, and that case is skipped.
            if (position >= 0) {
                ((EditText) passwordView).setSelection(position);
            }
		}
	}

	@Override
	public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
		if (adapterView == securitySpinner) {
			// The spinner position is used directly as the security type; position 0 hides the
			// password fields.
			securityType = position;
			if (securityType == 0) {
				rootView.findViewById(R.id.security_fields)
						.setVisibility(View.GONE);
			} else {
				rootView.findViewById(R.id.security_fields).setVisibility(View.VISIBLE);
				// The password listeners are attached only once, however often a secured type is
				// chosen again.
				if (passwordView == null) {
					passwordView = (TextView) rootView.findViewById(R.id.password);
					passwordView.addTextChangedListener(this);
					CheckBox showPassword = (CheckBox) rootView.findViewById(R.id.show_password);
					showPassword.setOnCheckedChangeListener(this);
				}
			}
		}
		// Runs on every selection. For example, switching from type 2 back to 0 re-enables a
		// button that a short password had disabled.
		updateConfirmEnabled();
	}

	@Override
	public final void onNothingSelected(AdapterView<?> adapterView) {
		// ignore
	}

	/**
	 * 取消监听
	 */
	private View.OnClickListener cancelListener = new AddWifiCancelListener(this);

	/**
	 * 连接监听
	 */
	private View.OnClickListener confirmListener2 = new AddWifiConfirmListener(this);

	@Override
	public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
		// ignore
	}
}
