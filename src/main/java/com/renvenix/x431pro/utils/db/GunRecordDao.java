/*
 * Stores GunRecord objects in the GUN_RECORD table through greenDAO. bindValues writes the eight
 * fields at parameter ordinal plus one, readEntity reads them back at cursor offset plus ordinal,
 * and updateKeyAfterInsert puts the new row id into the record. SerialNumberDao reaches this DAO
 * through the DaoSession and does all gun-record handling through it, so this class holds only the
 * schema and the mapping.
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

/** DAO for table "GUN_RECORD". */
public class GunRecordDao extends AbstractDao<GunRecord, Long> {

	public static final String TABLENAME = "GUN_RECORD";

	/**
	 * Ordinals 0 to 7 must follow the CREATE TABLE column order and the bind and cursor indexes;
	 * only Id is the key.
	 */
	public static class Properties {
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property SerialNo = new Property(1, String.class, "serialNo", false, "SERIAL_NO");
		public final static Property SerialNumber = new Property(2, String.class, "serialNumber", false, "SERIAL_NUMBER");
		public final static Property UserId = new Property(3, String.class, "userId", false, "USER_ID");
		public final static Property IsDefault = new Property(4, Boolean.class, "isDefault", false, "IS_DEFAULT");
		public final static Property IsSelect = new Property(5, boolean.class, "isSelect", false, "IS_SELECT");
		public final static Property IsSerial = new Property(6, boolean.class, "isSerial", false, "IS_SERIAL");
		public final static Property Selected = new Property(7, boolean.class, "selected", false, "SELECTED");
	}

	public GunRecordDao(DaoConfig config) {
		super(config);
	}

	public GunRecordDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/**
	 * _id is an AUTOINCREMENT key, so inserting a record whose id is null gets a new row id.
	 */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		db.execSQL("CREATE TABLE " + constraint + "\"GUN_RECORD\" (" +
				"\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT, " +
				"\"SERIAL_NO\" TEXT, " +
				"\"SERIAL_NUMBER\" TEXT, " +
				"\"USER_ID\" TEXT, " +
				"\"IS_DEFAULT\" INTEGER, " +
				"\"IS_SELECT\" INTEGER, " +
				"\"IS_SERIAL\" INTEGER, " +
				"\"SELECTED\" INTEGER " +
				");");
	}

	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GUN_RECORD\"");
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, GunRecord entity) {
		// Clears the reused statement, so a null serial, user or isDefault binds as NULL rather
		// than keeping the last record's value.
		stmt.clearBindings();
		Long id = entity.id;
		if (id != null) {
			stmt.bindLong(1, id);
		}
		String serialNo = entity.serialNo;
		if (serialNo != null) {
			stmt.bindString(2, serialNo);
		}
		String serialNumber = entity.serialNumber;
		if (serialNumber != null) {
			stmt.bindString(3, serialNumber);
		}
		String userId = entity.userId;
		if (userId != null) {
			stmt.bindString(4, userId);
		}
		// isDefault is a Boolean and may be stored as NULL, while the three flags after it are
		// primitive and always get 1 or 0.
		Boolean isDefault = entity.isDefault;
		if (isDefault != null) {
			stmt.bindLong(5, isDefault ? 1L : 0L);
		}
		stmt.bindLong(6, entity.isSelect ? 1L : 0L);
		stmt.bindLong(7, entity.isSerial ? 1L : 0L);
		stmt.bindLong(8, entity.selected ? 1L : 0L);
	}

	@Override
	public Long readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	@Override
	public GunRecord readEntity(Cursor cursor, int offset) {
		GunRecord entity = new GunRecord();
		readEntity(cursor, entity, offset);
		return entity;
	}

	@Override
	public void readEntity(Cursor cursor, GunRecord entity, int offset) {
		entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
		entity.serialNo = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
		entity.serialNumber = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
		entity.userId = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
		// NULL in IS_DEFAULT reads back as null, and any non-zero value reads as true. The
		// primitive flags below are read without an isNull check.
		entity.isDefault = cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0;
		entity.isSelect = cursor.getShort(offset + 5) != 0;
		entity.isSerial = cursor.getShort(offset + 6) != 0;
		entity.selected = cursor.getShort(offset + 7) != 0;
	}

	@Override
	protected Long updateKeyAfterInsert(GunRecord entity, long rowId) {
		// Writes the new row id into the record, so later delete and updateInTx calls from
		// SerialNumberDao can match it by key.
		entity.id = rowId;
		return rowId;
	}

	@Override
	public Long getKey(GunRecord entity) {
		// A null record gives a null key instead of throwing.
		return entity == null ? null : entity.id;
	}

	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}
}
