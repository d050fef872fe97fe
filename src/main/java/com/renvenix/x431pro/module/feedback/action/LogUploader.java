package com.renvenix.x431pro.module.feedback.action;

import android.content.Context;

import com.renvenix.framework.network.http.RequestException;
import com.renvenix.x431pro.module.feedback.model.UploadResponse;
import com.renvenix.x431pro.utils.vehicle.VehicleLogs.VehicleLogEntry;

/** Uploads a diagnostic log picked on the feedback screen. */
public class LogUploader extends FeedbackUploadAction {

	public LogUploader(Context context) {
		super(context);
	}

	public UploadResponse uploadLog(VehicleLogEntry entry, String remark, String logType, String lang,
			String subLogType) throws RequestException {
		return upload(UploadResponse.class, entry.getDeviceSN(), entry.getVehicleSoftname(), entry.getModel(),
				entry.getYear(), entry.getVIN(), String.valueOf(entry.getCreateDate()), entry.getZipFilePath(), remark, logType, lang,
				subLogType);
	}
}
