/*
 * Sends feedback to the feedback service through BaseAction's helpers. Each call resets the
 * inherited params field, fills it, signs the URL with it and turns a non-empty JSON answer into
 * the asked-for type. upload posts the log's vehicle fields, the remark, the stored location and
 * the zip file. uploadOfflineFeedback feeds upload from a LogUploadInfo, and queryHistory does a
 * GET for one serial number.
 */
package com.renvenix.x431pro.module.feedback.action;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.framework.common.KeyConstant;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.x431pro.module.base.BaseAction;
import com.renvenix.x431pro.module.feedback.model.FeedbackHistoryResponse;
import com.renvenix.x431pro.module.feedback.model.FeedbackUploadResponse;
import com.renvenix.x431pro.utils.diaglog.DiagLogHelper.LogUploadInfo;

import java.io.File;
import java.io.FileNotFoundException;

/** Uploads a zipped diagnostic log with the user's feedback to the feedback service. */
public class FeedbackUploadAction extends BaseAction {

	public FeedbackUploadAction(Context context) {
		super(context);
	}

	public FeedbackUploadResponse uploadOfflineFeedback(LogUploadInfo info, String remark, String logType,
			String lang, String subLogType) throws RequestException {
		return upload(FeedbackUploadResponse.class, info.getDeviceSN(), info.getVehicleSoftname(), info.getModel(),
				info.getYear(), info.getVIN(), info.getCreateDate(), info.getZipFilePath(), remark, logType, lang, subLogType);
	}

	<T> T upload(Class<T> type, String serialNo, String softName, String model, String year, String vin,
			String createDate, String zipFilePath, String remark, String logType, String lang, String subLogType)
			throws RequestException {
		String url = getUrlByKey(KeyConstant.feedback_service_upload_log);
		// params is shared inherited state, replaced here so fields of an earlier call don't leak
		// in.
		params = getRequestParams();
		params.put("serial_no", serialNo);
		params.put("soft_name", softName);
		// Null optional fields go as "", while serial_no, soft_name, log_type and lan are put as
		// given.
		params.put("model", model == null ? "" : model);
		params.put("year", year == null ? "" : year);
		params.put("vin", vin == null ? "" : vin);
		params.put("create_date", createDate == null ? "" : createDate);
		params.put("remark", remark == null ? "" : remark);
		params.put("log_type", logType);
		params.put("lan", lang);
		params.put("sub_log_type", subLogType == null ? "" : subLogType);
		PreferenceHelper prefs = PreferenceHelper.getInstance(mContext);
		// Location comes from preferences, "" when never stored.
		params.put("lat", prefs.getString("feedback_latitude", ""));
		params.put("lon", prefs.getString("feedback_longitude", ""));
		// Attaching the file can throw FileNotFoundException, which is wrapped so callers handle
		// only RequestException.
		try {
			params.put("file", new File(zipFilePath));
		} catch (FileNotFoundException e) {
			throw new RequestException(e);
		}
		String newUrl = getSignUrl(url, params);
		String jsonResult = httpManager.post(newUrl, params);
		// An empty or null answer returns null rather than an object, so callers must check.
		return TextUtils.isEmpty(jsonResult) ? null : jsonToBean(jsonResult, type);
	}

	public FeedbackHistoryResponse queryHistory(String serialNo) throws RequestException {
		String url = getUrlByKey(KeyConstant.feedback_service_query_history);
		params = getRequestParams();
		params.put("serial_no", serialNo);
		String newUrl = getSignUrl(url, params);
		String jsonResult = httpManager.get(newUrl, params);
		return TextUtils.isEmpty(jsonResult) ? null : jsonToBean(jsonResult, FeedbackHistoryResponse.class);
	}
}
