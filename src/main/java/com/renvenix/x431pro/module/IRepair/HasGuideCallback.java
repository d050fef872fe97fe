/*
 * Reads the repair-guide reply of an OkHttp call and, when it is a success with data, posts its
 * list of codes to the callback through the handler. On a network failure, a failed or empty
 * answer or a parse error, the outcome is only logged and the callback is not called.
 */
package com.renvenix.x431pro.module.IRepair;

import android.os.Handler;

import com.renvenix.framework.common.json.JsonUtils2;
import com.renvenix.x431pro.module.IRepair.bean.RepairResponse;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** Hands the fault codes that have a repair guide to the callback, on the handler's thread. */
final class HasGuideCallback implements Callback {
	private final Handler handler;
	private final RepairUtil.RepairGuideCallback callback;
	private final String vin;

	HasGuideCallback(Handler handler, RepairUtil.RepairGuideCallback callback, String vin) {
		this.handler = handler;
		this.callback = callback;
		this.vin = vin;
	}

	@Override
	public void onFailure(Call call, IOException e) {
		RepairUtil.logRepair("getHasGuide() failed for " + vin + ": " + e.getMessage());
	}

	@Override
	public void onResponse(Call call, Response response) throws IOException {
		String body = response.body() == null ? "" : response.body().string();
		RepairUtil.logRepair("getHasGuide() response: " + body);
		try {
			RepairResponse result = JsonUtils2.fromJson(body, RepairResponse.class);
			if (result == null || !result.isSuccess() || result.getData() == null) {
				return;
			}
			final List<String> codes = result.getData().getShowCodes();
			// OkHttp calls back on its own worker thread, so the result is posted to the handler's
			// thread; codes is a final local so the Runnable can capture it.
			handler.post(new Runnable() {
				@Override
				public void run() {
					callback.onResult(codes);
				}
			});
		} catch (Exception e) {
			RepairUtil.logRepair("getHasGuide() bad response: " + e.getMessage());
		}
	}
}
