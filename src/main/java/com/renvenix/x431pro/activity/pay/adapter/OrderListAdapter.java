/*
 * Shows each order's number and time in a reused row and sets up four buttons per row. Each button
 * posts a message carrying its order to the shared handler, and the hosting screen does the actual
 * work. setData swaps the list and redraws.
 */
package com.renvenix.x431pro.activity.pay.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.order.bean.OrderDetail;

import java.util.List;

/**
 * The orders of one tab. Its buttons send the order under "orderInfo" to the handler: 1 details, 3 delete,
 * 4 pay and 5 invoice; an unpaid order offers pay and delete, a paid one the invoice.
 */
public class OrderListAdapter extends BaseAdapter {
	private final Activity activity;
	private final Handler handler;
	/**
	 * May be null, in which case getCount reports no rows; it is not final because setData
	 * replaces it.
	 */
	private List<OrderDetail> orders;

	public OrderListAdapter(Activity activity, List<OrderDetail> orders, Handler handler) {
		this.activity = activity;
		this.orders = orders;
		this.handler = handler;
	}

	public void setData(List<OrderDetail> orders) {
		this.orders = orders;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return orders == null ? 0 : orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, but every bind call below resets both visibility and listener, so a
		// reused row never keeps the buttons or order of an earlier position.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.item_pay_order, parent, false);
		}
		final OrderDetail order = orders.get(position);
		((TextView) convertView.findViewById(R.id.tv_pay_order_sn)).setText(order.getOrdersn());
		((TextView) convertView.findViewById(R.id.tv_pay_order_time)).setText(order.getOrdertime());
		// Only status 0 counts as unpaid; any other value is treated as paid, so status 1 shows
		// details and invoice but not pay or delete.
		boolean unpaid = order.getStatus() == 0;
		bind(convertView.findViewById(R.id.btn_pay_order_detail), true, 1, order);
		bind(convertView.findViewById(R.id.btn_pay_order_pay), unpaid, 4, order);
		bind(convertView.findViewById(R.id.btn_pay_order_delete), unpaid, 3, order);
		bind(convertView.findViewById(R.id.btn_pay_order_bill), !unpaid, 5, order);
		return convertView;
	}

	private void bind(View button, boolean shown, final int what, final OrderDetail order) {
		button.setVisibility(shown ? View.VISIBLE : View.GONE);
		// The lambda captures the order passed here, so a click reports the order bound by the
		// latest getView for that row, with the message code naming the action.
		button.setOnClickListener(v -> {
			Message msg = handler.obtainMessage(what);
			Bundle data = new Bundle();
			data.putSerializable("orderInfo", order);
			msg.setData(data);
			handler.sendMessage(msg);
		});
	}
}
