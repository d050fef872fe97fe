/*
 * Reads the serial number and the optional software and package ids from the bundle or arguments,
 * shows the serial number, and attaches listeners to the card-code field and the submit button.
 * Three charge paths use the trimmed field text. The first is a renewal through request 1001
 * (pinCardUpgrade), whose result reaches PinCardPayHandler as message 100 with the result or 101
 * on null or failure. The other two are RxJava paths that run SingleBuyUpgradeTask or
 * BuySoftPackSubscribe on the io scheduler and deliver to their observers on the main thread.
 */
package com.renvenix.x431pro.activity.mine;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renvenix.framework.network.http.HttpException;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.module.message.SerialClient;
import com.renvenix.x431pro.module.message.SingleBuyUpgradeTask;
import com.renvenix.x431pro.module.upgrade.order.BuySoftPackSubscribe;
import com.renvenix.x431pro.module.upgrade.remote.MycarApiClient;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** Renews a serial number, or buys one software or package for it, with a 24-digit PIN card. */
public class PinCardPayFragment extends BaseFragment {
	/**
	 * Request code for the renewal; used in doInBackground, onSuccess and onFailure.
	 */
	static final int REQ_PIN_CARD_CHARGE = 1001;

	ClearEditText cardEditText;
	ScrollView scrollView;
	View scrollContent;
	/**
	 * The parent of the hosting activity, set in onActivityCreated; getParent gives null when the
	 * activity isn't embedded in another.
	 */
	Activity mainActivity;
	/** The software bought with the card (softId argument), or null. */
	String pinCardFirst;
	/** The package bought with the card (packageId argument), or null. */
	String pinCardSecond;
	private String serialNo;
	private final PinCardPayHandler handler = new PinCardPayHandler(this);

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mine_fragment_pin_card_pay, container, false);
		Bundle args = getBundle() != null ? getBundle() : getArguments();
		// Without a bundle or arguments, the serial number and both ids stay null.
		serialNo = args == null ? null : args.getString("serialNo");
		pinCardFirst = args == null ? null : args.getString("softId");
		pinCardSecond = args == null ? null : args.getString("packageId");
		scrollView = (ScrollView) view.findViewById(R.id.pin_card_scroll);
		scrollContent = view.findViewById(R.id.pin_card_content);
		((TextView) view.findViewById(R.id.pin_card_serial)).setText(getString(R.string.mine_sn, serialNo));
		cardEditText = (ClearEditText) view.findViewById(R.id.pin_card_code);
		cardEditText.setOnEditorActionListener(new PinCardEditorActionListener(this));
		cardEditText.setOnTouchListener(new PinCardScrollTouchListener(this));
		view.findViewById(R.id.pin_card_submit).setOnClickListener(new PinCardSubmitClickListener(this));
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle(R.string.mine_pin_card_pay_title);
		// Set only after the activity is created, so it is null before then.
		mainActivity = getActivity().getParent();
	}

	private String cardCode() {
		// Trimmed at every read, so spaces around the code never reach the request.
		return cardEditText.getText().toString().trim();
	}

	/** Buys the software of the softId argument with the card. */
	static void submitFirstCardPayment(PinCardPayFragment fragment) {
		LoadingDialog.showLoadingDelegate(fragment.mContext, fragment.getString(R.string.string_loading));
		// The card code and ids are read now, on the calling thread, before the task is subscribed
		// on the io scheduler.
		Observable.create(new SingleBuyUpgradeTask(new SerialClient(fragment.mContext), fragment.serialNo,
				fragment.cardCode(), fragment.pinCardFirst))
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new PinCardPayResultObserver(fragment));
	}

	/** Buys the package of the packageId argument with the card. */
	static void submitSecondCardPayment(PinCardPayFragment fragment) {
		LoadingDialog.showLoadingDelegate(fragment.mContext, fragment.getString(R.string.string_loading));
		// The argument order differs from the software path: card code, then package id, then
		// serial number.
		Observable.create(new BuySoftPackSubscribe(new MycarApiClient(fragment.mContext), fragment.cardCode(),
				fragment.pinCardSecond, fragment.serialNo))
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new PinCardChargeObserver(fragment));
	}

	@Override
	public Object doInBackground(int requestCode) throws HttpException {
		if (requestCode == REQ_PIN_CARD_CHARGE) {
			// Runs in the background step, so the field text is read off the click that started
			// the request.
			return new SerialClient(mContext).pinCardUpgrade(serialNo, cardCode());
		}
		return super.doInBackground(requestCode);
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		if (requestCode == REQ_PIN_CARD_CHARGE) {
			// The loading dialog is dismissed before the handler is told, both here and in
			// onFailure.
			LoadingDialog.dismissLoading(mContext);
			if (result == null) {
				// A null result is sent as message 101 with no state or object.
				handler.obtainMessage(101).sendToTarget();
			} else {
				handler.obtainMessage(100, result).sendToTarget();
			}
			return;
		}
		super.onSuccess(requestCode, result);
	}

	@Override
	public void onFailure(int requestCode, int state, Object result) {
		if (requestCode == REQ_PIN_CARD_CHARGE) {
			LoadingDialog.dismissLoading(mContext);
			// arg1 carries the failure state and obj carries whatever the framework passed as the
			// result.
			Message message = handler.obtainMessage(101, state, 0, result);
			message.sendToTarget();
			return;
		}
		super.onFailure(requestCode, state, result);
	}
}
