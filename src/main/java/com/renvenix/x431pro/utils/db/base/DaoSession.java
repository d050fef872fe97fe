/*
 * Builds one greenDAO session over a SQLiteDatabase. The constructor copies each DAO's config from
 * a shared map, gives every copy an identity scope of the requested type, and builds the DAO on
 * that copy. It then registers DAOs by entity class so the base session's generic entity calls can
 * find them. The identity scopes cache loaded entities for this session only, and clear() empties
 * them.
 */
package com.renvenix.x431pro.utils.db.base;

import android.database.sqlite.SQLiteDatabase;

import com.renvenix.x431pro.utils.db.CarIcon;
import com.renvenix.x431pro.utils.db.CarIconDao;
import com.renvenix.x431pro.utils.db.CarVersion;
import com.renvenix.x431pro.utils.db.CarVersionDao;
import com.renvenix.x431pro.utils.db.FavoritesCarIconDao;
import com.renvenix.x431pro.utils.db.GunRecord;
import com.renvenix.x431pro.utils.db.GunRecordDao;
import com.renvenix.x431pro.utils.db.SoftPackage;
import com.renvenix.x431pro.utils.db.SoftPackageDao;
import com.renvenix.x431pro.utils.db.SiteCollectionDao;
import com.renvenix.x431pro.utils.db.SiteInfo;
import com.renvenix.x431pro.utils.db.UpdateDownloadLog;
import com.renvenix.x431pro.utils.db.UpdateDownloadLogDao;
import com.renvenix.x431pro.utils.db.SerialNumber;
import com.renvenix.x431pro.utils.db.SerialNumberDao;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    /**
     * These per-session config copies are kept as fields so clear() can still reach each identity
     * scope after construction.
     */
    private final DaoConfig serialNumberDaoConfig;
    private final DaoConfig carIconDaoConfig;
    private final DaoConfig carVersionDaoConfig;
    private final DaoConfig softPackageDaoConfig;
    private final DaoConfig favoritesCarIconDaoConfig;
    private final DaoConfig gunRecordDaoConfig;
    private final DaoConfig siteCollectionDaoConfig;
    private final DaoConfig updateDownloadLogDaoConfig;

    /**
     * The public fields and the getters below return the same instances, which are fixed for the
     * life of the session.
     */
    public final SerialNumberDao serialNumberDao;
    public final CarIconDao carIconDao;
    public final CarVersionDao carVersionDao;
    public final SoftPackageDao softPackageDao;
    public final FavoritesCarIconDao favoritesCarIconDao;
    public final GunRecordDao gunRecordDao;
    public final SiteCollectionDao siteCollectionDao;
    public final UpdateDownloadLogDao updateDownloadLogDao;

    /**
     * The type argument sets the cache kind for every DAO in this session. daoConfigMap is only
     * read here and can be shared by several sessions.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Each config is cloned so this session gets its own identity scope and the shared map is
        // never changed. The map must hold every DAO class, or get() returns null and
        // clone() throws.
        serialNumberDaoConfig = daoConfigMap.get(SerialNumberDao.class).clone();
        // This call must come before the matching DAO is built below, because the DAO reads its
        // identity scope from the config when it is constructed.
        serialNumberDaoConfig.initIdentityScope(type);

        carIconDaoConfig = daoConfigMap.get(CarIconDao.class).clone();
        carIconDaoConfig.initIdentityScope(type);

        carVersionDaoConfig = daoConfigMap.get(CarVersionDao.class).clone();
        carVersionDaoConfig.initIdentityScope(type);

        softPackageDaoConfig = daoConfigMap.get(SoftPackageDao.class).clone();
        softPackageDaoConfig.initIdentityScope(type);

        favoritesCarIconDaoConfig = daoConfigMap.get(FavoritesCarIconDao.class).clone();
        favoritesCarIconDaoConfig.initIdentityScope(type);

        gunRecordDaoConfig = daoConfigMap.get(GunRecordDao.class).clone();
        gunRecordDaoConfig.initIdentityScope(type);

        siteCollectionDaoConfig = daoConfigMap.get(SiteCollectionDao.class).clone();
        siteCollectionDaoConfig.initIdentityScope(type);

        updateDownloadLogDaoConfig = daoConfigMap.get(UpdateDownloadLogDao.class).clone();
        updateDownloadLogDaoConfig.initIdentityScope(type);

        // All configs are fully set up by this point. Each DAO receives this session so it can
        // reach the session and other DAOs through it.
        serialNumberDao = new SerialNumberDao(serialNumberDaoConfig, this);
        carIconDao = new CarIconDao(carIconDaoConfig, this);
        carVersionDao = new CarVersionDao(carVersionDaoConfig, this);
        softPackageDao = new SoftPackageDao(softPackageDaoConfig, this);
        favoritesCarIconDao = new FavoritesCarIconDao(favoritesCarIconDaoConfig, this);
        gunRecordDao = new GunRecordDao(gunRecordDaoConfig, this);
        siteCollectionDao = new SiteCollectionDao(siteCollectionDaoConfig, this);
        updateDownloadLogDao = new UpdateDownloadLogDao(updateDownloadLogDaoConfig, this);

        // registerDao maps an entity class to its DAO. The base session's generic insert, update,
        // delete and load calls look up this map to pick the DAO for the object or class they are
        // given.
        registerDao(SerialNumber.class, serialNumberDao);
        registerDao(CarIcon.class, carIconDao);
        registerDao(CarVersion.class, carVersionDao);
        registerDao(SoftPackage.class, softPackageDao);
        registerDao(GunRecord.class, gunRecordDao);
        registerDao(SiteInfo.class, siteCollectionDao);
        registerDao(UpdateDownloadLog.class, updateDownloadLogDao);
    }

    /**
     * Empties the cached entities of all DAOs. Database rows are not touched.
     */
    public void clear() {
        // The scopes are independent, so the order of these calls does not matter. After clearing,
        // entities loaded again come from the database as new instances, so references held from
        // earlier are no longer the cached ones.
        serialNumberDaoConfig.getIdentityScope().clear();
        carIconDaoConfig.getIdentityScope().clear();
        carVersionDaoConfig.getIdentityScope().clear();
        softPackageDaoConfig.getIdentityScope().clear();
        favoritesCarIconDaoConfig.getIdentityScope().clear();
        gunRecordDaoConfig.getIdentityScope().clear();
        siteCollectionDaoConfig.getIdentityScope().clear();
        updateDownloadLogDaoConfig.getIdentityScope().clear();
    }

    /**
     * These getters give the same objects as the public fields, for callers that prefer accessor
     * methods.
     */
    public SerialNumberDao getSerialNumberDao() {
        return serialNumberDao;
    }

    public CarIconDao getCarIconDao() {
        return carIconDao;
    }

    public CarVersionDao getCarVersionDao() {
        return carVersionDao;
    }

    public SoftPackageDao getSoftPackageDao() {
        return softPackageDao;
    }

    public FavoritesCarIconDao getFavoritesCarIconDao() {
        return favoritesCarIconDao;
    }

    public GunRecordDao getGunRecordDao() {
        return gunRecordDao;
    }

    public UpdateDownloadLogDao getUpdateDownloadLogDao() {
        return updateDownloadLogDao;
    }
}
