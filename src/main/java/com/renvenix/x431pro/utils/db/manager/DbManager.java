package com.renvenix.x431pro.utils.db.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renvenix.x431pro.utils.db.CarIconDao;
import com.renvenix.x431pro.utils.db.CarVersionDao;
import com.renvenix.x431pro.utils.db.FavoritesCarIconDao;
import com.renvenix.x431pro.utils.db.GunRecordDao;
import com.renvenix.x431pro.utils.db.SerialNumberDao;
import com.renvenix.x431pro.utils.db.SiteCollectionDao;
import com.renvenix.x431pro.utils.db.UpdateDownloadLogDao;
import com.renvenix.x431pro.utils.db.SoftPackage;
import com.renvenix.x431pro.utils.db.SoftPackageDao;
import com.renvenix.x431pro.utils.db.base.DaoSession;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The car-software database: installed packages, favourites, icons and serial numbers. */
public class DbManager {

	public static final String DB_NAME = "x431pro.db";
	private static final int SCHEMA_VERSION = 1;

	private static DbManager instance;

	public final DaoSession daoSession;
	public final DaoSession session;
	public final SoftPackageDao softPackageDao;

	private DbManager(Context context) {
		SQLiteDatabase db = new OpenHelper(context.getApplicationContext()).getWritableDatabase();
		Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> configs = new HashMap<Class<? extends AbstractDao<?, ?>>, DaoConfig>();
		configs.put(SerialNumberDao.class, new DaoConfig(db, SerialNumberDao.class));
		configs.put(CarIconDao.class, new DaoConfig(db, CarIconDao.class));
		configs.put(CarVersionDao.class, new DaoConfig(db, CarVersionDao.class));
		configs.put(SoftPackageDao.class, new DaoConfig(db, SoftPackageDao.class));
		configs.put(FavoritesCarIconDao.class, new DaoConfig(db, FavoritesCarIconDao.class));
		configs.put(GunRecordDao.class, new DaoConfig(db, GunRecordDao.class));
		configs.put(SiteCollectionDao.class, new DaoConfig(db, SiteCollectionDao.class));
		configs.put(UpdateDownloadLogDao.class, new DaoConfig(db, UpdateDownloadLogDao.class));
		daoSession = new DaoSession(db, IdentityScopeType.None, configs);
		session = daoSession;
		softPackageDao = daoSession.getSoftPackageDao();
	}

	public static synchronized DbManager getInstance(Context context) {
		if (instance == null) {
			instance = new DbManager(context);
		}
		return instance;
	}

	public DaoSession getDaoSession() {
		return daoSession;
	}

	/** The packages of a serial number; with {@code visibleOnly} the hidden ones are left out. */
	public List<SoftPackage> querySoftPackages(String serialNo, boolean visibleOnly) {
		QueryBuilder<SoftPackage> qb = softPackageDao.queryBuilder().where(SoftPackageDao.Properties.SerialNo.eq(serialNo));
		if (visibleOnly) {
			qb.whereOr(SoftPackageDao.Properties.HideState.isNull(), SoftPackageDao.Properties.HideState.eq(0));
		}
		return qb.orderAsc(SoftPackageDao.Properties.SortIndex, SoftPackageDao.Properties.SoftPackageId).list();
	}

	public void deleteSoftPackage(String serialNo, String softPackageId) {
		softPackageDao.queryBuilder().where(SoftPackageDao.Properties.SerialNo.eq(serialNo),
				SoftPackageDao.Properties.SoftPackageId.eq(softPackageId)).buildDelete().executeDeleteWithoutDetachingEntities();
		daoSession.favoritesCarIconDao.queryBuilder().where(FavoritesCarIconDao.Properties.SerialNo.eq(serialNo),
				FavoritesCarIconDao.Properties.SoftPackageId.eq(softPackageId)).buildDelete().executeDeleteWithoutDetachingEntities();
	}

	/** Hides (1) or shows (0) a package under every serial number. */
	public void setHideState(String softPackageId, int hideState) {
		List<SoftPackage> list = softPackageDao.queryBuilder().where(SoftPackageDao.Properties.SoftPackageId.eq(softPackageId)).list();
		for (SoftPackage p : list) {
			p.hideState = hideState;
			p.isHide = hideState != 0;
		}
		softPackageDao.updateInTx(list);
	}

	private static class OpenHelper extends SQLiteOpenHelper {

		OpenHelper(Context context) {
			super(context, DB_NAME, null, SCHEMA_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			SerialNumberDao.createTable(db, true);
			CarIconDao.createTable(db, true);
			CarVersionDao.createTable(db, true);
			SoftPackageDao.createTable(db, true);
			FavoritesCarIconDao.createTable(db, true);
			GunRecordDao.createTable(db, true);
			SiteCollectionDao.createTable(db, true);
			UpdateDownloadLogDao.createTable(db, true);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			onCreate(db);
		}
	}
}
