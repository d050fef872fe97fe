/*
 * Runnable that uploads one report by ID through ReportService and deletes the local file at
 * filePath only when the returned code equals 201, ignoring case. RequestException and IOException
 * are printed and swallowed, so on failure the file is kept.
 */
package com.renvenix.x431pro.activity;

import java.io.IOException;

import com.renvenix.framework.network.http.RequestException;
import com.renvenix.x431pro.module.report.share.ReportService;
import com.renvenix.x431pro.utils.file.FileUtils;

/**
 * 请求报告接口，返回码为201时删除对应文件
 */
final class ReportUploadTask implements Runnable {
    private final MainActivity.MainActivityHolder holder;
    private final String reportId, filePath;

    ReportUploadTask(MainActivity.MainActivityHolder holder, String reportId, String filePath) {
        this.holder = holder;
        this.reportId = reportId;
        this.filePath = filePath;
    }

	@Override
    public final void run() {
		new ReportService(holder.mainActivity.context);
		try {
			String code = ReportService.uploadReport(reportId);
            if (code.equalsIgnoreCase("201")) {
                FileUtils.deleteFile(filePath);
            }
		} catch (RequestException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
