/*
 * Robolectric tests of EmissionCheckResultFragment covering three cases: its values reaching a
 * saved PDF report, the record store saving beside an unreadable file, and not-ready monitors
 * shown as not ready. The tests put vehicle data in the DiagnoseProcessInfoUtil singleton and may
 * move the StoragePaths root, so both are reset after every test.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.AbbreviationBean;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_VehicleInfo;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.utils.DiagnoseProcessInfoUtil;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.pdf.ReportIntentService;
import com.renvenix.x431pro.module.diagreport.DiagnoseRecord;
import com.renvenix.x431pro.module.diagreport.ObdReadyItem;
import com.renvenix.x431pro.utils.StoragePaths;
import com.renvenix.x431pro.utils.vehicle.DiagnoseRecordHelper;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EmissionCheckResultFragmentTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@After
	public void reset() {
		// Setting the root back to null and clearing the emission data keeps one test's state out
		// of the next. This includes the ready list that the third test adds to.
		StoragePaths.setRootDir(null);
		DiagnoseProcessInfoUtil.getInstance().clearEPData();
	}

	@Test
	public void theCheckedValuesGoIntoASavedPdfReport() throws Exception {
		// The report files go under the temporary folder, which the rule deletes after the test.
		StoragePaths.setRootDir(folder.getRoot().getPath());
		// queryRecords below looks the saved report up by this same VIN.
		DiagnoseConstants.VIN_CODE = "LSVAU2180N2183294";
		EP_VehicleInfo vehicle = new EP_VehicleInfo();
		vehicle.setIgnition_Type("0");
		vehicle.setObd_req("ISO 15765-4");
		vehicle.setFaultCodeLampStatus("0");
		// The test expects this odometer value to appear in mil_value.
		vehicle.setClearDTCODO("1520");
		DiagnoseProcessInfoUtil.getInstance().setEp_VehicleInfo(vehicle);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		EmissionCheckResultFragment fragment = new EmissionCheckResultFragment();
		activity.getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
		assertEquals("1520", ((TextView) activity.findViewById(R.id.mil_value)).getText().toString());

		// Button 0 starts ReportIntentService rather than saving inline. The test captures that
		// intent and runs the service synchronously with handleIntent. It then idles the main
		// looper so the success toast posted afterwards is shown.
		fragment.rightBottomClickEvent(0, null);
		Intent save = shadowOf(activity).getNextStartedService();
		assertEquals(ReportIntentService.class.getName(), save.getComponent().getClassName());
		Robolectric.buildIntentService(ReportIntentService.class, save).handleIntent();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(activity.getString(R.string.diagnose_report_saved_success), ShadowToast.getTextOfLatestToast());
		// Type 8 together with the VIN selects the one saved report, and its PDF must exist and be
		// non-empty.
		List<DiagnoseRecord> saved = DiagnoseRecordHelper.queryRecords(activity, 8, -1, "LSVAU2180N2183294", "", "", "");
		assertEquals(1, saved.size());
		assertTrue(new File(saved.get(0).getPdfFileName()).length() > 0);
	}

	@Test
	public void aReportSavesBesideAnUnreadableRecordStoreAndKeepsIt() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Bytes that are not a valid record store are written first, so saveReport has to cope
		// with an unreadable store.
		Files.write(new File(activity.getFilesDir(), "diagnose_records.dat").toPath(), "partly written".getBytes("UTF-8"));
		DiagnoseRecord record = new DiagnoseRecord();
		record.setType(8);
		// The test expects three things: 0 from the save, a store that then lists just the new
		// type-8 record, and the old bytes kept unchanged in a .bak file beside it.
		assertEquals(0, DiagnoseRecordHelper.saveReport(activity, record));
		assertEquals(1, DiagnoseRecordHelper.queryRecords(activity, 8, -1, "", "", "", "").size());
		assertEquals("partly written", new String(Files.readAllBytes(new File(activity.getFilesDir(), "diagnose_records.dat.bak").toPath()), "UTF-8"));
	}

	@Test
	public void aNotReadyEgrMonitorIsReportedAsEgr() {
		EP_VehicleInfo vehicle = new EP_VehicleInfo();
		vehicle.setIgnition_Type("0");
		vehicle.setFaultCodeLampStatus("0");
		vehicle.setClearDTCODO("1520");
		DiagnoseProcessInfoUtil.getInstance().setEp_VehicleInfo(vehicle);
		// Both monitors get the value "2", which the loop below expects to make them not ready.
		for (String monitor : new String[] { "O2s", "Egr_vvt" }) {
			AbbreviationBean notReady = new AbbreviationBean();
			notReady.setAbbreviation(monitor);
			notReady.setValue("2");
			DiagnoseProcessInfoUtil.getInstance().getArEP_ReadyData().add(notReady);
		}
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		EmissionCheckResultFragment fragment = new EmissionCheckResultFragment();
		activity.getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();

		// Every ready item is checked: the two marked monitors must be not ready and all others
		// ready. The abbreviation is the assertion message, so a failure names the monitor.
		for (ObdReadyItem item : fragment.obdTestInfo.getReadyItems()) {
			boolean notReady = item.getAbbreviation().equals("O2s") || item.getAbbreviation().equals("Egr_vvt");
			assertEquals(item.getAbbreviation(), !notReady, item.isReady());
		}
	}
}
