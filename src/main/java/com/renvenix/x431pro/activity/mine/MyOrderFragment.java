/*
 * Loads two lists at once for the stored serial number: the user's orders and the PIN-card
 * consumption records. Each request goes through the base fragment's request, doInBackground and
 * onSuccess or onFailure cycle. Its outcome is posted to MyOrderHandler as message 100 (with data)
 * or 101 (null result or failure), with the request code in arg1. The static helpers are the entry
 * points for the handler and listeners. They sort and rebuild the order rows, list the card
 * records and count them, and open a payment page. Unpaid rows get pay and delete buttons, and
 * delete asks for confirmation first.
 */
package com.renvenix.x431pro.activity.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.common.utils.ToastUtils;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.module.message.SerialClient;
import com.renvenix.x431pro.module.order.action.OrderClient;
import com.renvenix.x431pro.module.order.bean.OrderDetail;
import com.renvenix.x431pro.module.upgrade.remote.MycarApiClient;
import com.renvenix.x431pro.module.user.dto.CardConsumeRecord;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The user's orders (pay or cancel an unpaid one) and the PIN cards used on the serial number. */
public class MyOrderFragment extends BaseFragment {
	/**
	 * Request codes passed to request(), switched on in doInBackground and echoed to the handler
	 * as arg1.
	 */
	static final int REQ_CARD_CONSUME = 1002;
	static final int REQ_ORDER_LIST = 1003;

	/**
	 * Read by the static update methods below, which treat null as an empty section.
	 */
	List<OrderDetail> orderList = new ArrayList<OrderDetail>();
	List<CardConsumeRecord> cardConsumeList = new ArrayList<CardConsumeRecord>();
	/**
	 * Receives the outcome of both requests from onSuccess and onFailure.
	 */
	private final MyOrderHandler handler = new MyOrderHandler(this);
	private LinearLayout orderLayout;
	private LinearLayout cardLayout;
	private TextView cardSummaryView;

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mine_fragment_my_order, container, false);
		orderLayout = (LinearLayout) view.findViewById(R.id.my_order_list);
		cardLayout = (LinearLayout) view.findViewById(R.id.my_order_card_list);
		cardSummaryView = (TextView) view.findViewById(R.id.my_order_card_summary);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle(R.string.mine_myorder_title);
		// One loading dialog is shown for both requests, which are started back to back.
		LoadingDialog.showLoading(mContext);
		request(REQ_ORDER_LIST);
		request(REQ_CARD_CONSUME);
	}

	@Override
	public Object doInBackground(int requestCode) throws HttpException {
		PreferenceHelper prefs = PreferenceHelper.getInstance(mContext);
		switch (requestCode) {
		case REQ_ORDER_LIST:
			// Orders are looked up by the stored user id and serial number, card records by the
			// serial number alone.
			return new OrderClient(mContext).queryOrderList(prefs.getString("user_id"), prefs.getString("serialNo"));
		case REQ_CARD_CONSUME:
			return new SerialClient(mContext).queryCardConsumeList(prefs.getString("serialNo"));
		default:
			return super.doInBackground(requestCode);
		}
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		if (requestCode == REQ_ORDER_LIST || requestCode == REQ_CARD_CONSUME) {
			// A null result is reported like a failure (101), so the handler sees no data either
			// way; arg2 is 0 here.
			handler.obtainMessage(result == null ? 101 : 100, requestCode, 0, result).sendToTarget();
			return;
		}
		super.onSuccess(requestCode, result);
	}

	@Override
	public void onFailure(int requestCode, int state, Object result) {
		if (requestCode == REQ_ORDER_LIST || requestCode == REQ_CARD_CONSUME) {
			// On failure, arg2 carries the state and no object is attached.
			handler.obtainMessage(101, requestCode, state).sendToTarget();
			return;
		}
		super.onFailure(requestCode, state, result);
	}

	static void sortOrderList(MyOrderFragment fragment) {
		// Sorts the shared list in place before rebuilding, so later rebuilds through
		// updateOrderView keep this order.
		Collections.sort(fragment.orderList, new OrderTimeComparator(fragment));
		updateOrderView(fragment);
	}

	static void updateOrderView(MyOrderFragment fragment) {
		LinearLayout layout = fragment.orderLayout;
		// Clearing first stops a rebuild from stacking duplicate rows.
		layout.removeAllViews();
		if (fragment.orderList == null) {
			return;
		}
		LayoutInflater inflater = LayoutInflater.from(fragment.mContext);
		for (OrderDetail order : fragment.orderList) {
			final View row = inflater.inflate(R.layout.mine_item_my_order, layout, false);
			// Only status 0 counts as unpaid; any other status shows the paid text and hides both
			// buttons.
			boolean unpaid = order.getStatus() == 0;
			((TextView) row.findViewById(R.id.my_order_item_text)).setText(fragment.getString(R.string.order_number)
					+ ": " + order.getOrdersn() + "\n" + order.getOrdertime() + "  "
					+ fragment.getString(unpaid ? R.string.order_nonpayment_title : R.string.order_paid));
			View pay = row.findViewById(R.id.my_order_item_pay);
			View delete = row.findViewById(R.id.my_order_item_delete);
			pay.setVisibility(unpaid ? View.VISIBLE : View.GONE);
			delete.setVisibility(unpaid ? View.VISIBLE : View.GONE);
			pay.setOnClickListener(new OrderPayClickListener(fragment, order));
			// Each row gets its own confirm dialog, so the delete listener is bound to this order
			// and this row view.
			final ConfirmDialog confirm = new ConfirmDialog(fragment.mContext, R.string.common_title_tips,
					R.string.delete_order_comfirm);
			// The delete listener receives the layout and the row along with the order; the
			// negative button only closes the dialog.
			confirm.setPositiveButton(R.string.btn_confirm, true, new DeleteOrderClickListener(fragment, order, layout, row));
			confirm.setNegativeButton(R.string.btn_canlce, true, null);
			delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					confirm.show();
				}
			});
			layout.addView(row);
		}
	}

	static void updateCardConsumeView(MyOrderFragment fragment) {
		LinearLayout layout = fragment.cardLayout;
		layout.removeAllViews();
		if (fragment.cardConsumeList == null) {
			return;
		}
		// Re-sorted on every rebuild; each record becomes one plain TextView of card number,
		// serial number and update date.
		Collections.sort(fragment.cardConsumeList, new UpdateDateComparator(fragment));
		for (CardConsumeRecord record : fragment.cardConsumeList) {
			TextView text = new TextView(fragment.mContext);
			text.setText(record.getCardNo() + "  " + record.getSerialNo() + "  " + record.getUpdateDate());
			layout.addView(text);
		}
	}

	static void updateCardConsumeSummary(MyOrderFragment fragment) {
		// A null list counts as 0, e.g. three records show the title followed by " (3)".
		int count = fragment.cardConsumeList == null ? 0 : fragment.cardConsumeList.size();
		fragment.cardSummaryView.setText(fragment.getString(R.string.mine_pin_card_pay_title) + " (" + count + ")");
	}

	/** Pays an unpaid order through PayPal. */
	static void payOrderById(MyOrderFragment fragment, int orderId) {
		try {
			Bundle bundle = new Bundle();
			// If building the URL throws RequestException, a toast is shown and no page is opened.
			bundle.putString("URL", MycarApiClient.getPaypalUrl(String.valueOf(orderId)));
			fragment.addFragment(PayPalPayFragment.class.getName(), bundle);
		} catch (RequestException e) {
			ToastUtils.show(fragment.mContext, R.string.mine_error_paypal);
		}
	}

	/** Pays an unpaid order with a credit card. */
	static void payOrderBySn(MyOrderFragment fragment, String orderSn) {
		Bundle bundle = new Bundle();
		// Uses the same "order_sn" key as the credit-card listener uses when it opens
		// CreditCardFragment.
		bundle.putString("order_sn", orderSn);
		fragment.addFragment(CreditCardFragment.class.getName(), bundle);
	}
}
