package com.renvenix.x431pro.utils.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.renvenix.x431pro.utils.db.base.DaoSession;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.List;

/** DAO for table "UPDATE_DOWNLOAD_LOG". */
public class UpdateDownloadLogDao extends AbstractDao<UpdateDownloadLog, Long> {

	public static final String TABLENAME = "UPDATE_DOWNLOAD_LOG";

	public static class Properties {
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property DownloadId = new Property(1, String.class, "downloadId", false, "DOWNLOAD_ID");
		public final static Property SerialNo = new Property(2, String.class, "serialNo", false, "SERIAL_NO");
		public final static Property SoftPackageId = new Property(3, String.class, "softPackageId", false, "SOFT_PACKAGE_ID");
		public final static Property Version = new Property(4, String.class, "version", false, "VERSION");
		public final static Property DownloadTime = new Property(5, Long.class, "downloadTime", false, "DOWNLOAD_TIME");
	}

	public UpdateDownloadLogDao(DaoConfig config) {
		super(config);
	}

	public UpdateDownloadLogDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		db.execSQL("CREATE TABLE " + constraint + "\"UPDATE_DOWNLOAD_LOG\" (" +
				"\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT, " +
				"\"DOWNLOAD_ID\" TEXT, " +
				"\"SERIAL_NO\" TEXT, " +
				"\"SOFT_PACKAGE_ID\" TEXT, " +
				"\"VERSION\" TEXT, " +
				"\"DOWNLOAD_TIME\" INTEGER " +
				");");
	}

	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UPDATE_DOWNLOAD_LOG\"");
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, UpdateDownloadLog entity) {
		stmt.clearBindings();
		Long id = entity.id;
		if (id != null) {
			stmt.bindLong(1, id);
		}
		String downloadId = entity.downloadId;
		if (downloadId != null) {
			stmt.bindString(2, downloadId);
		}
		String serialNo = entity.serialNo;
		if (serialNo != null) {
			stmt.bindString(3, serialNo);
		}
		String softPackageId = entity.softPackageId;
		if (softPackageId != null) {
			stmt.bindString(4, softPackageId);
		}
		String version = entity.version;
		if (version != null) {
			stmt.bindString(5, version);
		}
		Long downloadTime = entity.downloadTime;
		if (downloadTime != null) {
			stmt.bindLong(6, downloadTime);
		}
	}

	@Override
	public Long readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	@Override
	public UpdateDownloadLog readEntity(Cursor cursor, int offset) {
		UpdateDownloadLog entity = new UpdateDownloadLog();
		readEntity(cursor, entity, offset);
		return entity;
	}

	@Override
	public void readEntity(Cursor cursor, UpdateDownloadLog entity, int offset) {
		entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
		entity.downloadId = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
		entity.serialNo = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
		entity.softPackageId = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
		entity.version = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
		entity.downloadTime = cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5);
	}

	@Override
	protected Long updateKeyAfterInsert(UpdateDownloadLog entity, long rowId) {
		entity.id = rowId;
		return rowId;
	}

	@Override
	public Long getKey(UpdateDownloadLog entity) {
		return entity == null ? null : entity.id;
	}

	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}
}
