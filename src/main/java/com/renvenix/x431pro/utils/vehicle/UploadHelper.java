/*
 * Posts texts and the app language to the configured translate URL through one shared OkHttp
 * client, without blocking the caller. When the answer's code is 0, its data object becomes a map
 * from each key to its string value. A network failure, an unreadable body, a nonzero code or a
 * missing data object all end in onUploadFailed.
 */
package com.renvenix.x431pro.utils.vehicle;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Sends texts to the server's translation service and hands back each text with its translation in the app's language. */
public class UploadHelper {
	/**
	 * One static client serves every instance, so connections and threads are reused across
	 * uploads.
	 */
	private static final OkHttpClient client = new OkHttpClient();
	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public UploadHelper(Context context) {
		this.context = context;
	}

	public void upload(List<String> texts, final UploadListener listener) {
		// With no network the failure is reported at once on the calling thread, not through the
		// main handler.
		if (!NetworkUtils.isNetworkAvailable(context)) {
			listener.onUploadFailed();
			return;
		}
		FormBody body = new FormBody.Builder()
				.add("lan", AppUtils.getLanguage())
				.add("texts", new JSONArray(texts).toString())
				.build();
		Request request = new Request.Builder().url(NetworkUtils.ConfigStore.getUrl("translate")).post(body).build();
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				post(listener, null);
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				Map<String, String> map = null;
				try {
					JSONObject json = new JSONObject(response.body().string());
					// A missing or nonzero code, or a missing data object, leaves map null, and
					// post reports that as a failure.
					JSONObject data = json.optInt("code", -1) == 0 ? json.optJSONObject("data") : null;
					if (data != null) {
						map = new HashMap<String, String>();
						for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
							String key = keys.next();
							// optString turns a non-string value into its text, so a number 5
							// becomes "5".
							map.put(key, data.optString(key));
						}
					}
				} catch (Exception e) {
					map = null;
				} finally {
					// Closing in finally frees the connection whether parsing succeeded or not.
					response.close();
				}
				post(listener, map);
			}
		});
	}

	/**
	 * Moves to the main looper so listener methods run on the UI thread. Only a null map counts as
	 * failure, so an empty data object still reaches onUploadSuccess with an empty map.
	 */
	private void post(final UploadListener listener, final Map<String, String> map) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (map == null) {
					listener.onUploadFailed();
				} else {
					listener.onUploadSuccess(map);
				}
			}
		});
	}
}
