/*
 * Saves local diagnostic reports through ReportShowActivity, checks that MyReportFragment lists
 * and opens each one, then checks paging of remote reports against a StubServer. saveReport feeds
 * a readiness result with one system, presses save and returns the newest report file that
 * contains the system name. savePdfReport sets emissions vehicle data, presses save and runs the
 * ReportIntentService intent that the save starts. The first test opens every list row after row
 * 0. The second uploads 25 remote reports and checks that the tab count grows from 20 to 25 after
 * More.
 */
package com.renvenix.x431pro.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_VehicleInfo;
import com.renvenix.diagnosemodule.utils.DiagnoseProcessInfoUtil;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.ReportShowActivity;
import com.renvenix.x431pro.activity.diagnose.ReportShowFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.EmissionCheckResultFragment;
import com.renvenix.x431pro.activity.login.SignInSupport;
import com.renvenix.x431pro.activity.pay.renewals.PayFlowTestSupport;
import com.renvenix.x431pro.activity.pdf.ReportIntentService;
import com.renvenix.x431pro.module.report.share.ReportService;
import com.renvenix.x431pro.utils.StoragePaths;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;

import java.io.File;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MyReportFragmentTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Saves a report of one system from the report page that a readiness session opens; answers its file. */
	public static File saveReport(String system) throws Exception {
		ArrayList<BasicSystemStatusBean> systems = new ArrayList<BasicSystemStatusBean>();
		BasicSystemStatusBean bean = new BasicSystemStatusBean();
		bean.setSystemName(system);
		systems.add(bean);
		Bundle b = new Bundle();
		b.putSerializable("IMReadiness", systems);
		// Flag names IMReadiness, the same key the systems list is stored under in this bundle.
		b.putString("Flag", "IMReadiness");
		b.putString("date", "2024-05-01 10:00");
		ReportShowActivity page = Robolectric.buildActivity(ReportShowActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ReportShowActivity.class).putExtras(b)).setup().get();
		ReportShowFragment report = (ReportShowFragment) page.getFragmentManager().findFragmentByTag("ReportShow");
		// Position 0 with no view triggers the page's bottom-right action, which writes the report
		// into the report directory.
		report.rightBottomClickEvent(0, null);
		File saved = null;
		// Keeps the newest file whose UTF-8 text contains the system name; the >= lets a later
		// file with the same timestamp replace an earlier match.
		for (File f : new File(StoragePaths.getReportDir()).listFiles()) {
			if ((saved == null || f.lastModified() >= saved.lastModified()) && new String(java.nio.file.Files.readAllBytes(f.toPath()), "UTF-8").contains(system)) {
				saved = f;
			}
		}
		// Separates this report's modification time from the next one's, so the newest-file choice
		// in a later call picks the right file.
		Thread.sleep(5);
		return saved;
	}

	/** Saves the emissions check's PDF report on the page that a session's Report opens. */
	private static void savePdfReport() {
		EP_VehicleInfo vehicle = new EP_VehicleInfo();
		vehicle.setIgnition_Type("0");
		vehicle.setObd_req("ISO 15765-4");
		vehicle.setFaultCodeLampStatus("0");
		vehicle.setClearDTCODO("1520");
		DiagnoseProcessInfoUtil.getInstance().setEp_VehicleInfo(vehicle);
		ReportShowActivity page = Robolectric.buildActivity(ReportShowActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ReportShowActivity.class).putExtra("CheckDataForEP", "1")).setup().get();
		((EmissionCheckResultFragment) page.getFragmentManager().findFragmentByTag("ReportShow")).rightBottomClickEvent(0, null);
		// Saving only starts ReportIntentService, so the test builds the service from the started
		// intent and handles it synchronously to write the PDF.
		Robolectric.buildIntentService(ReportIntentService.class, Shadows.shadowOf(page).getNextStartedService()).handleIntent();
		// Clears the emissions data from the shared DiagnoseProcessInfoUtil instance so later
		// reports do not pick it up.
		DiagnoseProcessInfoUtil.getInstance().setEp_VehicleInfo(null);
	}

	@Test
	public void eachOfThreeSavedReportsOpensItself() throws Exception {
		saveReport("AUDI Engine");
		saveReport("BMW Gearbox");
		savePdfReport();
		Bundle args = new Bundle();
		MineActivity activity = Robolectric.buildActivity(MineActivity.class).setup().get();
		activity.switchFragment(MyReportFragment.class.getName(), args);
		ShadowLooper.idleMainLooper();
		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.lv_myreport)).getRefreshableView();
		// Rows are read from 1 onward, so the count minus one must cover at least the three
		// reports just saved; older reports may add more rows.
		assertTrue(list.getCount() - 1 >= 3);
		int pdfs = 0;
		for (int row = 1; row < list.getCount(); row++) {
			// The list fragment is switched in again before each row, because opening a report
			// replaces it in the container.
			activity.switchFragment(MyReportFragment.class.getName(), args);
			ShadowLooper.idleMainLooper();
			ListView shown = ((PullToRefreshListView) activity.findViewById(R.id.lv_myreport)).getRefreshableView();
			// Builds the row's view from the adapter to read the file name shown in text1.
			String name = ((TextView) shown.getAdapter().getView(row, null, shown).findViewById(android.R.id.text1)).getText().toString();
			shown.performItemClick(null, row, row);
			ShadowLooper.idleMainLooper();
			ReadReportFragmentNew opened = (ReadReportFragmentNew) activity.getFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
			// The opened page's file must be the one named on the clicked row.
			assertTrue(opened.filePath.endsWith("/" + name));
			String shownText = ((TextView) opened.getView().findViewById(R.id.read_report_text)).getText().toString();
			if (name.endsWith(".pdf")) {
				// a PDF report shows its pages, not its file's bytes
				pdfs++;
				assertEquals("", shownText);
				assertNotNull(((ImageView) opened.getView().findViewById(R.id.read_report_image)).getDrawable());
			} else {
				// A text report must show its file's full UTF-8 contents.
				assertEquals(new String(java.nio.file.Files.readAllBytes(new File(opened.filePath).toPath()), "UTF-8"), shownText);
			}
		}
		// At least one PDF row proves savePdfReport's file was both listed and opened.
		assertTrue(pdfs > 0);
	}

	@Test
	public void moreAddsTheNextPageOfRemoteReports() throws Exception {
		StubServer server = SignInSupport.startServer(tmp.newFolder());
		try {
			SignInSupport.newUser(server, "982690424200");
			File report = new File(RuntimeEnvironment.getApplication().getCacheDir(), "remote.pdf");
			// A file holding only a PDF header line is uploaded 25 times as the remote reports.
			java.nio.file.Files.write(report.toPath(), "%PDF-1.4\n".getBytes("US-ASCII"));
			new ReportService(RuntimeEnvironment.getApplication());
			// Remote diagnosis is static state, so it is switched back off in finally.
			MainActivity.setRemoteDiagnose(true);
			for (int i = 0; i < 25; i++) {
				ReportService.uploadReport(report.getPath());
			}
			MineActivity activity = Robolectric.buildActivity(MineActivity.class).setup().get();
			activity.switchFragment(MyReportFragment.class.getName(), new Bundle());
			ShadowLooper.idleMainLooper();
			final TextView remoteTab = (TextView) activity.findViewById(R.id.tv_remote_diagnosis_report);
			remoteTab.performClick();
			// The first page holds 20 of the 25 uploads, which the tab label shows as (20).
			PayFlowTestSupport.waitFor(() -> remoteTab.getText().toString().endsWith("(20)"));
			activity.findViewById(R.id.btn_more).performClick();
			// Waits for any change to the label, then asserts the exact total of 25 and passes the
			// label as the failure message.
			PayFlowTestSupport.waitFor(() -> !remoteTab.getText().toString().endsWith("(20)"));
			assertTrue(remoteTab.getText().toString(), remoteTab.getText().toString().endsWith("(25)"));
		} finally {
			MainActivity.setRemoteDiagnose(false);
			server.stop();
			// startServer set the base-URL system property, so it is cleared along with stopping
			// the server.
			System.clearProperty(StubServer.BASE_PROPERTY);
		}
	}
}
