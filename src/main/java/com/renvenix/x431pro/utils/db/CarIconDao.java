/*
 * Maps CarIcon objects to rows of the CAR_ICON table through greenDAO's AbstractDao. Each
 * Properties entry fixes a field's column ordinal, and createTable, bindValues and readEntity all
 * follow that same order, binding at ordinal + 1 and reading at offset + ordinal. Boolean fields
 * are stored as INTEGER 1 or 0, and the AUTOINCREMENT _id is written back to the entity after
 * insert. find returns the icon row of one serial number and package id.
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

/** DAO for table "CAR_ICON". */
public class CarIconDao extends AbstractDao<CarIcon, Long> {

	public static final String TABLENAME = "CAR_ICON";

	public static class Properties {
		/**
		 * The first argument is the column ordinal. It must match the column position in
		 * createTable, the bind index minus one in bindValues and the read position in readEntity,
		 * so a new column needs all four changed together.
		 */
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property SerialNo = new Property(1, String.class, "serialNo", false, "SERIAL_NO");
		public final static Property SoftPackageId = new Property(2, String.class, "softPackageId", false, "SOFT_PACKAGE_ID");
		public final static Property Name = new Property(3, String.class, "name", false, "NAME");
		public final static Property ZhName = new Property(4, String.class, "zhName", false, "ZH_NAME");
		public final static Property AreaId = new Property(5, String.class, "areaId", false, "AREA_ID");
		public final static Property Icon = new Property(6, String.class, "icon", false, "ICON");
		public final static Property IsDownload = new Property(7, Boolean.class, "isDownload", false, "IS_DOWNLOAD");
		public final static Property Versionlist = new Property(8, String.class, "versionlist", false, "VERSIONLIST");
		public final static Property SoftName = new Property(9, String.class, "softName", false, "SOFT_NAME");
		public final static Property Enabled = new Property(10, Boolean.class, "enabled", false, "ENABLED");
	}

	public CarIconDao(DaoConfig config) {
		super(config);
	}

	public CarIconDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// With ifNotExists true the statement succeeds when the table already exists; with false,
		// SQLite fails on an existing table.
		db.execSQL("CREATE TABLE " + constraint + "\"CAR_ICON\" (" +
				"\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT, " +
				"\"SERIAL_NO\" TEXT, " +
				"\"SOFT_PACKAGE_ID\" TEXT, " +
				"\"NAME\" TEXT, " +
				"\"ZH_NAME\" TEXT, " +
				"\"AREA_ID\" TEXT, " +
				"\"ICON\" TEXT, " +
				"\"IS_DOWNLOAD\" INTEGER, " +
				"\"VERSIONLIST\" TEXT, " +
				"\"SOFT_NAME\" TEXT, " +
				"\"ENABLED\" INTEGER " +
				");");
	}

	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CAR_ICON\"");
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, CarIcon entity) {
		// The statement is reused and null fields are skipped rather than bound, so clearing first
		// makes them NULL instead of keeping the previous entity's values.
		stmt.clearBindings();
		Long id = entity.id;
		// An unbound _id is NULL, so on insert SQLite assigns the next AUTOINCREMENT id.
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
		String name = entity.name;
		if (name != null) {
			stmt.bindString(4, name);
		}
		String zhName = entity.zhName;
		if (zhName != null) {
			stmt.bindString(5, zhName);
		}
		String areaId = entity.areaId;
		if (areaId != null) {
			stmt.bindString(6, areaId);
		}
		String icon = entity.icon;
		if (icon != null) {
			stmt.bindString(7, icon);
		}
		Boolean isDownload = entity.isDownload;
		if (isDownload != null) {
			// Booleans are stored as 1 or 0; a null Boolean leaves the column NULL.
			stmt.bindLong(8, isDownload ? 1L : 0L);
		}
		String versionlist = entity.versionlist;
		if (versionlist != null) {
			stmt.bindString(9, versionlist);
		}
		String softName = entity.softName;
		if (softName != null) {
			stmt.bindString(10, softName);
		}
		Boolean enabled = entity.enabled;
		if (enabled != null) {
			stmt.bindLong(11, enabled ? 1L : 0L);
		}
	}

	@Override
	public Long readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	@Override
	public CarIcon readEntity(Cursor cursor, int offset) {
		CarIcon entity = new CarIcon();
		readEntity(cursor, entity, offset);
		return entity;
	}

	@Override
	public void readEntity(Cursor cursor, CarIcon entity, int offset) {
		// offset is where this entity's columns start in the cursor, so column n is read at offset
		// + n; NULL columns become null fields.
		entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
		entity.serialNo = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
		entity.softPackageId = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
		entity.name = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
		entity.zhName = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
		entity.areaId = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
		entity.icon = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
		// Any non-zero value reads as true; a NULL column keeps isDownload null, which is kept
		// apart from false.
		entity.isDownload = cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0;
		entity.versionlist = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
		entity.softName = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
		entity.enabled = cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0;
	}

	@Override
	protected Long updateKeyAfterInsert(CarIcon entity, long rowId) {
		// Stores the new row id on the entity, so later updates and deletes of the same object
		// address this row.
		entity.id = rowId;
		return rowId;
	}

	@Override
	public Long getKey(CarIcon entity) {
		return entity == null ? null : entity.id;
	}

	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}

	public CarIcon find(String serialNo, String softPackageId) {
		// Both values must match exactly, and SQLite compares TEXT with = case-sensitively by
		// default. limit(1) keeps unique() from failing when duplicate rows exist, so the first
		// matching row is returned, or null when none match.
		return queryBuilder().where(Properties.SerialNo.eq(serialNo), Properties.SoftPackageId.eq(softPackageId)).limit(1).unique();
	}
}
