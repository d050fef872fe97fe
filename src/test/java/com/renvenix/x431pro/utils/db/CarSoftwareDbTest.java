/*
 * Exercises DbManager's installed-package table and its favourites table. The first test inserts
 * packages for two serials, looks one up, and hides one to compare the visible-only and full
 * queries. It then deletes a package and checks that the other serial's row survives. The second
 * test stores a favourite and finds it by package and serial. It also checks that another serial
 * sees nothing and that deleting the favourite empties its serial's list.
 */
package com.renvenix.x431pro.utils.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.renvenix.x431pro.utils.db.manager.DbManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CarSoftwareDbTest {
    @Test
    public void storesFindsHidesAndDeletesInstalledPackages() {
        DbManager db = DbManager.getInstance(RuntimeEnvironment.getApplication());
        db.softPackageDao.insert(new SoftPackage("986790000001", "BENZ", "Benz"));
        db.softPackageDao.insert(new SoftPackage("986790000001", "AUDI", "Audi"));
        db.softPackageDao.insert(new SoftPackage("986790000002", "BMW", "BMW"));

        // The same DAO is reached through daoSession here and directly on the manager elsewhere,
        // and both see the inserted rows.
        assertEquals("Benz", db.daoSession.softPackageDao.find("986790000001", "BENZ").carName);
        assertEquals(2, db.querySoftPackages("986790000001", true).size());
        db.setHideState("AUDI", 1);
        // With AUDI hidden, true asks for visible packages only, so the count drops from two to
        // one.
        assertEquals(1, db.querySoftPackages("986790000001", true).size());
        // With false, hidden rows are still counted, so both packages come back.
        assertEquals(2, db.querySoftPackages("986790000001", false).size());

        db.deleteSoftPackage("986790000001", "BENZ");
        assertNull(db.softPackageDao.find("986790000001", "BENZ"));
        // Deleting by serial and package id leaves rows of other serials in place.
        assertNotNull(db.softPackageDao.find("986790000002", "BMW"));
    }

    @Test
    public void favouritesAreKeptPerSerialNumber() {
        DbManager db = DbManager.getInstance(RuntimeEnvironment.getApplication());
        SoftPackage fav = new SoftPackage("986790000003", "TOYOTA", "Toyota");
        fav.favorite = Boolean.TRUE;
        db.daoSession.favoritesCarIconDao.insertOrReplace(fav);
        assertNotNull(db.daoSession.favoritesCarIconDao.queryBuilder()
                .where(FavoritesCarIconDao.Properties.SoftPackageId.eq("TOYOTA"),
                        FavoritesCarIconDao.Properties.SerialNo.eq("986790000003")).unique());
        // Favourites are filtered by serial, so a serial that stored none gets an empty list.
        assertEquals(0, db.daoSession.favoritesCarIconDao.queryBySerialNo("986790000004").size());
        db.daoSession.favoritesCarIconDao.delete(fav);
        assertEquals(0, db.daoSession.favoritesCarIconDao.queryBySerialNo("986790000003").size());
    }
}
