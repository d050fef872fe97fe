/*
 * Calls the merchant-customer web services. Each public method resets the inherited params map
 * from getRequestParams, adds its own fields, and hands a key to post. post builds a signed URL
 * from the key, posts the same params and maps the JSON reply to the given response class. Every
 * method writes the shared params field and post reads it back, so the put calls must come before
 * post, and calls on one instance must not overlap.
 */
package com.renvenix.x431pro.module.golo.action;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.framework.network.http.HttpException;
import com.renvenix.x431pro.module.base.BaseAction;
import com.renvenix.x431pro.module.golo.model.GetWarnListResponse;
import com.renvenix.x431pro.module.golo.model.GoloAttentionInfoResponse;
import com.renvenix.x431pro.module.golo.model.GoloBindInfoResponse;
import com.renvenix.x431pro.module.golo.model.GoloDetailInfoResponse;
import com.renvenix.x431pro.module.golo.model.GoloRemoteOrderResponse;
import com.renvenix.x431pro.module.golo.model.PidBytResponse;
import com.renvenix.x431pro.module.golo.model.ReadResponse;
import com.renvenix.x431pro.module.golo.model.ReportHistoryResponse;
import com.renvenix.x431pro.module.golo.model.TargetDetailResponse;

/**
 * The merchant-customer services: a customer's profile, the merchant's public account, a bound
 * customer's car, its warnings and its remote-diagnosis history. Each call signs its params and
 * returns null when the reply body is empty.
 */
public class GoloAction extends BaseAction {
	/**
	 * Service names passed to getUrlByKey; package-private, so they are visible only within this
	 * package.
	 */
	static final String KEY_TARGET_DETAIL = "user_service.get_target_detail";
	static final String KEY_PUB_ID = "pub_service.get_pub_by_user";
	static final String KEY_CAR_DETAIL = "mine_car_service.get_car_detail";
	static final String KEY_WARN_LIST = "warn_service.get_list";
	static final String KEY_WARN_READ = "warn_service.set_read";
	static final String KEY_DIAG_HISTORY = "remote_diag_service.get_history";
	static final String KEY_BIND_LIST = "pub_service.get_bind_list";
	static final String KEY_FOLLOW_LIST = "pub_service.get_follow_list";
	static final String KEY_ORDER_LIST = "remote_diag_service.get_order_list";

	public GoloAction(Context context) {
		super(context);
	}

	/**
	 * Signs the current params into the URL, then posts those same params. A null or empty body
	 * returns null instead of being parsed, and HttpException from the transport passes to the
	 * caller.
	 */
	private <T> T post(String key, Class<T> type) throws HttpException {
		String url = getSignUrl(getUrlByKey(key), params);
		String json = httpManager.post(url, params);
		return TextUtils.isEmpty(json) ? null : jsonToBean(json, type);
	}

	public TargetDetailResponse getTargetDetail(String targetId) throws HttpException {
		// params is replaced here rather than reused; every public method starts this way before
		// adding its own keys.
		params = getRequestParams();
		params.put("target_id", targetId);
		return post(KEY_TARGET_DETAIL, TargetDetailResponse.class);
	}

	public PidBytResponse pidByt(String userId) throws HttpException {
		params = getRequestParams();
		params.put("user_id", userId);
		return post(KEY_PUB_ID, PidBytResponse.class);
	}

	public GoloDetailInfoResponse goloDetailInfo(String pubId, String serialNo) throws HttpException {
		params = getRequestParams();
		params.put("pub_id", pubId);
		params.put("serial_no", serialNo);
		return post(KEY_CAR_DETAIL, GoloDetailInfoResponse.class);
	}

	public GetWarnListResponse getWarnList(String pubId, String userId, String serialNo, String lan, String pageNo,
			String pageSize) throws HttpException {
		params = getRequestParams();
		params.put("pub_id", pubId);
		// The user ID is sent under target_id, the key getTargetDetail also uses, not under
		// user_id.
		params.put("target_id", userId);
		params.put("serial_no", serialNo);
		params.put("lan", lan);
		// Paging values go out under page and size as given, with no check; they are strings here
		// but an int in getUserDiagHistory.
		params.put("page", pageNo);
		params.put("size", pageSize);
		return post(KEY_WARN_LIST, GetWarnListResponse.class);
	}

	public ReadResponse read(String pubId, String warnId) throws HttpException {
		params = getRequestParams();
		params.put("pub_id", pubId);
		params.put("id", warnId);
		return post(KEY_WARN_READ, ReadResponse.class);
	}

	public ReportHistoryResponse getUserDiagHistory(String serialNo, int page) throws HttpException {
		params = getRequestParams();
		params.put("serial_no", serialNo);
		// The int page is turned to text, so page 2 is sent as "2".
		params.put("page", String.valueOf(page));
		return post(KEY_DIAG_HISTORY, ReportHistoryResponse.class);
	}

	public GoloBindInfoResponse getGoloBindInfo(String pubId) throws HttpException {
		params = getRequestParams();
		params.put("pub_id", pubId);
		return post(KEY_BIND_LIST, GoloBindInfoResponse.class);
	}

	public GoloAttentionInfoResponse getGoloAttentionInfo(String pubId) throws HttpException {
		params = getRequestParams();
		params.put("pub_id", pubId);
		return post(KEY_FOLLOW_LIST, GoloAttentionInfoResponse.class);
	}

	public GoloRemoteOrderResponse getRemoteOrderList(String pubId) throws HttpException {
		params = getRequestParams();
		params.put("pub_id", pubId);
		return post(KEY_ORDER_LIST, GoloRemoteOrderResponse.class);
	}
}
