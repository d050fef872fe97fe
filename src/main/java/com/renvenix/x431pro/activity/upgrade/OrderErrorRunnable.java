/*
 * Runs on the UI thread after an order query fails, closing the loading dialog in the activity's
 * context and calling showBuyFailure.
 */
package com.renvenix.x431pro.activity.upgrade;

import com.renvenix.x431pro.widget.dialog.LoadingDialog;

/**
 * 订单查询错误处理任务
 */
final class OrderErrorRunnable implements Runnable {
	final OrderQueryObserver orderObserver;

	OrderErrorRunnable(OrderQueryObserver orderQueryObserver) {
		this.orderObserver = orderQueryObserver;
	}

	@Override
	public final void run() {
		LoadingDialog.dismissLoading(this.orderObserver.activity.activityContext);
		SoftPayActivity.showBuyFailure(this.orderObserver.activity);
	}
}
