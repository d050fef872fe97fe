/*
 * Opens one writable database holding four customer tables and builds a greenDAO session over it.
 * The process-wide instance is made on the first getInstance call and reused afterwards. On a new
 * database file the helper creates all four tables; on an upgrade it drops and recreates them.
 * Then one DaoConfig per DAO class, all over the same database, goes to the DaoSession.
 */
package com.renvenix.newgolo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.HashMap;
import java.util.Map;

/** Opens the merchant customer database and hands out its DAO session. */
public class DBManager {
	private static final String DB_NAME = "golo_customer.db";
	private static final int VERSION = 1;
	private static DBManager instance;

	private final DaoSession daoSession;

	private DBManager(Context context) {
		// Uses the application context so the long-lived instance does not hold on to an activity.
		SQLiteDatabase db = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, VERSION) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				FollowedCustomerDao.createTable(db, true);
				RegisteredCustomerDao.createTable(db, true);
				RemoteCustomerDao.createTable(db, true);
				RepairCustomerDao.createTable(db, true);
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				// An upgrade discards every stored row: each table is dropped and created again
				// empty.
				FollowedCustomerDao.dropTable(db, true);
				RegisteredCustomerDao.dropTable(db, true);
				RemoteCustomerDao.dropTable(db, true);
				RepairCustomerDao.dropTable(db, true);
				onCreate(db);
			}
		}.getWritableDatabase();
		// Keyed by DAO class; each DaoConfig reads that DAO's table and column metadata against
		// the single open database.
		Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> configs = new HashMap<Class<? extends AbstractDao<?, ?>>, DaoConfig>();
		configs.put(FollowedCustomerDao.class, new DaoConfig(db, FollowedCustomerDao.class));
		configs.put(RegisteredCustomerDao.class, new DaoConfig(db, RegisteredCustomerDao.class));
		configs.put(RemoteCustomerDao.class, new DaoConfig(db, RemoteCustomerDao.class));
		configs.put(RepairCustomerDao.class, new DaoConfig(db, RepairCustomerDao.class));
		// Session identity scope: within this session, loading the same key again can give back
		// the same entity object.
		daoSession = new DaoSession(db, IdentityScopeType.Session, configs);
	}

	/**
	 * The first caller's context opens the database; contexts passed in later calls are ignored.
	 */
	public static synchronized DBManager getInstance(Context context) {
		if (instance == null) {
			instance = new DBManager(context);
		}
		return instance;
	}

	public DaoSession getDaoSession() {
		return daoSession;
	}
}
