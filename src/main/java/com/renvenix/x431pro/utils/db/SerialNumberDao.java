/*
 * Maps SerialNumber objects to the SERIAL_NUMBER table through greenDAO, and also serves as the
 * access point for gun records. Its helper methods fetch GunRecordDao from the DaoSession on each
 * call and delegate to it, so they depend on this DAO having been given a DaoSession through the
 * second constructor. saveRecord is the one helper with logic of its own; the others are direct
 * loadAll, delete and updateInTx calls.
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

/** DAO for table "SERIAL_NUMBER". */
public class SerialNumberDao extends AbstractDao<SerialNumber, Long> {

	public static final String TABLENAME = "SERIAL_NUMBER";

	/**
	 * Ordinals 0 to 4 must follow the CREATE TABLE order and the bind and cursor indexes.
	 */
	public static class Properties {
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property IsMine = new Property(1, Boolean.class, "isMine", false, "IS_MINE");
		public final static Property IsDefault = new Property(2, Boolean.class, "isDefault", false, "IS_DEFAULT");
		public final static Property SerialNo = new Property(3, String.class, "serialNo", false, "SERIAL_NO");
		public final static Property Cc = new Property(4, String.class, "cc", false, "CC");
	}

	public SerialNumberDao(DaoConfig config) {
		super(config);
	}

	public SerialNumberDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		db.execSQL("CREATE TABLE " + constraint + "\"SERIAL_NUMBER\" (" +
				"\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT, " +
				"\"IS_MINE\" INTEGER, " +
				"\"IS_DEFAULT\" INTEGER, " +
				"\"SERIAL_NO\" TEXT, " +
				"\"CC\" TEXT " +
				");");
	}

	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SERIAL_NUMBER\"");
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, SerialNumber entity) {
		// Clears the reused statement. All five fields are nullable, so any null one is written as
		// NULL rather than the previous entity's value.
		stmt.clearBindings();
		Long id = entity.id;
		if (id != null) {
			stmt.bindLong(1, id);
		}
		Boolean isMine = entity.isMine;
		if (isMine != null) {
			stmt.bindLong(2, isMine ? 1L : 0L);
		}
		Boolean isDefault = entity.isDefault;
		if (isDefault != null) {
			stmt.bindLong(3, isDefault ? 1L : 0L);
		}
		String serialNo = entity.serialNo;
		if (serialNo != null) {
			stmt.bindString(4, serialNo);
		}
		String cc = entity.cc;
		if (cc != null) {
			stmt.bindString(5, cc);
		}
	}

	@Override
	public Long readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	@Override
	public SerialNumber readEntity(Cursor cursor, int offset) {
		SerialNumber entity = new SerialNumber();
		readEntity(cursor, entity, offset);
		return entity;
	}

	@Override
	public void readEntity(Cursor cursor, SerialNumber entity, int offset) {
		entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
		// Boolean columns come back as null for NULL and as true for any non-zero value.
		entity.isMine = cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0;
		entity.isDefault = cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0;
		entity.serialNo = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
		entity.cc = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
	}

	@Override
	protected Long updateKeyAfterInsert(SerialNumber entity, long rowId) {
		// Stores the assigned row id, so the same object can later be updated or deleted by key.
		entity.id = rowId;
		return rowId;
	}

	@Override
	public Long getKey(SerialNumber entity) {
		return entity == null ? null : entity.id;
	}

	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}

	/**
	 * Looks the DAO up on every call, so the helpers always use the GunRecordDao held by the
	 * session.
	 */
	private GunRecordDao records() {
		return ((DaoSession) getSession()).getGunRecordDao();
	}

	/** Keeps one record a serial number and user: a serial already stored for the user stays as it is. */
	public void saveRecord(GunRecord record) {
		// Loads every stored record and scans them in memory, so the cost grows with the table. A
		// match needs a non-null, equal serialNumber and an equal userId, with two null userIds
		// counting as equal. A record whose serialNumber is null never matches, so it is always
		// written.
		for (GunRecord old : records().loadAll()) {
			if (old.serialNumber != null && old.serialNumber.equals(record.serialNumber)
					&& (old.userId == null ? record.userId == null : old.userId.equals(record.userId))) {
				return;
			}
		}
		// insertOrReplace inserts a new row when record.id is null, or replaces the row that has
		// that id.
		records().insertOrReplace(record);
	}

	public void delete(GunRecord record) {
		records().delete(record);
	}

	/**
	 * getAll, querySerialRecords and getSerialNumberList each return every gun record, with no
	 * filter by user or serial.
	 */
	public List<GunRecord> getAll() {
		return records().loadAll();
	}

	public List<GunRecord> querySerialRecords() {
		return records().loadAll();
	}

	public List<GunRecord> getSerialNumberList() {
		return records().loadAll();
	}

	public void updateRecords(List<GunRecord> list) {
		// Updates the whole list in one transaction, matching rows by id; updateSerialNumbers does
		// the same.
		records().updateInTx(list);
	}

	public void updateSerialNumbers(List<GunRecord> list) {
		records().updateInTx(list);
	}
}
