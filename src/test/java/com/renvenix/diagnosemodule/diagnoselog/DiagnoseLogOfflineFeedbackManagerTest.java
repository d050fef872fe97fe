/*
 * Builds offline feedback items from zip names in a temporary folder; each name is the device
 * serial, then the vehicle type, then a 14-digit timestamp. Only zips whose name starts with the
 * given serial count, so the other serial's zip and the .txt file are left out. The newer
 * timestamp comes first.
 */
package com.renvenix.diagnosemodule.diagnoselog;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DiagnoseLogOfflineFeedbackManagerTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void itemsTakeVehicleTypeAndDateFromTheZipNameNewestFirst() throws Exception {
		File dir = tmp.getRoot();
		new File(dir, "986590001234BENZ20261201080000.zip").createNewFile();
		new File(dir, "986590001234LAND_ROVER20261215093000.zip").createNewFile();
		new File(dir, "986590009999AUDI20261215093000.zip").createNewFile();
		new File(dir, "986590001234notes.txt").createNewFile();

		List<OfflineFeedbackItem> items = new DiagnoseLogOfflineFeedbackManager(RuntimeEnvironment.getApplication(), dir.getPath())
				.buildOfflineFeedbackItems("986590001234");

		// Two items: the LAND_ROVER zip and the BENZ zip.
		assertEquals(2, items.size());
		// The underscore in "LAND_ROVER" stays inside the vehicle type; the type is the text
		// between the serial and the final 14 digits.
		assertEquals("LAND_ROVER", items.get(0).getVehicleType());
		assertEquals("20261215093000", items.get(0).getCreateDate());
		assertEquals("BENZ", items.get(1).getVehicleType());
		assertEquals("986590001234", items.get(1).getDeviceSN());
	}
}
