/*
 * Stores SiteInfo objects in the SITE_COLLECTION table through greenDAO. bindValues writes the
 * seven fields at parameter ordinal plus one, readEntity reads them at cursor offset plus ordinal,
 * and updateKeyAfterInsert puts the new row id into the object. The class adds no queries of its
 * own, so callers filter through greenDAO's query builder with the Properties below.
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

/** DAO for table "SITE_COLLECTION". */
public class SiteCollectionDao extends AbstractDao<SiteInfo, Long> {

	public static final String TABLENAME = "SITE_COLLECTION";

	/**
	 * Ordinal order must match the CREATE TABLE columns and the bind and cursor indexes; only Id
	 * is the key.
	 */
	public static class Properties {
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property SerialNo = new Property(1, String.class, "serialNo", false, "SERIAL_NO");
		public final static Property Name = new Property(2, String.class, "name", false, "NAME");
		public final static Property Url = new Property(3, String.class, "url", false, "URL");
		public final static Property IconKey = new Property(4, String.class, "iconKey", false, "ICON_KEY");
		public final static Property HasIcon = new Property(5, boolean.class, "hasIcon", false, "HAS_ICON");
		public final static Property IsResourceIcon = new Property(6, boolean.class, "isResourceIcon", false, "IS_RESOURCE_ICON");
	}

	public SiteCollectionDao(DaoConfig config) {
		super(config);
	}

	public SiteCollectionDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/**
	 * IF NOT EXISTS is added only when ifNotExists is true; otherwise creating an existing table
	 * fails in SQLite.
	 */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		db.execSQL("CREATE TABLE " + constraint + "\"SITE_COLLECTION\" (" +
				"\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT, " +
				"\"SERIAL_NO\" TEXT, " +
				"\"NAME\" TEXT, " +
				"\"URL\" TEXT, " +
				"\"ICON_KEY\" TEXT, " +
				"\"HAS_ICON\" INTEGER, " +
				"\"IS_RESOURCE_ICON\" INTEGER " +
				");");
	}

	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SITE_COLLECTION\"");
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, SiteInfo entity) {
		// Clears the reused statement, so null text fields become NULL rather than the previous
		// site's values.
		stmt.clearBindings();
		Long id = entity.id;
		if (id != null) {
			stmt.bindLong(1, id);
		}
		String serialNo = entity.serialNo;
		if (serialNo != null) {
			stmt.bindString(2, serialNo);
		}
		String name = entity.name;
		if (name != null) {
			stmt.bindString(3, name);
		}
		String url = entity.url;
		if (url != null) {
			stmt.bindString(4, url);
		}
		String iconKey = entity.iconKey;
		if (iconKey != null) {
			stmt.bindString(5, iconKey);
		}
		// hasIcon and isResourceIcon are primitive and always bound as 1 or 0.
		stmt.bindLong(6, entity.hasIcon ? 1L : 0L);
		stmt.bindLong(7, entity.isResourceIcon ? 1L : 0L);
	}

	@Override
	public Long readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	@Override
	public SiteInfo readEntity(Cursor cursor, int offset) {
		SiteInfo entity = new SiteInfo();
		readEntity(cursor, entity, offset);
		return entity;
	}

	@Override
	public void readEntity(Cursor cursor, SiteInfo entity, int offset) {
		entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
		entity.serialNo = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
		entity.name = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
		entity.url = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
		entity.iconKey = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
		// Primitive flags are read without an isNull check; any non-zero value gives true.
		entity.hasIcon = cursor.getShort(offset + 5) != 0;
		entity.isResourceIcon = cursor.getShort(offset + 6) != 0;
	}

	@Override
	protected Long updateKeyAfterInsert(SiteInfo entity, long rowId) {
		// Stores the assigned row id, so the same SiteInfo can later be updated or deleted by key.
		entity.id = rowId;
		return rowId;
	}

	@Override
	public Long getKey(SiteInfo entity) {
		return entity == null ? null : entity.id;
	}

	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}
}
