/*
 * Builds the car icon list for a serial on a temporary storage root where only DEMO is installed.
 * It checks that initCarIcon clears the need-init flag and calls update with the serial before
 * reading area lists. The European list's first entry is DEMO, with names from string resources,
 * marked downloaded and carrying its one version folder. The next entry is not downloaded. A
 * serial that was never updated gets an empty European list.
 */
package com.renvenix.x431pro.utils.icon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.StoragePaths;
import com.renvenix.x431pro.utils.db.CarIcon;

import java.io.File;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CarIconUtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void regionListsCarResourceNamesAndInstalledState() {
        Context ctx = RuntimeEnvironment.getApplication();
        StoragePaths.setRootDir(tmp.getRoot().getPath());
        String serial = "986790000011";
        // The V10.00 folder under DEMO makes DEMO count as installed, with that folder name as its
        // version.
        new File(StoragePaths.getVehiclesPath(ctx, serial) + File.separator + "DEMO", "V10.00").mkdirs();

        CarIconUtils utils = new CarIconUtils(ctx);
        assertTrue(utils.isNeedInit());
        utils.initCarIcon();
        assertFalse(utils.isNeedInit());
        utils.update(serial);

        List<CarIcon> euro = utils.getAreaCarList(CarIconUtils.EUROPE, serial);
        CarIcon demo = euro.get(0);
        assertEquals("DEMO", demo.getSoftPackageId());
        assertEquals(ctx.getString(R.string.DEMO), demo.getName());
        assertEquals(ctx.getString(R.string.DEMO_zh), demo.getZhShowName(ctx));
        assertTrue(demo.getIsDownload());
        // The version list holds the single folder name, since only one version folder exists.
        assertEquals("V10.00", demo.getVersionlist());
        assertFalse(euro.get(1).getIsDownload());
        assertTrue(utils.getAreaCarList(CarIconUtils.USA, serial).size() > 0);
        // A serial that was never passed to update gets no European entries at all.
        assertEquals(0, utils.getAreaCarList(CarIconUtils.EUROPE, "986790000012").size());
    }
}
