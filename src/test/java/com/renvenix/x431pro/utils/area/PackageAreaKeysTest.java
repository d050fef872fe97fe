/*
 * Takes PackageAreaKeys through a package's life on a temporary storage root. Before the VW folder
 * exists, the package is reported missing with no version. After two version folders are made and
 * the path is saved under a lower-case id, lookups in either case find it and the highest version
 * is chosen. Deleting removes the folder as well as the record.
 */
package com.renvenix.x431pro.utils.area;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.renvenix.x431pro.utils.StoragePaths;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PackageAreaKeysTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void installedPackageIsFoundWithItsHighestVersion() {
        StoragePaths.setRootDir(tmp.getRoot().getPath());
        PackageAreaKeys keys = PackageAreaKeys.getInstance(RuntimeEnvironment.getApplication());
        String serial = "986790000009";
        assertFalse(keys.getSoftInfo("VW", serial).exists);
        assertNull(keys.getVersion(serial, "VW"));

        String vwPath = StoragePaths.getVehiclesPath(null, serial) + File.separator + "VW";
        new File(vwPath, "V9.10").mkdirs();
        // V10.02 must win over V9.10, so versions are compared by number; as plain text V1 would
        // sort before V9.
        new File(vwPath, "V10.02").mkdirs();
        keys.saveSoftwarePath(serial, "vw", vwPath, "Volkswagen");

        assertTrue(keys.getSoftInfo("vw", serial).exists);
        assertEquals("V10.02", keys.getVersion(serial, "VW"));
        // Only VW is installed, so the package list holds exactly one entry.
        assertEquals(1, keys.getPackageList(serial, true, true).size());
        keys.deleteSoftVersion(serial, "VW");
        assertFalse(new File(vwPath).exists());
        assertFalse(keys.getSoftInfo("VW", serial).exists);
    }
}
