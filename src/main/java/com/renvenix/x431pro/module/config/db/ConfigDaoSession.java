/*
 * Builds a greenDAO session over one SQLiteDatabase that exposes a single DAO for ConfigInfo
 * entities. The constructor gives that DAO its own identity scope of the requested type, then
 * registers it, so clear() empties the same cache the DAO uses.
 */
package com.renvenix.x431pro.module.config.db;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class ConfigDaoSession extends AbstractDaoSession {

	private final DaoConfig configInfoDaoConfig;

	private final ConfigInfoDao configInfoDao;

	public ConfigDaoSession(SQLiteDatabase db, IdentityScopeType type,
			Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
		super(db);

		// Cloning keeps the shared map's config untouched; a map lacking a ConfigInfoDao entry
		// throws a NullPointerException here.
		configInfoDaoConfig = daoConfigMap.get(ConfigInfoDao.class).clone();
		configInfoDaoConfig.initIdentityScope(type);

		configInfoDao = new ConfigInfoDao(configInfoDaoConfig, this);

		registerDao(ConfigInfo.class, configInfoDao);
	}

	public void clear() {
		configInfoDaoConfig.getIdentityScope().clear();
	}

	public ConfigInfoDao getConfigInfoDao() {
		return configInfoDao;
	}

}
