/*
 * Wraps the inherited upload for a VehicleLogEntry. keepOffline saves the same arguments as an
 * OfflineFeedbackItem, with the zip path, through DiagnoseLogOfflineFeedbackManager under the
 * offline feedback path.
 */
package com.renvenix.x431pro.module.feedback.action;

import android.content.Context;

import com.renvenix.diagnosemodule.diagnoselog.DiagnoseLogOfflineFeedbackManager;
import com.renvenix.diagnosemodule.diagnoselog.OfflineFeedbackItem;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.x431pro.module.feedback.model.UploadResponse;
import com.renvenix.x431pro.utils.StoragePaths;
import com.renvenix.x431pro.utils.vehicle.VehicleLogs.VehicleLogEntry;

/** Uploads a diagnostic log picked on the feedback screen; one the server can't take now (no answer: code -1, or 656) is kept offline. */
public class LogUploader extends FeedbackUploadAction {

	public LogUploader(Context context) {
		super(context);
	}

	public UploadResponse uploadLog(VehicleLogEntry entry, String remark, String logType, String lang,
			String subLogType) throws RequestException {
		UploadResponse response;
		try {
			// String.valueOf turns the entry's create date into the text upload takes.
			response = upload(UploadResponse.class, entry.getDeviceSN(), entry.getVehicleSoftname(), entry.getModel(),
					entry.getYear(), entry.getVIN(), String.valueOf(entry.getCreateDate()), entry.getZipFilePath(), remark, logType, lang,
					subLogType);
		} catch (RequestException e) {
			// If the item can't be saved either, the original RequestException is rethrown;
			// otherwise the caller gets a synthetic response with code -1.
			if (!keepOffline(entry, remark, logType, lang, subLogType)) {
				throw e;
			}
			response = new UploadResponse();
			response.setCode(-1);
		}
		// Code 656 saves the entry too, ignoring whether that worked. A null answer or the
		// synthetic -1 skips this, so an entry is saved at most once per call.
		if (response != null && response.getCode() == 656) {
			keepOffline(entry, remark, logType, lang, subLogType);
		}
		return response;
	}

	private boolean keepOffline(VehicleLogEntry entry, String remark, String logType, String lang, String subLogType) {
		OfflineFeedbackItem item = new OfflineFeedbackItem();
		item.setRemark(remark);
		item.setLogType(logType);
		item.setLang(lang);
		item.setSubLogType(subLogType);
		item.setModel(entry.getModel());
		item.setYear(entry.getYear());
		item.setVin(entry.getVIN());
		item.setDiagnoseLogFullFilePath(entry.getFullFilePath());
		// Without a zip path nothing is saved and false is returned.
		return entry.getZipFilePath() != null && new DiagnoseLogOfflineFeedbackManager(mContext,
				StoragePaths.getOfflineFeedbackPath()).saveOfflineFeedbackItem(item, entry.getZipFilePath());
	}
}
