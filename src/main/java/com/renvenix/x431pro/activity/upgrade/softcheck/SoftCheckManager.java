/*
 * Checks the system download manager for a download that has not finished and whose address
 * contains a given version detail id.
 */
package com.renvenix.x431pro.activity.upgrade.softcheck;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

/** Tells whether the system download manager is still fetching a software version. */
public final class SoftCheckManager {
	private static SoftCheckManager instance;
	private final Context context;

	private SoftCheckManager(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * Lazily created singleton; only the first caller's context is used, and only as its
	 * application context.
	 */
	public static synchronized SoftCheckManager getInstance(Context context) {
		if (instance == null) {
			instance = new SoftCheckManager(context);
		}
		return instance;
	}

	/** A download not yet finished whose address names the version detail id. */
	public boolean isDownloading(String versionDetailId) {
		DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		// A missing download service or an empty id means false, so nothing is queried.
		if (manager == null || TextUtils.isEmpty(versionDetailId)) {
			return false;
		}
		// Statuses are bit flags, so one query returns downloads that are pending, running or
		// paused; finished and failed downloads are left out.
		Cursor cursor = manager.query(new DownloadManager.Query().setFilterByStatus(
				DownloadManager.STATUS_PENDING | DownloadManager.STATUS_RUNNING | DownloadManager.STATUS_PAUSED));
		if (cursor == null) {
			return false;
		}
		try {
			// The column index is read once, before the loop.
			int column = cursor.getColumnIndex(DownloadManager.COLUMN_URI);
			while (cursor.moveToNext()) {
				String uri = cursor.getString(column);
				// A plain substring match: any not-yet-finished download whose address contains
				// the id counts.
				if (uri != null && uri.contains(versionDetailId)) {
					return true;
				}
			}
			return false;
		} finally {
			// The cursor is closed on every path, including the early return from inside the loop.
			cursor.close();
		}
	}
}
