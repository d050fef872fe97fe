/*
 * Builds the four customer DAOs for one open database and keeps them together, each with its own
 * identity cache of the requested scope type. The constructor clones each shared DaoConfig, sets
 * up the cache on the clone, creates the DAO from it and registers that DAO with the base session
 * under its entity class; clear() empties those four caches.
 */
package com.renvenix.newgolo.db;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Master of DAO: knows all DAOs.
*/
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig followedCustomerDaoConfig;
    private final DaoConfig registeredCustomerDaoConfig;
    private final DaoConfig remoteCustomerDaoConfig;
    private final DaoConfig repairCustomerDaoConfig;

    private final FollowedCustomerDao followedCustomerDao;
    private final RegisteredCustomerDao registeredCustomerDao;
    private final RemoteCustomerDao remoteCustomerDao;
    private final RepairCustomerDao repairCustomerDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's caches apart from any other session built from the same
        // map; the map must contain all four DAO classes, or get returns null and clone throws.
        followedCustomerDaoConfig = daoConfigMap.get(FollowedCustomerDao.class).clone();
        followedCustomerDaoConfig.initIdentityScope(type);

        registeredCustomerDaoConfig = daoConfigMap.get(RegisteredCustomerDao.class).clone();
        registeredCustomerDaoConfig.initIdentityScope(type);

        remoteCustomerDaoConfig = daoConfigMap.get(RemoteCustomerDao.class).clone();
        remoteCustomerDaoConfig.initIdentityScope(type);

        repairCustomerDaoConfig = daoConfigMap.get(RepairCustomerDao.class).clone();
        repairCustomerDaoConfig.initIdentityScope(type);

        followedCustomerDao = new FollowedCustomerDao(followedCustomerDaoConfig, this);
        registeredCustomerDao = new RegisteredCustomerDao(registeredCustomerDaoConfig, this);
        remoteCustomerDao = new RemoteCustomerDao(remoteCustomerDaoConfig, this);
        repairCustomerDao = new RepairCustomerDao(repairCustomerDaoConfig, this);

        // Registration lets the base class's generic entity methods find the right DAO from an
        // entity's class.
        registerDao(FollowedCustomer.class, followedCustomerDao);
        registerDao(RegisteredCustomer.class, registeredCustomerDao);
        registerDao(RemoteCustomer.class, remoteCustomerDao);
        registerDao(RepairCustomer.class, repairCustomerDao);
    }
    
    public void clear() {
        // Drops cached entity objects only; stored rows are untouched, and later loads build fresh
        // objects from the database.
        followedCustomerDaoConfig.getIdentityScope().clear();
        registeredCustomerDaoConfig.getIdentityScope().clear();
        remoteCustomerDaoConfig.getIdentityScope().clear();
        repairCustomerDaoConfig.getIdentityScope().clear();
    }

    public FollowedCustomerDao getFollowedCustomerDao() {
        return followedCustomerDao;
    }

    public RegisteredCustomerDao getRegisteredCustomerDao() {
        return registeredCustomerDao;
    }

    public RemoteCustomerDao getRemoteCustomerDao() {
        return remoteCustomerDao;
    }

    public RepairCustomerDao getRepairCustomerDao() {
        return repairCustomerDao;
    }

}
