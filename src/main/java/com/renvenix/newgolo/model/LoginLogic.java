/*
 * Performs a user login against the server and reports the outcome to a LoginCallback as a status
 * value. login checks connectivity, builds the login URL from the stored interface config version
 * and area plus language and zone, posts the credentials and maps the response code to a status.
 * On success a background thread stores the logged-in user, saves any interface URL config
 * returned into InterfaceDao under the same config_no and config_area keys that login reads,
 * records a timestamp in default preferences, and only then reports success.
 */
package com.renvenix.newgolo.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import com.renvenix.golo3.dao.InterfaceDao;
import com.renvenix.golo3.dto.InterfaceConfig;
import com.renvenix.golo3.dto.InterfaceUrl;
import com.renvenix.golo3.http.HttpInfoProvider;
import com.renvenix.newgolo.GoloApplication;
import com.renvenix.newgolo.Http.HttpExecutor;
import com.renvenix.newgolo.Http.HttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginLogic {
	/**
	 * May be null; notifyStatusChange then drops every status.
	 */
	private LoginCallback callback;
	/**
	 * Assigned only on the success thread, when a config is stored.
	 */
	private SharedPreferences sp;

	public LoginLogic(LoginCallback callback) {
		this.callback = callback;
	}

	private void notifyStatusChange(LoginCallback.Status status) {
		if (callback != null)
			callback.onStatusChange(status);
	}

	/**
	 * Synchronized, so concurrent calls on one instance run one at a time, but the success thread
	 * keeps working after login has returned. Failures are reported on the caller's thread and
	 * success on the spawned thread. A response without a code field, or with a code not listed
	 * below, produces no callback at all.
	 */
	public synchronized void login(String name, String password) {
		if (checkNetwork()) {
			try {
				String url = HttpHelper.getInstance().getLoginUrl();
				url = HttpInfoProvider.getInstance().getBeforeUrl(url).toString();
				String config_no = InterfaceDao.getInstance().queryValue("config_no");
				String config_area = InterfaceDao.getInstance().queryValue("config_area");
				String lan = Locale.getDefault().getLanguage();
				String v_zone = null;
				// Zone parameter: OVER_SEA 0 sends v_zone=1, OVER_SEA 1 sends v_zone=2, and any
				// other value leaves it null.
				if (GoloApplication.OVER_SEA == 0) {
					v_zone = "1";
				} else if (GoloApplication.OVER_SEA == 1) {
					v_zone = "2";
				}
				// Defaults used before any config has been stored.
				if (config_no == null) {
					config_no = "0.0.0";
				}
				if (config_area == null) {
					config_area = "1";
				}
				Map<String, String> addMap = new HashMap<String, String>();
				addMap.put("config_no", config_no);
				addMap.put("config_area", config_area);
				addMap.put("lan", lan);
				addMap.put("v_zone", v_zone);
				// For example, a base url ending in ?x=1 becomes ?x=1&config_no=0.0.0&... with the
				// four pairs in HashMap order.
				url = getUrlTool(url, addMap);
				Map<String, String> params = HttpHelper.getInstance().getLoginParams(name, password);

				String user = HttpExecutor.getInstance().executePost(url, params);
				final String content = user;
				// A body that is not valid JSON throws here and is reported as no_response.
				final JSONObject json = new JSONObject(content);
				if (json.has("code")) {
					int code = json.getInt("code");
					switch (code) {
					case 0:// success
						// Success is reported from the background thread below, once the user
						// and config have been stored.
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									LoginEntity user = new LoginEntity(content);
									GoloApplication.setUser(user);
									// 添加配置文件到数据库
									JSONObject data = json.getJSONObject("data");
									// Config is skipped when absent or sent as the literal string
									// null; success is still reported.
									if(data.has("config") && !data.getString("config").equals("null")){
										InterfaceConfig config = new InterfaceConfig();
										List<InterfaceUrl> list = new ArrayList<InterfaceUrl>();
										JSONObject cJson = data.getJSONObject("config");
										JSONArray urlsArray = cJson.getJSONArray("urls");
										for (int i = 0; i < urlsArray.length(); i++) {
											JSONObject valueObject = urlsArray
													.getJSONObject(i);
											InterfaceUrl newUrl = new InterfaceUrl();
											newUrl.setKey(valueObject
													.getString("key"));
											newUrl.setValue(valueObject
													.getString("value"));
											list.add(newUrl);
										}
										config.setUrlList(list);
										config.setVersion(cJson.getString("version"));
										config.setArea(cJson.getString("area"));
										// mList is the same list that was set on config, so the
										// area and version entries go into the single update call
										// together with the URLs.
										List<InterfaceUrl> mList = config.getUrlList();
										InterfaceUrl areaUrl = new InterfaceUrl();
										InterfaceUrl verUrl = new InterfaceUrl();
										areaUrl.setKey("config_area");
										areaUrl.setValue(config.getArea());
										verUrl.setKey("config_no");
										verUrl.setValue(config.getVersion());
										mList.add(areaUrl);
										mList.add(verUrl);
										InterfaceDao.getInstance().update(mList);
										sp = PreferenceManager
												.getDefaultSharedPreferences(GoloApplication.context);
										SharedPreferences.Editor editor = sp.edit();
										long current = System
												.currentTimeMillis();
										// Time of the config save, stored under key stamptime.
										editor.putLong("stamptime", current);
										editor.commit();
									}
									notifyStatusChange(LoginCallback.Status.successfully);
								} catch (Exception e) {
									// Any parse or storage failure on this thread reports
									// no_response, even though the server accepted the login.
									e.printStackTrace();
									notifyStatusChange(LoginCallback.Status.no_response);
								}
							}
						}).start();
						break;
					case 100001:// password error
						notifyStatusChange(LoginCallback.Status.pwd_error);
						break;
					case 100002:// non-register
						notifyStatusChange(LoginCallback.Status.no_registered);
						break;
					case 40000:
						notifyStatusChange(LoginCallback.Status.area_wrong);
						break;
					case 40001:
						notifyStatusChange(LoginCallback.Status.version_wrong);
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				notifyStatusChange(LoginCallback.Status.no_response);
			}
		} else {
			notifyStatusChange(LoginCallback.Status.network_invalid);
		}
	}

	/**
	 * True only when an active network exists and is in the CONNECTED state; a network that is
	 * still connecting counts as offline.
	 */
	private boolean checkNetwork() {
		ConnectivityManager manager = (ConnectivityManager) GoloApplication.context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
		return activeNetwork != null
				&& activeNetwork.getState() == NetworkInfo.State.CONNECTED;
	}

	/**
	 * Appends each map entry as key=value after the url, joined by &, with no trailing &. The
	 * first pair follows an & rather than ?, so the url is expected to already hold a query
	 * string. Keys and values are appended unencoded, in the map's iteration order. A null or
	 * empty map returns the url unchanged.
	 */
	public String getUrlTool(String url, Map<String, String> params) {
		StringBuilder sb = new StringBuilder();
		if (null != params && params.size() > 0) {
			List<String> keys = new ArrayList<String>(params.keySet());
			sb.append(url.toString());
			sb.append("&");
			for (int i = 0; i < keys.size(); i++) {
				String key = keys.get(i);
				String value = params.get(key);
				if (i == keys.size() - 1) { // 拼接时，不包括最后一个&符号
					sb.append(key).append("=").append(value);
				} else {
					sb.append(key).append("=").append(value).append("&");
				}
			}
		} else {
			sb.append(url.toString());
		}
		return sb.toString();
	}

}
