/*
 * Stores SoftPackage objects in the SOFT_PACKAGE table through greenDAO and adds lookups by serial
 * number. It has the same 22 leading columns as FAVORITES_CAR_ICON plus PURCHASED. The Properties
 * ordinals, the CREATE TABLE list, the bind indexes and the cursor offsets must therefore all
 * change together. bindValues writes an entity, readEntity rebuilds one and then derives valid
 * from installed and purchased, and updateKeyAfterInsert stores the new row id. find, contains and
 * queryBySerialNo build their queries from the Properties constants.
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

/** DAO for table "SOFT_PACKAGE". */
public class SoftPackageDao extends AbstractDao<SoftPackage, Long> {

	/**
	 * The SQL strings below repeat this name literally, so both must change together.
	 */
	public static final String TABLENAME = "SOFT_PACKAGE";

	/**
	 * Ordinals run from 0 to 22. Purchased, at 22, is the column FAVORITES_CAR_ICON lacks, so that
	 * DAO's Properties stop at 21.
	 */
	public static class Properties {
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property SerialNo = new Property(1, String.class, "serialNo", false, "SERIAL_NO");
		public final static Property SoftPackageId = new Property(2, String.class, "softPackageId", false, "SOFT_PACKAGE_ID");
		public final static Property SoftName = new Property(3, String.class, "softName", false, "SOFT_NAME");
		public final static Property CarName = new Property(4, String.class, "carName", false, "CAR_NAME");
		public final static Property ZhName = new Property(5, String.class, "zhName", false, "ZH_NAME");
		public final static Property EnglishName = new Property(6, String.class, "englishName", false, "ENGLISH_NAME");
		public final static Property AreaId = new Property(7, String.class, "areaId", false, "AREA_ID");
		public final static Property ModelId = new Property(8, String.class, "modelId", false, "MODEL_ID");
		public final static Property MergeInfo = new Property(9, String.class, "mergeInfo", false, "MERGE_INFO");
		public final static Property SoftPackagePath = new Property(10, String.class, "softPackagePath", false, "SOFT_PACKAGE_PATH");
		public final static Property VersionList = new Property(11, String.class, "versionList", false, "VERSION_LIST");
		public final static Property IconPath = new Property(12, String.class, "iconPath", false, "ICON_PATH");
		public final static Property SoftType = new Property(13, String.class, "softType", false, "SOFT_TYPE");
		public final static Property Flag = new Property(14, String.class, "flag", false, "FLAG");
		public final static Property HideState = new Property(15, Integer.class, "hideState", false, "HIDE_STATE");
		public final static Property IsHide = new Property(16, Boolean.class, "isHide", false, "IS_HIDE");
		public final static Property IsTop = new Property(17, Boolean.class, "isTop", false, "IS_TOP");
		public final static Property SortIndex = new Property(18, Integer.class, "sortIndex", false, "SORT_INDEX");
		public final static Property Favorite = new Property(19, Boolean.class, "favorite", false, "FAVORITE");
		public final static Property IsDownloaded = new Property(20, boolean.class, "isDownloaded", false, "IS_DOWNLOADED");
		public final static Property Installed = new Property(21, boolean.class, "installed", false, "INSTALLED");
		public final static Property Purchased = new Property(22, boolean.class, "purchased", false, "PURCHASED");
	}

	public SoftPackageDao(DaoConfig config) {
		super(config);
	}

	public SoftPackageDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/**
	 * IF NOT EXISTS leaves an existing table as it is, so a table that lacks a column listed here
	 * is not changed by this call.
	 */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		db.execSQL("CREATE TABLE " + constraint + "\"SOFT_PACKAGE\" (" +
				"\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT, " +
				"\"SERIAL_NO\" TEXT, " +
				"\"SOFT_PACKAGE_ID\" TEXT, " +
				"\"SOFT_NAME\" TEXT, " +
				"\"CAR_NAME\" TEXT, " +
				"\"ZH_NAME\" TEXT, " +
				"\"ENGLISH_NAME\" TEXT, " +
				"\"AREA_ID\" TEXT, " +
				"\"MODEL_ID\" TEXT, " +
				"\"MERGE_INFO\" TEXT, " +
				"\"SOFT_PACKAGE_PATH\" TEXT, " +
				"\"VERSION_LIST\" TEXT, " +
				"\"ICON_PATH\" TEXT, " +
				"\"SOFT_TYPE\" TEXT, " +
				"\"FLAG\" TEXT, " +
				"\"HIDE_STATE\" INTEGER, " +
				"\"IS_HIDE\" INTEGER, " +
				"\"IS_TOP\" INTEGER, " +
				"\"SORT_INDEX\" INTEGER, " +
				"\"FAVORITE\" INTEGER, " +
				"\"IS_DOWNLOADED\" INTEGER, " +
				"\"INSTALLED\" INTEGER, " +
				"\"PURCHASED\" INTEGER " +
				");");
	}

	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SOFT_PACKAGE\"");
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, SoftPackage entity) {
		// Clears bindings from the previous entity, so each null field here binds as NULL.
		stmt.clearBindings();
		// Parameters are 1-based: the column at ordinal n binds at n + 1, so PURCHASED (ordinal
		// 22) binds at 23.
		Long id = entity.id;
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
		String softName = entity.softName;
		if (softName != null) {
			stmt.bindString(4, softName);
		}
		String carName = entity.carName;
		if (carName != null) {
			stmt.bindString(5, carName);
		}
		String zhName = entity.zhName;
		if (zhName != null) {
			stmt.bindString(6, zhName);
		}
		String englishName = entity.englishName;
		if (englishName != null) {
			stmt.bindString(7, englishName);
		}
		String areaId = entity.areaId;
		if (areaId != null) {
			stmt.bindString(8, areaId);
		}
		String modelId = entity.modelId;
		if (modelId != null) {
			stmt.bindString(9, modelId);
		}
		String mergeInfo = entity.mergeInfo;
		if (mergeInfo != null) {
			stmt.bindString(10, mergeInfo);
		}
		String softPackagePath = entity.softPackagePath;
		if (softPackagePath != null) {
			stmt.bindString(11, softPackagePath);
		}
		String versionList = entity.versionList;
		if (versionList != null) {
			stmt.bindString(12, versionList);
		}
		String iconPath = entity.iconPath;
		if (iconPath != null) {
			stmt.bindString(13, iconPath);
		}
		String softType = entity.softType;
		if (softType != null) {
			stmt.bindString(14, softType);
		}
		String flag = entity.flag;
		if (flag != null) {
			stmt.bindString(15, flag);
		}
		// hideState is stored as is; SoftPackage.getIsHide later prefers it over isHide when
		// deciding whether a package is hidden.
		Integer hideState = entity.hideState;
		if (hideState != null) {
			stmt.bindLong(16, hideState);
		}
		Boolean isHide = entity.isHide;
		if (isHide != null) {
			stmt.bindLong(17, isHide ? 1L : 0L);
		}
		Boolean isTop = entity.isTop;
		if (isTop != null) {
			stmt.bindLong(18, isTop ? 1L : 0L);
		}
		Integer sortIndex = entity.sortIndex;
		if (sortIndex != null) {
			stmt.bindLong(19, sortIndex);
		}
		Boolean favorite = entity.favorite;
		if (favorite != null) {
			stmt.bindLong(20, favorite ? 1L : 0L);
		}
		// Primitive flags are always bound, so IS_DOWNLOADED, INSTALLED and PURCHASED hold 0 or 1
		// in rows written here.
		stmt.bindLong(21, entity.isDownloaded ? 1L : 0L);
		stmt.bindLong(22, entity.installed ? 1L : 0L);
		stmt.bindLong(23, entity.purchased ? 1L : 0L);
	}

	@Override
	public Long readKey(Cursor cursor, int offset) {
		// The key is column 0 counted from the cursor offset.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	@Override
	public SoftPackage readEntity(Cursor cursor, int offset) {
		SoftPackage entity = new SoftPackage();
		readEntity(cursor, entity, offset);
		return entity;
	}

	@Override
	public void readEntity(Cursor cursor, SoftPackage entity, int offset) {
		// Offsets follow the Properties ordinals. Boolean columns give null for NULL and true for
		// any non-zero value.
		entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
		entity.serialNo = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
		entity.softPackageId = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
		entity.softName = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
		entity.carName = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
		entity.zhName = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
		entity.englishName = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
		entity.areaId = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
		entity.modelId = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
		entity.mergeInfo = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
		entity.softPackagePath = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
		entity.versionList = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
		entity.iconPath = cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12);
		entity.softType = cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13);
		entity.flag = cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14);
		entity.hideState = cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15);
		entity.isHide = cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0;
		entity.isTop = cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0;
		entity.sortIndex = cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18);
		entity.favorite = cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0;
		entity.isDownloaded = cursor.getShort(offset + 20) != 0;
		entity.installed = cursor.getShort(offset + 21) != 0;
		entity.purchased = cursor.getShort(offset + 22) != 0;
		// valid is not a column; it is recomputed on each read. For example, installed 1 and
		// purchased 0 gives false. Nothing here updates valid when installed or purchased later
		// change on the object.
		entity.valid = entity.installed && entity.purchased;
	}

	@Override
	protected Long updateKeyAfterInsert(SoftPackage entity, long rowId) {
		// Writes the row id SQLite assigned, so the object can be updated or deleted by key
		// afterwards.
		entity.id = rowId;
		return rowId;
	}

	@Override
	public Long getKey(SoftPackage entity) {
		// A null entity gives a null key instead of throwing.
		return entity == null ? null : entity.id;
	}

	@Override
	protected boolean isEntityUpdateable() {
		// Returning true lets greenDAO's update calls run on these entities.
		return true;
	}

	/** The package of a serial number by its id, or null. */
	public SoftPackage find(String serialNo, String softPackageId) {
		// Both conditions must hold. limit(1) returns at most one row, so unique() gives the first
		// match or null instead of failing when several rows share the same serial and package id.
		// With no ORDER BY, SQLite decides which duplicate is returned.
		return queryBuilder().where(Properties.SerialNo.eq(serialNo), Properties.SoftPackageId.eq(softPackageId)).limit(1).unique();
	}

	public SoftPackage query(String serialNo, String softType) {
		return find(serialNo, softType);
	}

	/** Whether the serial number has any package row. */
	public boolean contains(String serialNo) {
		// A null serial returns false without running a query. Otherwise the matching rows are
		// counted, and a single row is enough for true.
		return serialNo != null && queryBuilder().where(Properties.SerialNo.eq(serialNo)).count() > 0;
	}

	public List<SoftPackage> queryBySerialNo(String serialNo) {
		// Sorted by SORT_INDEX, then SOFT_PACKAGE_ID, both ascending. SQLite puts NULL sort
		// indexes first. SOFT_PACKAGE_ID is TEXT, so ids compare as strings: with equal sort
		// indexes, "10" comes before "9".
		return queryBuilder().where(Properties.SerialNo.eq(serialNo)).orderAsc(Properties.SortIndex, Properties.SoftPackageId).list();
	}
}
