/*
 * Account calls of the passport and user services. Each method resolves its URL by key and fills
 * the shared params field. All but login, regist and verifyReqSendCode sign the URL over the final
 * params. Each then sends a GET or POST through httpManager and maps the JSON with jsonToBean. An
 * empty body gives null, and HttpException propagates. Every call replaces params, so calls on one
 * instance must not overlap.
 */
package com.renvenix.x431pro.module.user.action;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.framework.common.KeyConstant;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.network.http.RequestParams;
import com.renvenix.newgolo.model.LoginEntity;
import com.renvenix.newgolo.model.LoginMgr;
import com.renvenix.x431pro.module.base.BaseAction;
import com.renvenix.x431pro.module.base.CommonResponse;
import com.renvenix.x431pro.module.user.model.CityListResponse;
import com.renvenix.x431pro.module.user.model.CountryListResponse;
import com.renvenix.x431pro.module.user.model.LoginResponse;
import com.renvenix.x431pro.module.user.model.ProvinceListResponse;
import com.renvenix.x431pro.module.user.model.RegistResponse;
import com.renvenix.x431pro.module.user.model.UserBaseInfoResponse;
import com.renvenix.x431pro.module.user.model.UserSettingInfo;
import com.renvenix.x431pro.module.user.model.ZipcodeInfoResponse;

/** Account calls of the passport and user services: login, registration, password reset and the profile. */
public class UserAction extends BaseAction {

	public UserAction(Context mContext) {
		super(mContext);
	}

	/**
	 * An unsigned POST built from a fresh RequestParams, not getRequestParams. It returns null on
	 * an empty body; a parsed reply with a nonzero code is returned without saving anything.
	 */
	public LoginResponse login(String loginKey, String password, String time, String isCheck, String verifyCode) throws HttpException {
		LoginResponse response = null;
		String url = getUrlByKey(KeyConstant.passport_service_login);
		params = new RequestParams();
		params.put("login_key", loginKey);
		params.put("password", password);
		params.put("time", time);
		params.put("is_check", isCheck);
		params.put("check_code", verifyCode);
		String jsonResult = httpManager.post(url, params);
		if (!TextUtils.isEmpty(jsonResult)) {
			response = jsonToBean(jsonResult, LoginResponse.class);
			// Only code 0 saves the login. The whole JSON text, not the parsed bean, goes into
			// LoginEntity for LoginMgr.
			if (response != null && response.getCode() == 0) {
				LoginMgr.saveLoginInfo(mContext, new LoginEntity(jsonResult));
			}
		}
		return response;
	}

	/**
	 * Unsigned POST with fresh params, like login. The parsed reply is returned whatever its code,
	 * and nothing is saved.
	 */
	public RegistResponse regist(String userName, String password, String email, String serialNo) throws HttpException {
		RegistResponse response = null;
		String url = getUrlByKey(KeyConstant.passport_service_register);
		params = new RequestParams();
		params.put("user_name", userName);
		params.put("password", password);
		params.put("email", email);
		params.put("serial_no", serialNo);
		String jsonResult = httpManager.post(url, params);
		if (!TextUtils.isEmpty(jsonResult)) {
			response = jsonToBean(jsonResult, RegistResponse.class);
		}
		return response;
	}

	/**
	 * Unsigned POST with fresh params; the reply is returned as parsed, with no check of its code.
	 */
	public CommonResponse verifyReqSendCode(String loginKey, String lan, String isRetrieve) throws HttpException {
		CommonResponse response = null;
		String url = getUrlByKey(KeyConstant.passport_service_verify_req_send_code);
		params = new RequestParams();
		params.put("login_key", loginKey);
		params.put("lan", lan);
		params.put("is_retrieve", isRetrieve);
		String jsonResult = httpManager.post(url, params);
		if (!TextUtils.isEmpty(jsonResult)) {
			response = jsonToBean(jsonResult, CommonResponse.class);
		}
		return response;
	}

	/**
	 * f_user_id is sent only for a non-empty userId; null or "" leaves it out.
	 */
	public UserBaseInfoResponse getBaseInfo(String lan_id, String userId) throws HttpException {
		UserBaseInfoResponse response = null;
		String url = getUrlByKey(KeyConstant.user_service_get_base_info);
		params = getRequestParams();
		params.put("lan_id", lan_id);
		if (!TextUtils.isEmpty(userId)) {
			params.put("f_user_id", userId);
		}
		// Signed after the last put, so the signature is computed over the final params.
		String newUrl = getSignUrl(url, params);
		String jsonResult = httpManager.get(newUrl, params);
		if (!TextUtils.isEmpty(jsonResult)) {
			response = jsonToBean(jsonResult, UserBaseInfoResponse.class);
		}
		return response;
	}

	/**
	 * The nickname and signature are left out when null, but an empty string is still sent. The
	 * sex is always sent, as its decimal text. A null info throws NullPointerException on the
	 * first getter.
	 */
	public CommonResponse setUserInfo(UserSettingInfo info) throws HttpException {
		CommonResponse response = null;
		String url = getUrlByKey(KeyConstant.user_service_set_base);
		params = getRequestParams();
		if (info.getNickname() != null) {
			params.put("nick_name", info.getNickname());
		}
		if (info.getSignature() != null) {
			params.put("signature", info.getSignature());
		}
		params.put("sex", String.valueOf(info.getSex()));
		params.put("tag", info.getTag());
		String newUrl = getSignUrl(url, params);
		String jsonResult = httpManager.post(newUrl, params);
		if (!TextUtils.isEmpty(jsonResult)) {
			response = jsonToBean(jsonResult, CommonResponse.class);
		}
		return response;
	}

	/**
	 * Sends only the base params from getRequestParams, signed.
	 */
	public ZipcodeInfoResponse getZipcode() throws HttpException {
		ZipcodeInfoResponse response = null;
		String url = getUrlByKey(KeyConstant.user_service_get_zipcode);
		params = getRequestParams();
		String newUrl = getSignUrl(url, params);
		String jsonResult = httpManager.get(newUrl, params);
		if (!TextUtils.isEmpty(jsonResult)) {
			response = jsonToBean(jsonResult, ZipcodeInfoResponse.class);
		}
		return response;
	}

	public CommonResponse setZipcode(String zipcode) throws HttpException {
		CommonResponse response = null;
		String url = getUrlByKey(KeyConstant.user_service_set_zipcode);
		params = getRequestParams();
		params.put("zipcode", zipcode);
		String newUrl = getSignUrl(url, params);
		String jsonResult = httpManager.post(newUrl, params);
		if (!TextUtils.isEmpty(jsonResult)) {
			response = jsonToBean(jsonResult, CommonResponse.class);
		}
		return response;
	}

	/**
	 * The three list lookups share query; their extra arguments are name and value pairs in order.
	 */
	public CountryListResponse getCountryList(String lan) throws HttpException {
		return query(KeyConstant.user_service_get_country_list, CountryListResponse.class, "lan", lan);
	}

	public ProvinceListResponse getProvinceList(String lan, String countryId) throws HttpException {
		return query(KeyConstant.user_service_get_province_list, ProvinceListResponse.class, "lan", lan, "country_id", countryId);
	}

	public CityListResponse getCityList(String lan, String provinceId) throws HttpException {
		return query(KeyConstant.user_service_get_city_list, CityListResponse.class, "lan", lan, "province_id", provinceId);
	}

	/**
	 * The setters below share update, which POSTs signed params and maps the reply to
	 * CommonResponse.
	 */
	public CommonResponse setArea(String countryId, String provinceId) throws HttpException {
		return update(KeyConstant.user_service_set_area, "country_id", countryId, "province_id", provinceId);
	}

	/**
	 * Same key as setUserInfo, but only the sex parameter is added.
	 */
	public CommonResponse setSex(String sex) throws HttpException {
		return update(KeyConstant.user_service_set_base, "sex", sex);
	}

	public CommonResponse bindEmail(String email) throws HttpException {
		return update(KeyConstant.user_service_bind_email, "email", email);
	}

	public CommonResponse bindMobile(String mobile) throws HttpException {
		return update(KeyConstant.user_service_bind_mobile, "mobile", mobile);
	}

	public CommonResponse modifyPassWord(String oldPassword, String newPassword) throws HttpException {
		return update(KeyConstant.passport_service_modify_password, "old_password", oldPassword, "password", newPassword);
	}

	/**
	 * Reads pairs as alternating names and values: ("lan", "en", "country_id", "7") puts lan=en
	 * and country_id=7. An odd count throws ArrayIndexOutOfBoundsException at pairs[i + 1], and no
	 * pairs sends only the base params.
	 */
	private <T> T query(String key, Class<T> type, String... pairs) throws HttpException {
		String url = getUrlByKey(key);
		params = getRequestParams();
		for (int i = 0; i < pairs.length; i += 2) {
			params.put(pairs[i], pairs[i + 1]);
		}
		String jsonResult = httpManager.get(getSignUrl(url, params), params);
		return TextUtils.isEmpty(jsonResult) ? null : jsonToBean(jsonResult, type);
	}

	/**
	 * Same pair rule as query, but it POSTs and always maps the reply to CommonResponse; an empty
	 * body gives null.
	 */
	private CommonResponse update(String key, String... pairs) throws HttpException {
		String url = getUrlByKey(key);
		params = getRequestParams();
		for (int i = 0; i < pairs.length; i += 2) {
			params.put(pairs[i], pairs[i + 1]);
		}
		String jsonResult = httpManager.post(getSignUrl(url, params), params);
		return TextUtils.isEmpty(jsonResult) ? null : jsonToBean(jsonResult, CommonResponse.class);
	}
}
