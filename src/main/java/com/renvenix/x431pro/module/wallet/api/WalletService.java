package com.renvenix.x431pro.module.wallet.api;

import android.content.Context;

import com.google.gson.Gson;
import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.x431pro.activity.app.model.AppInfoResponse;
import com.renvenix.x431pro.module.wallet.model.WalletResponse;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Client of the wallet actions of the server: the seller app's package and the creation of the user's wallet. */
public class WalletService {
	private final Context context;

	public WalletService(Context context) {
		this.context = context;
	}

	/** The latest seller app package of the given type ("0": Android). */
	public AppInfoResponse queryAppInfo(String type) throws RequestException {
		HttpUrl url = HttpUrl.get(System.getProperty("server.base", "https://shop.example") + "/").newBuilder()
				.addQueryParameter("action", "wallet.get_app_info").addQueryParameter("type", type)
				.addQueryParameter("user_id", PreferenceHelper.getInstance(context).getString("user_id", "")).build();
		try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
			return new Gson().fromJson(response.body().string(), AppInfoResponse.class);
		} catch (IOException e) {
			throw new RequestException(e);
		}
	}

	/** Creates the user's wallet, found by email (and phone, which may be empty). */
	public WalletResponse createWallet(String email, String phone, String payPassword) throws RequestException {
		return post("wallet.create_wallet", new FormBody.Builder().add("email", email).add("phone", phone).add("pay_password", payPassword));
	}

	/** Creates the user's wallet, found by phone. */
	public WalletResponse createWalletByPhone(String phone, String payPassword) throws RequestException {
		return post("wallet.create_wallet_by_phone", new FormBody.Builder().add("phone", phone).add("pay_password", payPassword));
	}

	private WalletResponse post(String action, FormBody.Builder form) throws RequestException {
		String url = System.getProperty("server.base", "https://shop.example") + "/?action=" + action;
		form.add("user_id", PreferenceHelper.getInstance(context).getString("user_id", ""));
		try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).post(form.build()).build()).execute()) {
			return new Gson().fromJson(response.body().string(), WalletResponse.class);
		} catch (IOException e) {
			throw new RequestException(e);
		}
	}
}
