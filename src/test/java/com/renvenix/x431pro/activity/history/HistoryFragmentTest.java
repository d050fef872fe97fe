package com.renvenix.x431pro.activity.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivityTest;
import com.renvenix.x431pro.activity.login.SignInSupport;
import com.renvenix.x431pro.activity.pay.renewals.PayFlowTestSupport;
import com.renvenix.x431pro.activity.pdf.ReportIntentService;
import com.renvenix.x431pro.activity.share.ShareActivity;
import com.renvenix.x431pro.module.history.model.DtcInfo;
import com.renvenix.x431pro.utils.StoragePaths;
import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;


import com.renvenix.x431pro.module.history.manager.HistoryManager2;

import stubserver.StubServer;
import vcistandin.ConnectorStandIn;

@RunWith(RobolectricTestRunner.class)
public class HistoryFragmentTest {
	/**
	 * A new folder for each test serves as the stub server's data root.
	 */
	@Rule
	public TemporaryFolder data = new TemporaryFolder();
	private ConnectorStandIn vci;
	private StubServer server;

	@Before
	public void signInOnTheConnector() throws Exception {
		// The record store of an earlier test's session would list its vehicle too.
		ReflectionHelpers.setStaticField(HistoryManager2.class, "instance", null);
		// The connector comes first because signing in needs its serial number.
		vci = DiagnoseActivityTest.connect();
		server = SignInSupport.startServer(data.getRoot());
		DiagnoseActivityTest.signIn(server, vci.serialNo);
	}

	@After
	public void tearDown() throws InterruptedException {
		// VIN_CODE is static, so it is reset to empty here so that later tests do not start with
		// this test's VIN.
		DiagnoseConstants.VIN_CODE = "";
		DiagnoseActivityTest.endSession(vci);
		server.stop();
		// Clears the stub server's base property so that the stopped server's address does not
		// leak into later tests.
		System.clearProperty(StubServer.BASE_PROPERTY);
	}

	/** Taps the button of the record's bottom bar that shows text, where the bar shows it. */
	static void tapBottom(HistoricalRecordsFragment details, int text) {
		// Each child of the bar is a button group whose TextView child holds the label. The match
		// compares against the resolved string. A match that is not shown fails the test instead
		// of being clicked, and no match at all throws an AssertionError.
		android.view.ViewGroup bar = (android.view.ViewGroup) details.getActivity().findViewById(R.id.bottom_layout);
		for (int i = 0; i < bar.getChildCount(); i++) {
			android.view.ViewGroup button = (android.view.ViewGroup) bar.getChildAt(i);
			for (int j = 0; j < button.getChildCount(); j++) {
				if (button.getChildAt(j) instanceof TextView && ((TextView) button.getChildAt(j)).getText().toString().equals(details.getString(text))) {
					assertTrue(button.isShown());
					button.performClick();
					return;
				}
			}
		}
		throw new AssertionError("no bottom button " + details.getString(text));
	}

	@Test
	public void aWorkOrdersVehicleIsListedAndOpensItsRecordWithTheSessionsFaultCodesThatIsSharedAsPdf() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Installs the VW software for this serial on the stub server, for the scan to use.
		DiagnoseActivityTest.install(server, vci.serialNo, "VW");
		// A work-order app asks for the background diagnosis of its vehicle: the cloud names the VIN's software, the session scans it.
		Intent order = new Intent(app, DiagnoseActivity.class).putExtra("vin_from_work_order", "WVWZZZ1KZAW000123")
				.putExtra("plate_from_work_order", "B-123").putExtra("DiagnosticType", "1").putExtra("is_normal_background_diagnose", true);
		Robolectric.buildActivity(DiagnoseActivity.class, order).setup();
		// Each poll idles the main looper so the scan's posted work can run, and polling stops
		// once DiagnoseManager holds system statuses.
		PayFlowTestSupport.waitFor(() -> {
			ShadowLooper.idleMainLooper();
			return !DiagnoseManager.getInstance().systemStatusList.isEmpty();
		});

		// A second DiagnoseActivity is opened with the history fragment flag, to list what the
		// scan saved.
		Intent intent = new Intent(app, DiagnoseActivity.class).putExtra("diagnose_flag", DiagnoseManager.historyFragmentName);
		DiagnoseActivity activity = Robolectric.buildActivity(DiagnoseActivity.class, intent).setup().get();
		ListView list = (ListView) activity.currentFragment.getView().findViewById(R.id.lv_history);
		// Exactly one record is expected, the work order's vehicle.
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("VW", ((TextView) row.findViewById(R.id.tv_package_id)).getText().toString());
		// The summary must end with " 2 ", then the code-number label, then "2".
		assertTrue(((TextView) row.findViewById(R.id.tv_history_sys_info)).getText().toString().endsWith(" 2 " + app.getString(R.string.code_number) + "2"));

		row.findViewById(R.id.view_history_item_bg).performClick();
		// Committing the pending transaction and idling the looper puts the details fragment into
		// the container before it is looked up.
		activity.getFragmentManager().executePendingTransactions();
		ShadowLooper.idleMainLooper();
		HistoricalRecordsFragment details = (HistoricalRecordsFragment) activity.getFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
		assertEquals("WVWZZZ1KZAW000123", ((TextView) details.getView().findViewById(R.id.tv_vin_value)).getText().toString());
		ListView dtcs = (ListView) details.getView().findViewById(R.id.listview_history_dtc);
		// The fault-code list fills later than the view, so the test waits for it to be non-empty
		// before checking that it holds two codes with C0035 second.
		PayFlowTestSupport.waitFor(() -> dtcs.getAdapter().getCount() > 0);
		assertEquals(2, dtcs.getAdapter().getCount());
		assertEquals("C0035", ((DtcInfo) dtcs.getAdapter().getItem(1)).getDTC());

		// Share writes the record as a PDF through PdfReportGenerator and ReportIntentService first.
		new File(StoragePaths.getReportPath(), "WVWZZZ1KZAW000123.pdf").delete();
		// Registers the root as having 100000 blocks with 50000 free and available, so a
		// free-space check on it finds room.
		new File(StoragePaths.getRootDir()).mkdirs();
		ShadowStatFs.registerStats(StoragePaths.getRootDir(), 100000, 50000, 50000);
		// The server's table offers report sharing, so the record's bottom bar holds Share.
		tapBottom(details, R.string.btn_share);
		// Robolectric only records the started service, so the test builds ReportIntentService
		// from that intent and runs its start command itself.
		Intent save = shadowOf(app).getNextStartedService();
		Robolectric.buildService(ReportIntentService.class, save).create().startCommand(0, 1);
		// peek leaves the intent queued, and once one is present getNextStartedActivity takes it.
		PayFlowTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent shared = shadowOf(activity).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), shared.getComponent().getClassName());
		// ISO-8859-1 maps each byte to one character, so the ASCII fault code and VIN can be
		// searched within the PDF's binary content.
		String pdf = new String(Files.readAllBytes(new File(shared.getStringExtra("FilePath")).toPath()), "ISO-8859-1");
		assertTrue(pdf.contains("P0301") && pdf.contains("WVWZZZ1KZAW000123"));
	}
}
