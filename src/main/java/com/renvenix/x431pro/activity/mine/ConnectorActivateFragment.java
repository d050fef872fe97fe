/*
 * Activates a connector in stages. The text watcher, given this fragment, works with inputSerialNo
 * and serialNoValid. The button runs startActivate, which shows a loading dialog and asks
 * SerialForwardLogic for either product types or the serial's sale info, and those callbacks
 * decide what follows. The registration itself, SerialClient.registerProduct with serial and
 * password, runs as REQ_ACTIVATE once continueActivate is called, including from the sale
 * appraisal broadcast. On success the password is cleared, and the user's product list is fetched
 * as REQ_SERIAL_NOS and saved for the login dialog.
 */
package com.renvenix.x431pro.activity.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renvenix.common.utils.ToastUtils;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.login.LoginDialogBuilder;
import com.renvenix.x431pro.activity.login.logic.SerialForwardLogic;
import com.renvenix.x431pro.module.base.CloudResponse;
import com.renvenix.x431pro.module.base.LogicCallback;
import com.renvenix.x431pro.module.callback.ActionCallback;
import com.renvenix.x431pro.module.message.SerialClient;
import com.renvenix.x431pro.module.product.action.ProductAction;
import com.renvenix.x431pro.module.user.dto.RegisteredProductsResponse;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

/** Activates a connector: binds its serial number, with its password, to the logged-in user. */
public class ConnectorActivateFragment extends BaseFragment {
	/**
	 * Two request codes share doInBackground and onSuccess. REQ_SERIAL_NOS is requested only after
	 * a successful activation.
	 */
	static final int REQ_ACTIVATE = 3001;
	static final int REQ_SERIAL_NOS = 3002;

	EditText serialNoEdit;
	private EditText passwordEdit;
	Button activateButton;
	TextView serialNoHintView;
	TextView serialNoInfoView;
	/**
	 * The serial as typed. startActivate copies it into serialNo, so later edits do not change the
	 * serial sent or named in the success toast.
	 */
	String inputSerialNo = "";
	/**
	 * isInputComplete requires this flag as well as a non-empty password.
	 */
	boolean serialNoValid;
	String serialNo;
	/**
	 * Created in onActivityCreated, so startActivate relies on that having run.
	 */
	SerialForwardLogic qrCodeUtil;
	/** The seller's appraisal that SaleInfoFragment committed ("action_sale_appraise") goes on with the activation. */
	private final BroadcastReceiver saleAppraiseReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only a true result extra continues; a missing extra counts as false.
			if (intent.getBooleanExtra("result", false)) {
				continueActivate();
			}
		}
	};

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mine_fragment_connector_activate, container, false);
		serialNoEdit = (EditText) view.findViewById(R.id.connector_activate_serial);
		passwordEdit = (EditText) view.findViewById(R.id.connector_activate_code);
		serialNoHintView = (TextView) view.findViewById(R.id.connector_activate_serial_hint);
		serialNoInfoView = (TextView) view.findViewById(R.id.connector_activate_serial_info);
		activateButton = (Button) view.findViewById(R.id.connector_activate_button);
		// One watcher serves both fields, so an edit to either one reaches it.
		ConnectorActivateTextWatcher watcher = new ConnectorActivateTextWatcher(this);
		serialNoEdit.addTextChangedListener(watcher);
		passwordEdit.addTextChangedListener(watcher);
		activateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivate();
			}
		});
		Bundle args = getBundle() != null ? getBundle() : getArguments();
		// A serialNo argument, such as the stored serial MineFragment passes, prefills the field;
		// a null or empty one leaves it blank.
		if (args != null && !TextUtils.isEmpty(args.getString("serialNo"))) {
			serialNoEdit.setText(args.getString("serialNo"));
		}
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle(R.string.connector_activate);
		qrCodeUtil = new SerialForwardLogic(mContext);
		// Paired with the unregister in onDestroyView. Unregistering a receiver that was never
		// registered throws, so the two calls must stay matched.
		mContext.registerReceiver(saleAppraiseReceiver, new IntentFilter("action_sale_appraise"));
	}

	@Override
	public void onDestroyView() {
		mContext.unregisterReceiver(saleAppraiseReceiver);
		super.onDestroyView();
	}

	static void hideView(View view) {
		view.setVisibility(View.GONE);
	}

	boolean isInputComplete() {
		return serialNoValid && !TextUtils.isEmpty(passwordEdit.getText().toString());
	}

	void onSerialNoUnrecognized() {
		// Shows the hint and echoes the typed serial beneath it.
		serialNoHintView.setVisibility(View.VISIBLE);
		serialNoInfoView.setText(inputSerialNo);
		serialNoInfoView.setVisibility(View.VISIBLE);
	}

	/** Looks the serial number up first: a domestic user's product may be forwarded, else its seller is shown. */
	private void startActivate() {
		// Freezing the serial here makes the request, the toast and the forward link all use the
		// same value, even if the field changes while loading.
		serialNo = inputSerialNo;
		LoadingDialog.showLoading(mContext);
		if (AppUtils.isDomesticUser(mContext)) {
			qrCodeUtil.loadProductTypes(forward(new SerialNoCheckCallback(this)));
		} else {
			qrCodeUtil.loadSaleInfo(serialNo, forward(new SaleInfoCallback(this)));
		}
	}

	/**
	 * Adapts an ActionCallback to LogicCallback: a result goes to onSuccess with its Bundle, and
	 * an error goes to onFailure with its code.
	 */
	private static LogicCallback forward(final ActionCallback callback) {
		return new LogicCallback() {
			@Override
			public void onResult(Bundle data) {
				callback.onSuccess(data);
			}

			@Override
			public void onError(int code) {
				callback.onFailure(code);
			}
		};
	}

	void continueActivate() {
		// This can be reached from the broadcast as well as from a callback, so it shows its own
		// loading dialog.
		LoadingDialog.showLoading(mContext);
		request(REQ_ACTIVATE);
	}

	@Override
	public Object doInBackground(int requestCode) throws HttpException {
		if (requestCode == REQ_ACTIVATE) {
			// The password is read from the field at request time, unlike the serial.
			return new SerialClient(mContext).registerProduct(serialNo, passwordEdit.getText().toString());
		}
		if (requestCode == REQ_SERIAL_NOS) {
			return new ProductAction(mContext).queryProductsByType("");
		}
		return super.doInBackground(requestCode);
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		if (requestCode == REQ_SERIAL_NOS) {
			RegisteredProductsResponse products = (RegisteredProductsResponse) result;
			// Refreshing the product list shows no dialog and no message. A failed or empty
			// response leaves the saved serials unchanged.
			if (products != null && products.isSuccess() && products.getProductDTOs() != null) {
				LoginDialogBuilder.saveSerialNos(mContext, products.getProductDTOs());
			}
			return;
		}
		if (requestCode != REQ_ACTIVATE) {
			super.onSuccess(requestCode, result);
			return;
		}
		LoadingDialog.dismissLoading(mContext);
		CloudResponse response = (CloudResponse) result;
		// Outcomes are checked in order: code 0 succeeds, otherwise the server's message is shown
		// if present, and otherwise a generic error string.
		if (response != null && response.getCode() == 0) {
			ToastUtils.show(mContext, getString(R.string.mine_sn, serialNo));
			passwordEdit.setText("");
			request(REQ_SERIAL_NOS);
		} else if (response != null && !TextUtils.isEmpty(response.getMessage())) {
			ToastUtils.show(mContext, response.getMessage());
		} else {
			ToastUtils.show(mContext, R.string.cy_error_code_tips_658);
		}
	}

	@Override
	public void onFailure(int requestCode, int state, Object result) {
		// Only the activation closes the dialog here; every failure still reaches BaseFragment.
		if (requestCode == REQ_ACTIVATE) {
			LoadingDialog.dismissLoading(mContext);
		}
		super.onFailure(requestCode, state, result);
	}
}
