/*
 * Checks how StoragePaths.resolvePackageId picks a package folder name. With no installed folder
 * the id comes back as given. Once a folder with different letter case exists under the serial's
 * vehicles path, that folder's name is returned. An empty id gives an empty string.
 */
package com.renvenix.x431pro.utils;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoragePathsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void packageIdResolvesToTheInstalledFolderOnlyWhenInstalled() {
        StoragePaths.setRootDir(tmp.getRoot().getPath());
        StoragePaths paths = new StoragePaths(RuntimeEnvironment.getApplication());
        String serial = "986790000009";
        assertEquals("bmw", paths.resolvePackageId(serial, "bmw", "VIN"));
        // Making the BMW folder is all it takes for the lookup to see the package as installed,
        // and lower-case bmw then resolves to BMW.
        new File(StoragePaths.getVehiclesPath(RuntimeEnvironment.getApplication(), serial), "BMW").mkdirs();
        assertEquals("BMW", paths.resolvePackageId(serial, "bmw", "VIN"));
        assertEquals("", paths.resolvePackageId(serial, "", "VIN"));
    }
}
