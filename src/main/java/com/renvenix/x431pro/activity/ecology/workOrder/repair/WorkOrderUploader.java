/*
 * upload runs the request on a new thread and returns at once. The outcome comes back through a
 * handler on the main looper, so the callback always runs on the main thread.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.repair;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.renvenix.x431pro.module.base.BaseAction;
import com.renvenix.x431pro.module.base.BaseResponse;
import com.renvenix.x431pro.module.callback.ActionCallback;

/** Posts a work order's description, fault and solution to the work order service and reports the result on the main thread. */
public class WorkOrderUploader extends BaseAction {

	public WorkOrderUploader(Context context) {
		super(context);
	}

	public void upload(final WorkOrderInfo workOrder, final ActionCallback callback) {
		// Bound to the main looper, so upload may be called from any thread.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				int code;
				try {
					params = getRequestParams();
					params.put("order_id", workOrder.getOrderId());
					params.put("description", workOrder.getmDescription());
					// The fault parameter carries the mFillting field.
					params.put("fault", workOrder.getmFillting());
					params.put("solution", workOrder.getmSolution());
					String json = httpManager.post(getSignUrl(getUrlByKey("work_order.update"), params), params);
					BaseResponse response = TextUtils.isEmpty(json) ? null : jsonToBean(json, BaseResponse.class);
					// An empty or unparseable answer counts as -1, and so does any thrown error.
					code = response == null ? -1 : response.getCode();
				} catch (Exception e) {
					code = -1;
				}
				final int result = code;
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Only code 0 marks the order uploaded, and it does so before onSuccess
						// runs, so the callback already sees isUpload as true; any other code goes
						// to onFailure.
						if (result == 0) {
							workOrder.setUpload(true);
							callback.onSuccess(new Bundle());
						} else {
							callback.onFailure(result);
						}
					}
				});
			}
		}).start();
	}
}
