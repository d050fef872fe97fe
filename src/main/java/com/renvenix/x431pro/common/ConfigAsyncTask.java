/*
 * Picks the config server for the device's region on a background thread, fetches the interface
 * URL list from it and stores it locally, then reports a status code to the UI thread.
 * doInBackground returns 200 on success, -400 when there is no network and -999 on any other
 * failure. onPostExecute dismisses the loading dialog, shows a toast only for -400 and, on a
 * non-first run with a saved token, starts a zipcode request. When the chosen server differs from
 * the one implied by the stored country, login data is cleared and a "logout" broadcast is sent
 * before the fetch.
 */
package com.renvenix.x431pro.common;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.renvenix.framework.common.PreferencesManager;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.NToast;
import com.renvenix.golo3.dao.InterfaceDao;
import com.renvenix.golo3.dto.InterfaceUrl;
import com.renvenix.x431pro.activity.login.LoginFunction;
import com.renvenix.x431pro.module.config.ConfigDBManager;
import com.renvenix.x431pro.module.config.action.ConfigAction;
import com.renvenix.x431pro.module.config.model.ConfigLoadInfo;
import com.renvenix.x431pro.module.config.model.ConfigRespose;
import com.renvenix.x431pro.module.config.model.ConfigUrl;
import com.renvenix.x431pro.module.config.model.GetIpAreaResponse;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.mibevik.expedition.pro.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ConfigAsyncTask extends
		AsyncTask<Object, Integer, Object> {

	private static final String TAG = ConfigAsyncTask.class.getSimpleName();
	private Context mContext = null;

	public ConfigAsyncTask(Context context, Handler handler) {
		mContext = context;
	}

	@Override
	protected Object doInBackground(Object... params) {
		ConfigLoadInfo configInfo = new ConfigLoadInfo();
		try {
			// Checked first so no request is attempted offline; the -400 result is what makes
			// onPostExecute show the network toast.
			if (!NetworkUtils.isNetworkAvailable(mContext)) {
				return -400;
			}
			NLog.i(TAG, " 检测到网络 发送配置下发请求 ");

			ConfigAction action = new ConfigAction(mContext);
			// isRelease defaults to true; only an explicit false selects the test server with
			// language code "1".
			boolean isRelease = PreferencesManager.getInstance(mContext).get("isRelease",
					true);
			if (isRelease) {
				if (Tools.isGetConfigByIP()) {
					NLog.i(TAG, "---->通过接卸IP来获取配置下发");
					String ip = action.getIp();
					// Fallback region, used when the IP or its area lookup fails: the stored
					// country, or the device locale's country if none is stored.
					String lan = PreferencesManager.getInstance(mContext).get("current_country", Locale.getDefault().getCountry());
					if (ip != null && !ip.equals("")) {
						if (Tools.checkIpSuccess(ip)) {
							NLog.d(TAG, "---->ip解析成功");
							GetIpAreaResponse resIp = action.getIpArea(ip);
							// The area lookup counts only with a non-null response and code 0; its
							// country_id then goes to initConfigInfo, so any value other than CN
							// selects the overseas server.
							if (resIp != null && resIp.getCode() == 0) {
								String country_id = resIp.getData()
										.getCountry_id();
								NLog.d(TAG, "---->地区解析成功：" + country_id);
								configInfo = initConfigInfo(country_id);
							} else {
								NLog.e(TAG, "---->地区解析失败");
								// An empty fallback or CN picks the domestic server; any other
								// country, for example DE, picks the US server.
								if (lan == null || lan.equals("") || lan.equals("CN") || lan.equals("CN")) {
									configInfo = initConfigInfo("CN");
								} else {
									configInfo = initConfigInfo("US");
								}
							}
						} else {
							NLog.e(TAG, "---->ip解析失败");
							if (lan == null || lan.equals("") || lan.equals("CN") || lan.equals("CN")) {
								configInfo = initConfigInfo("CN");
							} else {
								configInfo = initConfigInfo("US");
							}
						}
					} else {
						NLog.e(TAG, "---->ip解析失败");
						if (lan == null || lan.equals("") || lan.equals("CN") || lan.equals("CN")) {
							configInfo = initConfigInfo("CN");
						} else {
							configInfo = initConfigInfo("US");
						}
					}
				} else {
					// Without IP-based lookup the overseas server is always used.
					NLog.d(TAG, "---->直接下发配置");
					configInfo.setConfigurl("http://base.us.api.config-host.example/?action=config_service.urls");
					configInfo.setConfiglan("2");
					configInfo.setCountry_id("US");
				}
			} else {
				configInfo.setConfigurl("http://test.config-host.example:8008/dev/?action=config_service.urls");
				configInfo.setConfiglan("1");
				configInfo.setCountry_id("CN");
				NLog.w(TAG, "---->测试环境：国内");
			}

			if (TextUtils.isEmpty(configInfo.getConfigurl())) {
				return -999;
			}

			boolean updateConfig = ConfigDBManager.getInstance(mContext).isUpdateConfig();
			// The stored country tells which server was used last: CN implies the domestic URL,
			// anything else the US URL, and an empty value means no earlier config, which counts
			// as a change.
			String oldCountryId = PreferencesManager.getInstance(mContext).get("current_country", "");
			boolean isConfigChange = false;
			if (TextUtils.isEmpty(oldCountryId)) {
				isConfigChange = true;
			} else {
				String url = "";
				if ("CN".equalsIgnoreCase(oldCountryId)) {
					url = "http://base.api.config-host.example/?action=config_service.urls";
				} else {
					url = "http://base.us.api.config-host.example/?action=config_service.urls";
				}
				
				// Example: stored US with the new domestic URL is a change; stored DE with the new
				// US URL is not, since every non-CN country shares that URL.
				isConfigChange = (!configInfo.getConfigurl().equalsIgnoreCase(url));
			}
			
			if (isConfigChange) {
				//直接退出登录状态,清除登录信息
				PreferencesManager.getInstance(mContext).put("login_state","0");
				PreferencesManager.getInstance(mContext).put("if_auto_login","0");
				PreferencesManager.getInstance(mContext).put("token",""); 
				PreferencesManager.getInstance(mContext).put("USER_PUBLIC_ID",""); 
				PreferencesManager.getInstance(mContext).put("USER_PUBLIC_NAME","");
				Intent i = new Intent("logout");
	            mContext.sendBroadcast(i);
			}
			
			Log.d(TAG, "loading [" + updateConfig + "|" + isConfigChange+ "]" 
					+ configInfo.getConfiglan() + "[" + oldCountryId + "|" + configInfo.getCountry_id() + "]" );
			updateConfig = true;
			// 检查config是否改变
			if (!updateConfig && !isConfigChange) {
				FileUtils.copyAssetsFile(mContext);
				return 200;
			}
			
			// After a change the version sent is "0", so the version stored for the previous
			// server is not reused.
			String config_no = "0";
			if (!isConfigChange) {
				config_no = PreferencesManager.getInstance(mContext).get("config_no", "0");
			}
			NLog.d(TAG, "---->当前配置版本号=" + config_no);
			ConfigRespose res = action.getConfigService(
					configInfo.getConfigurl().replaceFirst("^https?://[^/]+", System.getProperty("server.base", "$0")), config_no,
					configInfo.getConfiglan());
			if (res != null && res.getCode() == 0) {
				// Code 0 with no data means the stored config is current; assets are still copied
				// and success is reported.
				if (res.getData() == null) {
					NLog.e(TAG, "---->当前配置无需更新");
					FileUtils.copyAssetsFile(mContext);
					return 200;
				}
				// Country and version are saved before the URLs, so they change even when
				// saveConfig returns false and the task ends with -999.
				PreferencesManager.getInstance(mContext).put("current_country", configInfo.getCountry_id());
				PreferencesManager.getInstance(mContext).put("config_no", res.getData().getVersion());
				List<ConfigUrl> configUrls = res.getData().getUrls();
				if (ConfigDBManager.getInstance(mContext).saveConfig(configUrls)) {
					Log.d(TAG, "---->update url");
					// The interface table is refreshed only after the config database save
					// succeeds.
					InterfaceDao.getInstance().update(getInterfaceUrlList(configUrls));
					FileUtils.copyAssetsFile(mContext);
					return 200;
				}
			}

		} catch (HttpException e) {
			// Only HttpException is caught; other exceptions propagate out of doInBackground.
			return -999;
		}
		return -999;
	}
	
	@Override
	protected void onPostExecute(Object resObj) {
		LoadDialog.dismiss(mContext);
		// doInBackground only returns Integer values, so parsing the string form recovers the
		// status code.
		switch (Integer.parseInt(String.valueOf(resObj))) {
		case -400:
			NToast.shortToast(mContext, R.string.common_network_unavailable);
			break;
		case -999:
		default:
			break;
		}
		
		// Runs whatever the status code, so a token kept from an earlier run starts the zipcode
		// request even after a failed fetch, while a token cleared by a server change skips it.
		boolean isFirstRun = PreferencesManager.getInstance(mContext).get("isFirstRun", true);
		if (!isFirstRun) {
			String strToken = PreferencesManager.getInstance(mContext).get("token", "");
			if (!TextUtils.isEmpty(strToken)) {
				LoginFunction lf = new LoginFunction(mContext);
				lf.RequestZipcode();
			}
		}
	}
	
	/**
	 * 功能描述：初始化ConfigLoadInfo
	 */
	private ConfigLoadInfo initConfigInfo(String country_id) {
		// Only CN, ignoring case, selects the domestic URL with language code "1"; every other id,
		// such as US or JP, gets the overseas URL and code "2".
		ConfigLoadInfo configInfo= new ConfigLoadInfo();
		configInfo.setCountry_id(country_id);
		if ("CN".equalsIgnoreCase(country_id)) {
			configInfo.setConfigurl("http://base.api.config-host.example/?action=config_service.urls");
			configInfo.setConfiglan("1");
			NLog.d(TAG, "---->发布环境：国内");
		} else {
			configInfo.setConfigurl("http://base.us.api.config-host.example/?action=config_service.urls");
			configInfo.setConfiglan("2");
			NLog.i(TAG, "---->发布环境：海外");
		}
		return configInfo;
	}
	
	/**
	 * 将返回的configUrls转换为InterfaceUrl列表
	 */
	public List<InterfaceUrl> getInterfaceUrlList(List<ConfigUrl> configUrls) {
		// A null input yields an empty list, not null; each ConfigUrl's key and value are copied
		// in order, with duplicates kept.
		List<InterfaceUrl> interfaceUrlList = new ArrayList<InterfaceUrl>();
		if (configUrls != null) {
			for (ConfigUrl configUrl : configUrls) {
				InterfaceUrl interfaceUrl = new InterfaceUrl();
				interfaceUrl.setKey(configUrl.getKey());
				interfaceUrl.setValue(configUrl.getValue());
				interfaceUrlList.add(interfaceUrl);
			}
		} 
		return interfaceUrlList;
	}
	
}
