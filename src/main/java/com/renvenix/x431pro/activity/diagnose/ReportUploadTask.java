/*
 * Runnable that uploads one report file and records its path through saveFailedUpload unless the
 * service returns code 201; a request or I/O exception also records the path.
 */
package com.renvenix.x431pro.activity.diagnose;

import com.renvenix.framework.network.http.RequestException;
import com.renvenix.x431pro.module.report.share.ReportService;

import java.io.IOException;

/**
 * Uploads a report file in the background
 * 
 */
 final class ReportUploadTask implements Runnable {
	final String filePath;
	final ReportShowFragment fragment;
	ReportUploadTask(ReportShowFragment fragment, String filePath) {
		this.fragment = fragment;
		this.filePath = filePath;
	}

	@Override
	public void run() {
		new ReportService(fragment.mContext);
		String code = "";
		try {
			code = ReportService.uploadReport(filePath);
			// Any reply other than 201 counts as a failure, including other success codes such as
			// 200.
			if (!code.equalsIgnoreCase("201")) { // upload file failed!
				ReportShowFragment.saveFailedUpload(filePath);
			}
		} catch (RequestException e) { 
			e.printStackTrace();
			ReportShowFragment.saveFailedUpload(filePath);
		} catch (IOException e) { 
			e.printStackTrace();
			ReportShowFragment.saveFailedUpload(filePath);
		} 
	}

}
