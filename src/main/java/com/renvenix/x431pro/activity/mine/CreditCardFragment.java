/*
 * Collects the card number, expiry month and year and CVV, then pays the order named by order_sn
 * through PayAction.payByCreditCard. CreditCardSubmitListener is given this fragment.
 * doInBackground reads the four String fields, so they must be set before REQ_CARD_PAY is
 * requested; the order number is read from the arguments at request time. Success shows a toast
 * and returns to the previous page; anything else shows a payment-failed toast.
 */
package com.renvenix.x431pro.activity.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.renvenix.common.utils.ToastUtils;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.module.pay.action.PayAction;
import com.renvenix.x431pro.module.pay.model.PaypalResponse;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

/** Pays the order of the order_sn argument with a credit card. */
public class CreditCardFragment extends BaseFragment {
	static final int REQ_CARD_PAY = 2001;

	/**
	 * Package-private, so CreditCardSubmitListener in the same package can reach them.
	 */
	EditText cardNumberEdit;
	EditText expiryMonthEdit;
	EditText expiryYearEdit;
	EditText cvvEdit;
	/**
	 * Values taken from the card fields for submission; doInBackground sends these, not the live
	 * text.
	 */
	String cardNumber;
	String expiryMonth;
	String expiryYear;
	String cvv;

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mine_fragment_credit_card, container, false);
		cardNumberEdit = (EditText) view.findViewById(R.id.credit_card_number);
		expiryMonthEdit = (EditText) view.findViewById(R.id.credit_card_expiry_month);
		expiryYearEdit = (EditText) view.findViewById(R.id.credit_card_expiry_year);
		cvvEdit = (EditText) view.findViewById(R.id.credit_card_cvv);
		view.findViewById(R.id.credit_card_submit).setOnClickListener(new CreditCardSubmitListener(this));
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle(R.string.mine_credit_card_title);
	}

	private String orderSn() {
		Bundle args = getBundle() != null ? getBundle() : getArguments();
		// getBundle is preferred to getArguments. With neither, or with no order_sn, null is sent
		// as the order number.
		return args == null ? null : args.getString("order_sn");
	}

	@Override
	public Object doInBackground(int requestCode) throws HttpException {
		if (requestCode == REQ_CARD_PAY) {
			return new PayAction(mContext).payByCreditCard(orderSn(), cardNumber, expiryMonth, expiryYear, cvv);
		}
		return super.doInBackground(requestCode);
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		if (requestCode != REQ_CARD_PAY) {
			super.onSuccess(requestCode, result);
			return;
		}
		LoadingDialog.dismissLoading(mContext);
		PaypalResponse response = (PaypalResponse) result;
		// A null response or a nonzero code is reported as a failed payment, and the page stays
		// open.
		if (response != null && response.getCode() == 0) {
			ToastUtils.show(mContext, R.string.pay_success);
			getFragmentManager().popBackStack();
		} else {
			ToastUtils.show(mContext, R.string.pay_failed);
		}
	}

	@Override
	public void onFailure(int requestCode, int state, Object result) {
		// For the payment, a failure is handled entirely here and not passed to BaseFragment, so
		// the pay_failed toast is the only response.
		if (requestCode == REQ_CARD_PAY) {
			LoadingDialog.dismissLoading(mContext);
			ToastUtils.show(mContext, R.string.pay_failed);
			return;
		}
		super.onFailure(requestCode, state, result);
	}
}
