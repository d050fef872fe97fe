/*
 * Points StoragePaths at an empty temporary root, so no vehicle packages exist. It then checks how
 * AppUtils reports a package that is neither bought nor installed: both purchase checks return 2,
 * launching diagnosis returns 1, and the version is empty.
 */
package com.renvenix.x431pro.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsPurchaseTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void unboughtOrMissingPackagesAreNotOpened() {
        StoragePaths.setRootDir(tmp.getRoot().getPath());
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        assertEquals(2, AppUtils.checkPurchase(activity, "BMW", ""));
        assertEquals(2, AppUtils.checkPurchaseForMode(activity, "", "BMW", 9));
        assertEquals(1, AppUtils.launchDiagnose(activity, "BMW", "5"));
        assertEquals("", AppUtils.getSoftVersion(activity, "BMW"));
    }
}
