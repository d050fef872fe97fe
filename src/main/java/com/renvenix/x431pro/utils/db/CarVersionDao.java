/*
 * Maps CarVersion objects, each one installed version of a package with its path, to rows of the
 * CAR_VERSION table through greenDAO's AbstractDao. Properties fixes each field's column ordinal,
 * and createTable, bindValues and readEntity follow the same order, binding at ordinal + 1 and
 * reading at offset + ordinal. The AUTOINCREMENT _id is written back to the entity after insert.
 */
package com.renvenix.x431pro.utils.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.renvenix.x431pro.utils.db.base.DaoSession;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.List;

/** DAO for table "CAR_VERSION". */
public class CarVersionDao extends AbstractDao<CarVersion, Long> {

	public static final String TABLENAME = "CAR_VERSION";

	public static class Properties {
		/**
		 * Ordinals 0 to 4 must stay in step with the column order in createTable, the bind indexes
		 * 1 to 5 and the readEntity offsets.
		 */
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property SerialNo = new Property(1, String.class, "serialNo", false, "SERIAL_NO");
		public final static Property SoftPackageId = new Property(2, String.class, "softPackageId", false, "SOFT_PACKAGE_ID");
		public final static Property VersionNo = new Property(3, String.class, "versionNo", false, "VERSION_NO");
		public final static Property VersionPath = new Property(4, String.class, "versionPath", false, "VERSION_PATH");
	}

	public CarVersionDao(DaoConfig config) {
		super(config);
	}

	public CarVersionDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// With ifNotExists true this does nothing when CAR_VERSION already exists.
		db.execSQL("CREATE TABLE " + constraint + "\"CAR_VERSION\" (" +
				"\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT, " +
				"\"SERIAL_NO\" TEXT, " +
				"\"SOFT_PACKAGE_ID\" TEXT, " +
				"\"VERSION_NO\" TEXT, " +
				"\"VERSION_PATH\" TEXT " +
				");");
	}

	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CAR_VERSION\"");
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, CarVersion entity) {
		// Clears earlier bindings of the reused statement, since null fields below are skipped and
		// would otherwise keep the previous entity's values.
		stmt.clearBindings();
		Long id = entity.id;
		// With id null, _id stays NULL and SQLite assigns the next AUTOINCREMENT value on insert.
		if (id != null) {
			stmt.bindLong(1, id);
		}
		String serialNo = entity.serialNo;
		if (serialNo != null) {
			stmt.bindString(2, serialNo);
		}
		String softPackageId = entity.softPackageId;
		if (softPackageId != null) {
			stmt.bindString(3, softPackageId);
		}
		String versionNo = entity.versionNo;
		if (versionNo != null) {
			stmt.bindString(4, versionNo);
		}
		String versionPath = entity.versionPath;
		if (versionPath != null) {
			stmt.bindString(5, versionPath);
		}
	}

	@Override
	public Long readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	@Override
	public CarVersion readEntity(Cursor cursor, int offset) {
		CarVersion entity = new CarVersion();
		readEntity(cursor, entity, offset);
		return entity;
	}

	@Override
	public void readEntity(Cursor cursor, CarVersion entity, int offset) {
		// Reads column n at offset + n and turns NULL columns into null fields.
		entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
		entity.serialNo = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
		entity.softPackageId = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
		entity.versionNo = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
		entity.versionPath = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
	}

	@Override
	protected Long updateKeyAfterInsert(CarVersion entity, long rowId) {
		// Copies the new row id onto the entity so it can later be updated or deleted by key.
		entity.id = rowId;
		return rowId;
	}

	@Override
	public Long getKey(CarVersion entity) {
		return entity == null ? null : entity.id;
	}

	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}
}
