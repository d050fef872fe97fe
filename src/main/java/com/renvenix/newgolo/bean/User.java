/*
 * Reads fields of the stored login record through LoginMgr, saves a new record, and turns a server
 * config reply into rows for InterfaceDao. User keeps no copy of the record: each getter asks
 * LoginMgr again, so a record saved through setUser is seen by the next getter call. The getters
 * and setUser are static synchronized, so they lock on the User class and never interleave with
 * each other; saveConfig is not synchronized. saveConfig acts only on a reply whose code is 0 and
 * whose data carries a non-null config. It writes the URL list to the database first and then
 * records the save time in default shared preferences.
 */
package com.renvenix.newgolo.bean;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.renvenix.golo3.dao.InterfaceDao;
import com.renvenix.golo3.dto.InterfaceConfig;
import com.renvenix.golo3.dto.InterfaceUrl;
import com.renvenix.newgolo.model.LoginEntity;
import com.renvenix.newgolo.model.LoginMgr;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class User {

	/**
	 * Only this code lets saveConfig do anything; any other code falls out of the switch and
	 * leaves storage untouched.
	 */
	private static final int CODE_SUC = 0;

	/**
	 * 获取用户ID
	 * 
	 * @param context
	 * @return
	 */
	public static synchronized String getUserId(Context context) {
		LoginEntity loginEntity = LoginMgr.getLoginInfo(context);
		// With no login record this falls back to the literal id "123456" rather than null, so
		// callers never get null from it while logged out; the other getters fall back to an empty
		// string instead.
		return (loginEntity != null ? loginEntity.user_id : "123456");
	}

	/**
	 * 获取用户验证信息
	 * 
	 * @param context
	 * @return
	 */
	public static synchronized String getUserToken(Context context) {
		LoginEntity loginEntity = LoginMgr.getLoginInfo(context);
		return (loginEntity != null ? loginEntity.token : "");
	}

	/**
	 * 获取用户昵称
	 * 
	 * @param context
	 * @return
	 */
	public static synchronized String getUserNickName(Context context) {
		LoginEntity loginEntity = LoginMgr.getLoginInfo(context);
		return (loginEntity != null ? loginEntity.nick_name : "");
	}

	/**
	 * 获取用户手机号
	 * 
	 * @param context
	 * @return
	 */
	public static synchronized String getUserMobile(Context context) {
		LoginEntity loginEntity = LoginMgr.getLoginInfo(context);
		return (loginEntity != null ? loginEntity.mobile : "");
	}

	/**
	 * 获取真实姓名
	 * 
	 * @param context
	 * @return
	 */
	public static synchronized String getUserName(Context context) {
		LoginEntity loginEntity = LoginMgr.getLoginInfo(context);
		return (loginEntity != null ? loginEntity.user_name : "");
	}

	/**
	 * 保存用户信息
	 * 
	 * @param loginEntity
	 */
	public static synchronized void setUser(Context context,
			LoginEntity loginEntity) {

		// A null entity is ignored, so a stored login can never be cleared through this method.
		if (loginEntity != null) {

			LoginMgr.saveLoginInfo(context, loginEntity);
		}
	}

	public static void saveConfig(Context context, String result) {
		try {
			// A malformed reply, a missing data or urls field, or a url entry lacking key or value
			// throws JSONException here or below. The catch at the end only prints it, so nothing
			// is stored unless the failure comes after the database update.
			JSONObject jsonObject = new JSONObject(result);
			if (jsonObject.has("code")) {
				int code = jsonObject.getInt("code");
				switch (code) {
				case CODE_SUC: // 请求成功
					JSONObject dataJson = jsonObject.getJSONObject("data");
					if (dataJson.has("config")) {
						String config = dataJson.getString("config");
						// For a JSON null, getString returns the text "null", so this test skips a
						// config explicitly set to null; a real object is then read again as a
						// JSONObject below.
						if (!config.equals("null")) {
							InterfaceConfig interfaceConfig = new InterfaceConfig();
							List<InterfaceUrl> interfaceUrls = new ArrayList<InterfaceUrl>();
							JSONObject c = dataJson.getJSONObject("config");
							JSONArray urls = c.getJSONArray("urls");
							// Each element of urls becomes one key/value pair, kept in array
							// order; duplicate keys are passed on unchanged.
							for (int j = 0; j < urls.length(); j++) {
								JSONObject json = urls.getJSONObject(j);
								InterfaceUrl interfaceUrl = new InterfaceUrl();
								interfaceUrl.setKey(json.getString("key"));
								interfaceUrl.setValue(json.getString("value"));
								interfaceUrls.add(interfaceUrl);
							}
							interfaceConfig.setUrlList(interfaceUrls);
							interfaceConfig.setVersion(c.getString("version"));
							interfaceConfig.setArea(c.getString("area"));
							// Two extra pairs, config_area holding the area and config_no holding
							// the version, are appended after the server URLs, so they reach the
							// database in the same update. For example, 3 urls give a list of 5
							// entries.
							List<InterfaceUrl> mList = interfaceConfig.getUrlList();
							InterfaceUrl interfaceUrl = new InterfaceUrl();
							InterfaceUrl interfaceUrl_version = new InterfaceUrl();
							interfaceUrl.setKey("config_area");
							interfaceUrl.setValue(interfaceConfig.getArea());
							interfaceUrl_version.setKey("config_no");
							interfaceUrl_version.setValue(interfaceConfig
									.getVersion());
							mList.add(interfaceUrl);
							mList.add(interfaceUrl_version);
							// 更新接口列表到数据库
							InterfaceDao.getInstance().update(mList);
							// 保存时间戳
							SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
							SharedPreferences.Editor editor = sp.edit();
							// The time is stored only after the DAO update returns, so it marks
							// the last config that reached the database. commit writes
							// synchronously, and its boolean result is not checked.
							long curStamptime = System.currentTimeMillis();
							editor.putLong("stamptime", curStamptime);
							editor.commit();
						}
					}
					break;
				}
			}
		} catch (Exception e) {
			// Failures are only printed, so callers get no signal of whether the config was saved.
			e.printStackTrace();
		}
	}

}
