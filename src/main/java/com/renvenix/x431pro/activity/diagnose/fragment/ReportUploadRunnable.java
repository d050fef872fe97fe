/*
 * Runs a report upload of the given file path through ReportService.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import com.renvenix.framework.network.http.HttpException;
import com.renvenix.x431pro.module.report.share.ReportService;

import java.io.IOException;

final class ReportUploadRunnable implements Runnable {
	final DataStreamShowFragment fragment;
	final String filePath;

	ReportUploadRunnable(DataStreamShowFragment owner, String filePath) {
		this.fragment = owner;
		this.filePath = filePath;
	}

	@Override
	public final void run() {
		new ReportService(fragment.mContext);
		// HTTP and I/O failures are printed to the stack trace and end the run; no result reaches
		// the fragment.
		try {
			ReportService.upload(filePath);
		} catch (HttpException exception) {
			exception.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
