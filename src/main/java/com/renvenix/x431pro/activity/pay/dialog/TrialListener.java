/*
 * Posts the serial number and token as a form to the trial endpoint while a loading dialog shows,
 * then parses the JSON reply. Back on the UI thread it opens CyActivity when the code is 0 and
 * otherwise shows the message as a toast. Network failures and unreadable replies take the same
 * finish path with code -1, and finish dismisses the loading dialog.
 */
package com.renvenix.x431pro.activity.pay.dialog;

import android.view.View;

import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.account.AppConfig;
import com.renvenix.x431pro.activity.info.CyActivity;
import com.renvenix.x431pro.activity.info.CyPurchaseDialog;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Trial of the repair-info subscription prompt: the server grants it (code 0) or refuses it with a message. */
public class TrialListener implements View.OnClickListener {
	final CyPurchaseDialog dialog;

	public TrialListener(CyPurchaseDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		LoadingDialog.showLoading(dialog.activity);
		// A null serial number or token is sent as an empty value instead.
		FormBody body = new FormBody.Builder().add("serialNo", dialog.serialNo == null ? "" : dialog.serialNo)
				.add("token", dialog.token == null ? "" : dialog.token).build();
		Request request = new Request.Builder().url(NetworkUtils.ConfigStore.getUrl(AppConfig.ApiUrls.CY_TRIAL)).post(body).build();
		// enqueue runs the call off the UI thread, so both callbacks arrive on a background
		// thread; this is why finish hops back with runOnUiThread.
		new OkHttpClient().newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				finish(-1, dialog.activity.getString(R.string.common_network_unavailable));
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				try {
					JSONObject result = new JSONObject(response.body().string());
					// A reply without "code" counts as -1, a failure; a missing "msg" becomes an
					// empty toast text.
					finish(result.optInt("code", -1), result.optString("msg"));
				} catch (Exception e) {
					// Covers a non-JSON or empty body; the exception message shown may itself be
					// null.
					finish(-1, e.getMessage());
				}
			}
		});
	}

	private void finish(final int code, final String msg) {
		dialog.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LoadingDialog.dismissLoading(dialog.activity);
				if (code == 0) {
					// Success opens the subscription screen with the prompt's serial number and
					// token, leaving the other two arguments empty.
					CyActivity.start(dialog.activity, "", dialog.serialNo, dialog.token, "");
				} else {
					ToastUtils.showText(dialog.activity, msg);
				}
			}
		});
	}
}
