/*
 * Modal dialog that asks for a postal code and checks it against the country ID in the given
 * ZipcodeInfoResponse. The constructor inflates the content, labels the country for three known
 * IDs and attaches a watcher to the input. On each edit the watcher may insert a space, then
 * enables the submit button only when the text passes the check chosen for that country. Submit
 * hands the text to the abstract getzipcodeListenter, which a subclass implements.
 */
package com.renvenix.x431pro.activity.login;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renvenix.framework.utils.NToast;
import com.renvenix.x431pro.module.user.model.ZipcodeInfoResponse;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.dialog.BaseDialog;
import com.mibevik.expedition.pro.R;

/**
 * 
 * 用户输入邮编的对话框
 * 
 */

public abstract class ZipcodeInputDialog extends BaseDialog{
	private EditText editZipcode;
	private TextView textCountryName;
	private Button btnSubmitZipcode;
	Context mContext = null;
	private ZipcodeInfoResponse zipcodeinfo;
	private View mContentView = null;
	/**
	 * 构造方法
	 * 
	 * @param context
	 */
	public ZipcodeInputDialog(Context context,
			ZipcodeInfoResponse zipcodeInfoResponse) {
		super(context);
		// The dialog uses its own submit button instead of the base bottom buttons.
		hideBottomButtons();
		zipcodeinfo = zipcodeInfoResponse;

		mContext = context;
		setTitle(R.string.add_zipcode);
		mContentView = LayoutInflater.from(context).inflate(R.layout.login_add_zipcode, null);
		editZipcode = (EditText) mContentView.findViewById(R.id.zipcode);
		textCountryName = (TextView) mContentView.findViewById(R.id.countryname);

		btnSubmitZipcode = (Button)mContentView.findViewById(R.id.submit_zipcode);
		// Disabled until the watcher accepts the input.
		btnSubmitZipcode.setEnabled(false);
		btnSubmitZipcode.setOnClickListener(this);
		// An empty or null country ID hides the label; IDs other than the three listed also hide
		// it.
		String nationId = zipcodeinfo.getData().getCountry();
		if (!TextUtils.isEmpty(nationId)) {
			if (nationId.equalsIgnoreCase("137")) {
				textCountryName.setText("Canada");
			} else if (nationId.equalsIgnoreCase("235")) {
				textCountryName.setText("Mexico");
			} else if (nationId.equalsIgnoreCase("325")) {
				textCountryName.setText("United States");
			}
			else {
				textCountryName.setVisibility(View.GONE);
			}
		}
		else {
			textCountryName.setVisibility(View.GONE);
		}
		editZipcode.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{}
			public void afterTextChanged(Editable s)
			{
				String nationId = zipcodeinfo.getData().getCountry();
				String zipcodeValue = editZipcode.getText().toString();
				// For six or more characters not already in Canadian form, a space is tried after
				// the third character. For example, "K1A0B1" becomes "K1A 0B1" if that form passes
				// isCanadaZipCode. The setText call fires this watcher again, and on that pass the
				// spaced text passes the check, so no further change is made.
				if (zipcodeValue.length() >=6) {

					if (!StringUtils.isCanadaZipCode(zipcodeValue)) {
						String tempzipcode = zipcodeValue.substring(0,3)+" "+zipcodeValue.substring(3);
						if (StringUtils.isCanadaZipCode(tempzipcode)) {
							editZipcode.setText(tempzipcode);
						}
					}
				}
				// Read again because setText above may have changed the text.
				zipcodeValue = editZipcode.getText().toString();
				// Clearing the field shows the input prompt and disables submit.
				if (zipcodeValue.length() == 0) {
					NToast.shortToast(mContext, R.string.register_input_zipcode, Gravity.CENTER);
					btnSubmitZipcode.setEnabled(false);
				}
				else {
					if (!TextUtils.isEmpty(nationId)) {
						if (nationId.equalsIgnoreCase("137")) {
							// For Canada, shorter input stays disabled with no toast until it
							// reaches six characters.
							if (zipcodeValue.length() < 6)
							{
								btnSubmitZipcode.setEnabled(false);
							}
							else {
								if (StringUtils.isCanadaZipCode(zipcodeValue)) {
									btnSubmitZipcode.setEnabled(true);
								}
								else {
									btnSubmitZipcode.setEnabled(false);
									// The invalid-code toast is shown on every edit that leaves a
									// full-length but invalid value.
									NToast.shortToast(mContext, R.string.register_fail_prompt_300011, Gravity.CENTER);
								}
							}
						}
						else if(nationId.equalsIgnoreCase("235") || nationId.equalsIgnoreCase("325")) {
							if (zipcodeValue.length() < 5)
							{
								btnSubmitZipcode.setEnabled(false);
							}
							else {
								if (StringUtils.isAmericaZipCode(zipcodeValue)) {
									btnSubmitZipcode.setEnabled(true);
								}
								else {
									btnSubmitZipcode.setEnabled(false);
									NToast.shortToast(mContext, R.string.register_fail_prompt_300011, Gravity.CENTER);
								}
							}
						}
						else {
							// An unlisted country ID accepts either the US or the Canadian format.
							if (zipcodeValue.length() < 5)
							{
								btnSubmitZipcode.setEnabled(false);
							}
							else {
								if (StringUtils.isAmericaZipCode(zipcodeValue) || StringUtils.isCanadaZipCode(zipcodeValue)) {
									btnSubmitZipcode.setEnabled(true);
								}
								else {
									btnSubmitZipcode.setEnabled(false);
									NToast.shortToast(mContext, R.string.register_fail_prompt_300011, Gravity.CENTER);
								}
							}
						}

					}
					else {
						// With no country ID the rule is the same as for an unlisted one.
						if (zipcodeValue.length() < 5)
						{
							btnSubmitZipcode.setEnabled(false);
						}
						else {
							if (StringUtils.isAmericaZipCode(zipcodeValue) || StringUtils.isCanadaZipCode(zipcodeValue)) {
								btnSubmitZipcode.setEnabled(true);
							}
							else {
								btnSubmitZipcode.setEnabled(false);
								NToast.shortToast(mContext, R.string.register_fail_prompt_300011, Gravity.CENTER);
							}
						}
					}
				}
			}
		});
		// The back key and touches outside the dialog do not close it.
		setCancelable(false);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit_zipcode:
			String zipcodeValue = editZipcode.getText().toString();
			// The text is not checked again here; the button's enabled state is the only gate.
			getzipcodeListenter(zipcodeValue);
			break;
		default:
			break;
		}
	}

    @Override
    public View createContentView() {
	return mContentView;
    }
    
    /**
     * Receives the code the user submitted.
     */
    public abstract void getzipcodeListenter(String zipcode);
}
