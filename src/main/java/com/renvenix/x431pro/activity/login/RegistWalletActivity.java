/*
 * Collects a phone number, an email and a six-digit pay password, creates a wallet on the server,
 * then shows the new wallet address. onClick validates the inputs, stores them in the phoneNumber,
 * email and payPassword fields, and starts request 9000. doInBackground reads those fields to call
 * WalletService. onSuccess either swaps the password form for the address panel and saves the
 * address, or maps the error code to a message. onFailure saves an empty address. Both skip links
 * open MineActivity on the connector activation fragment and forward the user name and password
 * received in the intent.
 */
package com.renvenix.x431pro.activity.login;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.renvenix.framework.network.http.RequestException;
import com.renvenix.common.utils.ToastUtils;
import com.renvenix.common.utils.locale.LocaleUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.account.PermissionChecker;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.mine.ConnectorActivateFragment;
import com.renvenix.x431pro.activity.mine.MineActivity;
import com.renvenix.x431pro.activity.wallet.adapter.CountryCodeAdapter;
import com.renvenix.x431pro.activity.wallet.WalletPointInstructionsActivity;
import com.renvenix.x431pro.module.wallet.api.WalletService;
import com.renvenix.x431pro.module.wallet.model.CountryCode;
import com.renvenix.x431pro.module.wallet.model.WalletResponse;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.util.List;

/**
 * 名称：创建钱包地址界面
 */
public class RegistWalletActivity extends BaseActivity {

	/**
	 * Created on the first request 9000 and reused for later requests.
	 */
	private WalletService walletService;
	private View addressButton;

	private EditText passwordInput;
	/**
	 * Stored with the selected country code in front; set in onClick and read in doInBackground.
	 */
	private String phoneNumber;
	private String email;
	/**
	 * Set and checked in onClick before request 9000 starts, then sent by doInBackground.
	 */
	private String payPassword;
	private EditText confirmPasswordInput;
	private TextView skipView;
	private LinearLayout inputPasswordLayout;
	private LinearLayout walletInfoLayout;
	private String walletAddress;

	private TextView walletAddressView;
	private TextView skipView2;
	/**
	 * Received from the intent extras and passed on unchanged when the user skips.
	 */
	private String password;
	private String userName;
	private ScrollView scrollView;
	private TextView howToGetPointView;
	private EditText phoneInput;

	CountryCodeAdapter countryAdapter;
	private Spinner countrySpinner;

	EditText phoneCodeInput;
	private EditText emailInput;
	private List<CountryCode> countryList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_regist_wallet);
		if (GDApplication.shouldHideSessionIcons()) {
			this.hideNewSessionIcons();
		}
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// The default "" applies when a key is missing; both stay null if the intent has no
			// extras at all.
			userName = bundle.getString("UserName", "");
			password = bundle.getString("PassWord", "");
		}
		setTitle(R.string.regist_wallet);
		passwordInput = (EditText) findViewById(R.id.et_password);
		confirmPasswordInput = (EditText) findViewById(R.id.et_comfirm_password);
		addressButton = findViewById(R.id.btn_create_address);
		addressButton.setOnClickListener(this);
		skipView = (TextView) findViewById(R.id.tv_skip);
		skipView.getPaint().setFlags(skipView.getPaint().getFlags()
				| Paint.UNDERLINE_TEXT_FLAG);
		skipView.setOnClickListener(this);
		inputPasswordLayout = (LinearLayout) findViewById(R.id.ll_input_password);
		walletInfoLayout = (LinearLayout) findViewById(R.id.ll_wallet_info);
		walletAddressView = (TextView) findViewById(R.id.tv_wallet_address);
		skipView2 = (TextView) findViewById(R.id.tv_skip2);
		skipView2.setOnClickListener(this);
		scrollView = (ScrollView) findViewById(com.artifex.mupdflib.R.id.scrollView);
		howToGetPointView = (TextView)findViewById(R.id.tv_how_get_point);
		howToGetPointView.setOnClickListener(this);
		phoneInput = (EditText) findViewById(R.id.et_wallet_phone);
		countrySpinner = (Spinner) findViewById(R.id.sp_country_phone_code);
		countryList = CountryCode.getAll(activityContext);
		countryAdapter = new CountryCodeAdapter(activityContext, countryList);
		countrySpinner.setAdapter(countryAdapter);
		// Writes the selected country's code into phoneCodeInput, which onClick puts in front of
		// the phone number.
		countrySpinner
			.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
	
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position,
						long id) {
					String code =countryList.get(position).getCode();
					phoneCodeInput.setText(code);
				}
	
				@Override
				public void onNothingSelected(AdapterView<?> parent) {
	
				}
			});		
		// Assigned before the preselection below, because the selection listener writes into this
		// field.
		phoneCodeInput = (EditText) findViewById(R.id.et_phone_code);
		
		
		// 按当前地区预选国家区号
		String locale = LocaleUtils.getLocaleString();
		// Selects the first country whose locale equals the current locale string. If none
		// matches, the spinner keeps its initial selection.
		for (int i = 0; i < countryList.size(); i++) {
			if (locale.equals(countryList.get(i).getLocale())) {
				countrySpinner.setSelection(i);	
				break;
			}
		}
		emailInput = (EditText) findViewById(R.id.et_wallet_email);
		// Domestic users register by phone only, so the email field is hidden for them.
		if (AppUtils.isDomesticUser(activityContext)) {
			emailInput.setVisibility(View.GONE);
		} else {
			emailInput.setVisibility(View.VISIBLE);
		}

		secondaryCallback = new WalletSecondaryCallback(this); 
		
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.btn_create_address:
			// 创建钱包
			if (PermissionChecker.checkLogin(activityContext, 3)) {
					if (AppUtils.isDomesticUser(activityContext)) {
						// 内部
						phoneNumber = phoneInput.getText().toString();
						if (TextUtils.isEmpty(phoneNumber)) {
							ToastUtils.show(activityContext, R.string.factoryphone_null);
							return;
						}	
						phoneNumber = phoneCodeInput.getText() + phoneNumber;
						// Cleared because the domestic request path does not send an email.
						email = "";
						
					} else {					
						// Outside the domestic case the phone is optional and gets the code prefix
						// only when non-empty. The email is required and must pass the format
						// check.
						phoneNumber = phoneInput.getText().toString();
						if (!TextUtils.isEmpty(phoneNumber)) {
							phoneNumber = phoneCodeInput.getText() + phoneNumber;						
						}
						email = emailInput.getText().toString();
						if (TextUtils.isEmpty(email)) {
							ToastUtils
									.showText(activityContext,
											activityContext
													.getString(R.string.register_hint_email)
													+ activityContext
															.getString(R.string.content_can_not_null));
							return;
						}
						if (!StringUtils.isEmail(email)) {
							ToastUtils.show(activityContext, R.string.register_email_format);
							return;
						}
					}
					payPassword = passwordInput.getText().toString();
					// isDigitsOnly is true for an empty string, so the length check is what
					// rejects it. "12345" fails on length and "12a456" fails on digits.
					if (!TextUtils.isDigitsOnly(payPassword) || payPassword.length() != 6) {
						ToastUtils.show(activityContext, R.string.input_6_number_password);					
						return;
					}
					String confirmPassword = confirmPasswordInput.getText().toString();
					// The confirmation must match the password exactly.
					if (!payPassword.equals(confirmPassword)) { 
						ToastUtils.show(activityContext, R.string.mine_twopwds_not_same);					
						return;
					}
					// Started only after every field above is set. The loading dialog is closed in
					// onSuccess or onFailure.
					setSessionState(9000, true);
					LoadingDialog.showLoading(activityContext);

			}
			break;
		case R.id.tv_skip:
		case R.id.tv_skip2:
			// Both skip links open the activation fragment with FromRegister set to true. finish()
			// then removes this screen from the back stack.
			Intent intent = new Intent(activityContext, MineActivity.class).putExtra("fragmentName", ConnectorActivateFragment.class.getName());
			intent.putExtra("UserName", userName);
			intent.putExtra("PassWord", password);
			intent.putExtra("FromRegister", true);
			startActivity(intent);
			finish();
			break;
		case R.id.tv_how_get_point:
			startActivity(new Intent(activityContext, WalletPointInstructionsActivity.class));
			break;
		}
	}

	@Override
	public Object doInBackground(int requestCode) throws RequestException {
		switch (requestCode) {
		case 9000:
			if (walletService == null) {
				walletService = new WalletService(activityContext);
			}
			// Domestic users send only the phone and pay password. Others send email, phone
			// (possibly empty) and pay password.
			if (AppUtils.isDomesticUser(activityContext)) {
				return walletService.createWalletByPhone(phoneNumber, payPassword);
			}
			return walletService.createWallet(email, phoneNumber, payPassword);
		}
		// Request codes other than 9000 produce no result.
		return null;
	}

	@Override
	public void onFailure(int requestCode, int state, Object result) {
		super.onFailure(requestCode, state, result);
		// Closed for every request code before handling 9000.
		LoadingDialog.dismissLoading(activityContext);
		if (requestCode == 9000) {
			// A failed creation stores an empty wallet address.
			AppUtils.saveWalletAddress(activityContext, "");
		}
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		LoadingDialog.dismissLoading(activityContext);
		switch (requestCode) {
		case 9000:
			// A null result means no parsed response, so a generic failure message is shown.
			if (result == null) {
				ToastUtils.show(activityContext, R.string.check_wallet_address_failure);
				return;
			}
			WalletResponse response = (WalletResponse) result;
			// Success needs code 0 and non-null data. The view scrolls to the top, shows the
			// address after its label, hides the password form and saves the address.
			if (response.getCode() == 0
					&& response.getData() != null) {
				walletAddress = response.getData().getPurse_addr();
				String address = walletAddress;
				scrollView.scrollTo(0, 0);
				walletAddressView.setText(getString(R.string.wallet_address_activated) + address);
				walletInfoLayout.setVisibility(View.VISIBLE);
				inputPasswordLayout.setVisibility(View.GONE);
				AppUtils.saveWalletAddress(activityContext, walletAddress);
			} else {
				int code = response.getCode();
				String msg = response.getMessage();
				// Codes 1 and 4001 share one message. Unlisted codes show the server message only
				// when it is non-empty, otherwise nothing.
				switch (code) {
	            case 1:
	            case 4001:
	            	ToastUtils.show(activityContext, R.string.cy_error_code_tips_402);
	            	break;
	            case 4002:
	            	ToastUtils.show(activityContext, R.string.mine_bind_phone_error);
	            	break;
	            case 4008:
	            	ToastUtils.show(activityContext, R.string.wallet_error_4008);
	            	break;
	            case 5000:
            		ToastUtils.show(activityContext, R.string.server_error);
            		break;
            		case 4011:
            			ToastUtils.show(activityContext, R.string.wallet_error_4011);
            			break;
            		case 4012:
            			ToastUtils.show(activityContext, R.string.wallet_error_4012);
            			break;
            		case 4010:
            			ToastUtils.show(activityContext, R.string.wallet_error_4010);
            			break;
            		case 3001:
            			ToastUtils.show(activityContext, R.string.wallet_error_3001);
            			break;
            		default:    
            			if(!TextUtils.isEmpty(msg)){
            				ToastUtils.showText(activityContext, msg);
            			}
				}
			}
		}
	}
}
