/*
 * getOrderListByStoreId posts the store id, status and page to the list endpoint on a new thread
 * and returns at once. The answer is checked for code 0 and passed back on the main thread to a
 * ResultCallback, such as OrderListCallback, which parses the text itself.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.renvenix.x431pro.activity.ecology.workOrder.callback.ResultCallback;
import com.renvenix.x431pro.module.base.BaseAction;
import com.renvenix.x431pro.module.base.BaseResponse;

/** Asks the work order service for a shop's orders a page at a time; the callback hears on the main thread. */
public class OrderRequest extends BaseAction {

    public OrderRequest(Context context) {
        super(context);
    }

    /** status 0 asks for the orders of every status. */
    public void getOrderListByStoreId(final String storeId, final int status, final int page, final ResultCallback callback) {
        // Bound to the main looper, so the callback runs on the main thread whatever thread made
        // the call.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = null;
                int code;
                try {
                    params = getRequestParams();
                    params.put("store_id", storeId);
                    params.put("status", String.valueOf(status));
                    // Numbers are sent as decimal text, so status 1 and page 2 become "1" and "2".
                    params.put("page", String.valueOf(page));
                    json = httpManager.post(getSignUrl(getUrlByKey("work_order.list"), params), params);
                    // The body is parsed here only to read its code; the callback gets the
                    // unparsed text.
                    BaseResponse response = TextUtils.isEmpty(json) ? null : jsonToBean(json, BaseResponse.class);
                    // An empty or unparseable answer gives -1, and a thrown error below gives -1
                    // too.
                    code = response == null ? -1 : response.getCode();
                } catch (Exception e) {
                    code = -1;
                }
                final int result = code;
                // json stays null if the request throws, but the code is then -1, so onSuccess
                // never receives it.
                final String answer = json;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only code 0 goes to onSuccess, with the full JSON text. Server codes
                        // other than 0 pass to onFailure unchanged.
                        if (result == 0) {
                            callback.onSuccess(answer);
                        } else {
                            callback.onFailure(result);
                        }
                    }
                });
            }
        }).start();
    }
}
