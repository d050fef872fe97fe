/*
 * Reports one download log record's fields to the server and, only when the reply's code is 0,
 * deletes the local row with the same download id. The upload and the delete sit in separate try
 * blocks, so a failed upload leaves cloudResponse null and keeps the local row.
 */
package com.renvenix.x431pro.activity.upgrade;

import com.renvenix.x431pro.module.cloud.CloudResponse;
import com.renvenix.x431pro.module.upgrade.model.DownloadLogInfo;
import com.renvenix.x431pro.module.upgrade.remote.UpgradeAction;
import com.renvenix.x431pro.utils.db.UpdateDownloadLog;
import com.renvenix.x431pro.utils.db.UpdateDownloadLogDao;

import de.greenrobot.dao.query.QueryBuilder;

/**
 * 下载日志上报并清理任务
 */
public final class DownloadLogCleanupTask implements Runnable {

	/**
	 * 待上报的下载日志信息
	 */
	private DownloadLogInfo downloadTask;
	/**
	 * 下载日志API相关
	 */
	private UpgradeAction downloadApi;
	/**
	 * 升级下载日志数据库DAO
	 */
	private UpdateDownloadLogDao downloadLogDao;

	public DownloadLogCleanupTask(DownloadLogInfo downloadTask, UpgradeAction downloadApi, UpdateDownloadLogDao downloadLogDao) {
		this.downloadTask = downloadTask;
		this.downloadApi = downloadApi;
		this.downloadLogDao = downloadLogDao;
	}

	@Override
	public void run() {
		// Stays null if the upload throws, and that null skips the delete below.
		CloudResponse cloudResponse = null;
		try {
			cloudResponse = this.downloadApi.uploadDownloadLog(downloadTask.getDownloadId(),
				downloadTask.getState(), downloadTask.getDownloadedSize(),
				downloadTask.getDownloadDuration(),
				downloadTask.getCurrentNetworkSpeed(),
				downloadTask.getCurrentConfigArea());
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// 上报成功后删除本地对应的日志记录
			if (downloadTask != null && cloudResponse != null
				&& cloudResponse.getCode() == 0) {
				QueryBuilder<UpdateDownloadLog> createQueryBuilder = this.downloadLogDao
					.queryBuilder();
				createQueryBuilder.where(UpdateDownloadLogDao.Properties.DownloadId.eq(downloadTask
					.getDownloadId()));
				// greenDAO's unique() returns null when no row matches and throws when several
				// rows do; the throw is caught below, so in that case nothing is deleted.
				UpdateDownloadLog unique = createQueryBuilder.unique();
				if (unique != null) {
					downloadLogDao.delete(unique);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
