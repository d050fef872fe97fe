/*
 * Lets the user describe a problem and send it by mail for the serial number passed in the
 * fragment's bundle or arguments. Tapping the confirm view shows a loading dialog and issues
 * request 3068, and doInBackground sends the text through VendorMailApi. onSuccess or onFailure
 * then dismisses the dialog. A successful response code pops this fragment off the back stack; any
 * other outcome shows a toast chosen by showResultError.
 */
package com.renvenix.x431pro.activity.info;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.module.base.CloudResponse;
import com.renvenix.x431pro.module.mail.VendorMailApi;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

/**
 * SOS界面。
 */
public class SOSFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * 超过任务描述输入框。工具所不能解决的问题的输入框。
	 */
	private EditText inputEditText;

	/**
	 * 提交按钮，用以反馈问题。
	 */
	private TextView confirmView;

	/**
	 * 序列号。
	 */
	private String serialNo;

	/**
	 * 结果处理，提示发送失败的原因。
	 * @param response 请求返回的结果，可能为空
	 */
	private void showResultError(CloudResponse response) {
		// This default message covers a null response and any code not listed below.
		int msgId = R.string.get_identify_code_fail_prompt_110003;
		if (response != null) {
			switch (response.getCode()) {
			case 1:
				msgId = R.string.feedback_error_tips_658;
				break;
			case 400:
				msgId = R.string.send_email_faulure;
				break;
			case 402:
				msgId = R.string.serial_invalid;
				break;
			case 405:
				msgId = R.string.connector_product_notexists;
				break;
			case 653:
				msgId = R.string.cy_error_code_tips_662;
				break;
			case 656:
				msgId = R.string.mine_pin_card_status_0;
				break;
			case 657:
				msgId = R.string.get_sub_company_failure;
				break;
			case 663:
				msgId = R.string.get_email_address_failure;
				break;
			}
		}
		ToastUtils.show(mContext, msgId);
	}

	/**
	 * 在后台异步方法。
	 * @param method 用来根据不同的线程创建需要的回调。
	 */
	@Override
	public Object doInBackground(int method) throws HttpException {
		switch (method) {
		case 3068:
			VendorMailApi vendorMailApi = new VendorMailApi(mContext);
			// The input text is read when the background call runs, together with the serialNo
			// taken from the bundle.
			return vendorMailApi.sendMailForVendorBySn(serialNo, inputEditText.getText().toString());
		}
		// Other method ids are left to the base class.
		return super.doInBackground(method);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		inputEditText = (EditText) mContentView.findViewById(R.id.et_user_problem);
		confirmView = (TextView) mContentView.findViewById(R.id.tv_confirm);
		confirmView.setOnClickListener(this);

		// getBundle takes priority, and getArguments is the fallback when it returns null.
		Bundle bundle = getBundle();
		if (bundle == null) {
			bundle = getArguments();
		}
		serialNo = bundle.getString("serialNo");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_confirm:
			// The loading dialog is dismissed in onSuccess or onFailure, but only while the
			// fragment is still added.
			LoadingDialog.showLoading(mContext);
			request(3068);
			break;
		default:
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_sos, container, false);
	}

	@Override
	public void onFailure(int method, int code, Object result) {
		if (!isAdded()) {
			return;
		}
		LoadingDialog.dismissLoading(mContext);
		super.onFailure(method, code, result);
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle(R.string.instant_help);
	}

	/**
	 * 请求成功后的回调处理。
	 * @param method 因为有多个请求调用同一个请求结束处理方法，使用该参数表明是哪个请求成功了，用来处理回调
	 */
	@Override
	public void onSuccess(int method, Object result) {
		// If the fragment is detached, neither the dialog nor the base class handler is touched.
		if (!isAdded()) {
			return;
		}
		LoadingDialog.dismissLoading(mContext);
		switch (method) {
		case 3068:
			// A null result goes straight to showResultError with the default message. A non-null
			// result with a failing code goes there with its code; for example, 402 shows
			// serial_invalid.
			CloudResponse response = null;
			if (result != null) {
				response = (CloudResponse) result;
				if (isSuccess(response.getCode())) {
					// Success leaves this screen and confirms with a toast, and the break skips
					// showResultError.
					getFragmentManager().popBackStack();
					ToastUtils.show(mContext, R.string.send_sucess);
					break;
				}
			}
			showResultError(response);
			break;
		}
		super.onSuccess(method, result);
	}
}
