/*
 * Posts ADAS requests to service addresses looked up by key. Each request builds parameters
 * holding the signed-in user and adds its own fields. post then signs the URL, sends the request
 * and maps the JSON reply to UserDataDto.
 */
package com.renvenix.x431pro.module.adas.action;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.network.http.RequestParams;
import com.renvenix.x431pro.module.base.BaseAction;
import com.renvenix.x431pro.module.user.dto.UserDataDto;

/** The cloud requests of ADAS: activation of a serial number with its code, and the ADAS package of a serial number. */
public class AdasDataModule extends BaseAction {

	public AdasDataModule(Context context) {
		super(context);
	}

	public UserDataDto queryAdasPackageVersion(String serialNo, String verifyCode) throws HttpException {
		// The fields go in before post so that the sign computed in getSignUrl covers them.
		RequestParams requestParams = getRequestParams();
		requestParams.put("serial_no", serialNo);
		requestParams.put("verify_code", verifyCode);
		return post("adas_activate", requestParams);
	}

	public UserDataDto queryAdasPackage(String serialNo) throws HttpException {
		RequestParams requestParams = getRequestParams();
		requestParams.put("serial_no", serialNo);
		return post("adas_package", requestParams);
	}

	private UserDataDto post(String key, RequestParams requestParams) throws HttpException {
		String url = getUrlByKey(key);
		String json = httpManager.post(getSignUrl(url, requestParams), requestParams);
		// An empty reply gives null rather than a bean, so callers must check for null.
		return TextUtils.isEmpty(json) ? null : jsonToBean(json, UserDataDto.class);
	}
}
