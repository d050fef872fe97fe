/*
 * Entry point for remote upgrade requests. The constructor may switch the static ServerConfig
 * addresses to their alternates. It also creates the shared OkHttpClient that the Rx source
 * classes read directly. Two static helpers build signed request URLs: values are joined as path
 * segments, and a final segment holds the MD5 of the values joined with a key. getDiagMenu and
 * getLicensedMenu only queue background tasks on a thread pool named after this class, and results
 * come back through the handler.
 */
package com.renvenix.x431pro.module.upgrade.remote;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.renvenix.common.config.ServerConfig;
import com.renvenix.framework.network.http.HttpManager;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.common.utils.Md5Utils;
import com.renvenix.golo3.event.ResultCallback;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.base.BaseDfpvAction;
import com.renvenix.x431pro.module.upgrade.model.InterAcResponse;

import com.google.gson.Gson;

import java.util.List;
import java.util.concurrent.TimeUnit;

import message.thread.ThreadPoolManager;
import okhttp3.OkHttpClient;

/**
 * 远程升级业务实现类
 *
 */
public class UpgradeManager extends BaseDfpvAction {

	/**
	 * Shared by every instance and set by the first constructor call, with a 60 second connect
	 * timeout; InterAcSource, LiListSource and SoftListSource use it without null checks.
	 */
	static OkHttpClient httpClient;

	/**
	 * The client DiagMenuTask uses for its GET.
	 */
	public final HttpManager requestClient = new HttpManager();

	public UpgradeManager(Context context) {
		super(context);
		// Overwrites static fields, so the switch applies to every later URL built in the process,
		// including baseUrl read by DiagMenuTask.
		if (GDApplication.isAlternateServer()) {
			ServerConfig.baseUrl = ServerConfig.alternateBaseUrl;
			ServerConfig.secondaryUrl = ServerConfig.alternateSecondaryUrl;
			ServerConfig.tertiaryUrl = ServerConfig.alternateTertiaryUrl;
		}

		if (httpClient == null) {
			httpClient = new OkHttpClient.Builder()
					.connectTimeout(60L, TimeUnit.SECONDS)
					.build();
		}
	}

	/**
	 * 拼接带签名的请求地址：基础地址 + 方法 + 各参数，最后附加参数与密钥的签名
	 */
	static String getSignUrl(String baseUrl, String key, String method, List<String> params)
			throws RequestException {
		StringBuilder builder = new StringBuilder(baseUrl);
		// An empty key is rejected before any URL is built; DiagMenuTask reports this as result 3.
		if (TextUtils.isEmpty(key)) {
			throw new RequestException("BaseManager getSignUrl method IllegalArgumentException.");
		}
		builder.append(method);
		StringBuffer buffer = new StringBuffer();
		// Each value goes both into the path and into the signed text; for example, base "B",
		// method "m", params [s, a] and key "k" give "Bm/s/a/" plus md5("sak").
		for (int i = 0; i < params.size(); i++) {
			builder.append("/");
			builder.append(params.get(i));
			buffer.append(params.get(i));
		}
		// The key only enters the signature and never appears in the URL.
		buffer.append(key);
		Log.e("sign------encrypt", Md5Utils.md5(buffer.toString()) + "-");
		String url = builder.append("/").append(Md5Utils.md5(buffer.toString())).toString();
		Log.e("getSignUrlRest--------", url + "-");
		return url;
	}

	/** The signed address of a method: base + method + "/" + each path value, signed over the sign values and the token. */
	public static String getDiagMenu(String baseUrl, String token, String method, List<String> signValues,
			List<String> pathValues) throws RequestException {
		if (TextUtils.isEmpty(token)) {
			throw new RequestException("BaseManager getSignUrl method IllegalArgumentException.");
		}
		StringBuilder builder = new StringBuilder(baseUrl).append(method);
		StringBuilder signed = new StringBuilder();
		for (String value : pathValues) {
			builder.append("/").append(value);
		}
		// Sign values need not appear in the path; for example, path [p], sign values [x, y] and
		// token "t" give base + method + "/p/" + md5("xyt").
		for (String value : signValues) {
			signed.append(value);
		}
		signed.append(token);
		return builder.append("/").append(Md5Utils.md5(signed.toString())).toString();
	}

	public static <T> T fromJson(String json, Class<T> type) {
		// A new Gson is made per call; empty input returns null rather than throwing.
		return new Gson().fromJson(json, type);
	}

	/**
	 * 获取诊断菜单信息接口
	 *
	 * @param type 请求标识
	 * @param serialNo 序列号
	 * @param sign_keyArg 签名参数
	 * @param keyForStoreEncryData 保存到文件的名称
	 * @param handler 回调接口
	 */
	public final void getDiagMenu(int type, String serialNo, String sign_keyArg,
			String keyForStoreEncryData, ResultCallback<InterAcResponse> handler) {
		// Returns at once; the menu is fetched and stored on the pool thread, and the handler is
		// called there too.
		ThreadPoolManager.getInstance(UpgradeManager.class.getName()).execute(
				new DiagMenuTask(this, serialNo, sign_keyArg,
						keyForStoreEncryData, handler, type));
	}


	/**
	 * @param type 请求标识
	 * @param serialNo 序列号
	 * @param sign_keyArg 签名参数
	 * @param keyForStoreEncryData 保存到文件的名称
	 * @param handler 回调接口
	 */
	public final void getLicensedMenu(int type, String serialNo, String sign_keyArg,
			String keyForStoreEncryData, ResultCallback<InterAcResponse> handler) {
		// Queued on the same named pool as getDiagMenu, so both requests share its threads.
		ThreadPoolManager.getInstance(UpgradeManager.class.getName()).execute(
				new FreeSoftTask(this, serialNo, sign_keyArg,
						keyForStoreEncryData, handler, type));
	}

}
