/*
 * Places an empty PDF in the report folder with a modified time one minute ahead, so that it sorts
 * before any other report there. The test opens ReportActivity and finds its HealthReportFragment.
 * It checks that the first list item begins with the file name and a newline. It then checks that
 * clicking that item starts PdfSearchActivity with the file's path in file_path.
 */
package com.renvenix.x431pro.activity.data.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.renvenix.x431pro.activity.data.ReportActivity;
import com.renvenix.x431pro.activity.info.PdfSearchActivity;
import com.renvenix.x431pro.utils.StoragePaths;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HealthReportFragmentTest {

	@Test
	public void aSavedReportIsListedNewestFirstOnTheLocalTabAndOpens() throws Exception {
		File dir = new File(StoragePaths.getReportDir());
		dir.mkdirs();
		File report = new File(dir, "BMW_P0300.pdf");
		report.createNewFile();
		// 60000 ms is one minute ahead of now, enough to come before files created during the run.
		report.setLastModified(System.currentTimeMillis() + 60000);

		ReportActivity activity = Robolectric.buildActivity(ReportActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		HealthReportFragment local = null;
		for (android.app.Fragment f : activity.getFragmentManager().getFragments()) {
			// Keeps the last matching fragment; local stays null if none matches, and the
			// assertion below then throws a NullPointerException.
			local = f instanceof HealthReportFragment ? (HealthReportFragment) f : local;
		}
		// Only the prefix is compared, the name followed by "\n", so the text after the newline
		// can vary.
		assertEquals(report.getName() + "\n", ((String) local.listView.getAdapter().getItem(0)).substring(0, report.getName().length() + 1));
		// Clicks position 0 with a null view and an id of 0, so the handler must work from the
		// position.
		local.listView.performItemClick(null, 0, 0);
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(PdfSearchActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(report.getPath(), opened.getStringExtra("file_path"));
	}
}
