/*
 * Runs a background diagnosis that is requested by a broadcast to MainActivity's receiver, with a
 * signed-in ConnectorStandIn and a StubServer in a temporary folder. The tests watch the app's own
 * broadcasts. They turn X431_DIAG_STATUS intents into type/status steps and read the final report
 * from X431_REPORT_INFO_FOR_ICARZOO. A third test checks that the receiver for the request is
 * registered once and is not exported.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.renvenix.x431pro.StartApp;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivityTest;
import com.renvenix.x431pro.activity.login.SignInSupport;
import com.renvenix.x431pro.activity.pay.renewals.PayFlowTestSupport;
import com.renvenix.x431pro.utils.StoragePaths;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;
import vcistandin.ConnectorStandIn;

@RunWith(RobolectricTestRunner.class)
public class AutoBackgroundDiagnoseFragmentTest {
	@Rule
	public TemporaryFolder data = new TemporaryFolder();
	private ConnectorStandIn vci;
	private StubServer server;

	@Before
	public void signInOnTheConnector() throws Exception {
		StartApp.hostActivityGroups();
		// each test's tablet storage: a package installed by an earlier test is not on it
		StoragePaths.setRootDir(data.newFolder().getPath());
		// The connector comes first, then the server; sign-in takes both the server and the
		// connector's serial number.
		vci = DiagnoseActivityTest.connect();
		server = SignInSupport.startServer(data.getRoot());
		DiagnoseActivityTest.signIn(server, vci.serialNo);
	}

	@After
	public void tearDown() throws InterruptedException {
		DiagnoseActivityTest.endSession(vci);
		server.stop();
		System.clearProperty(StubServer.BASE_PROPERTY);
		// Resets the storage root that the setup pointed at the per-test folder.
		StoragePaths.setRootDir(null);
	}

	private static List<Intent> sent(String action) {
		List<Intent> found = new ArrayList<Intent>();
		// a copy: the session's threads send broadcasts while this looks
		for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().toArray(new Intent[0])) {
			if (intent != null && action.equals(intent.getAction())) {
				found.add(intent);
			}
		}
		return found;
	}

	private static List<String> steps() {
		List<String> steps = new ArrayList<String>();
		for (Intent status : sent("X431_DIAG_STATUS")) {
			// Missing extras read as -1, so a status intent with type 4 and status 1 becomes 4/1,
			// and one with no extras becomes -1/-1.
			steps.add(status.getIntExtra("type", -1) + "/" + status.getIntExtra("status", -1));
		}
		return steps;
	}

	/** The work-order app asks for the order's background diagnosis, waits for the scan, ends it and gets the final report. */
	private JSONObject diagnoseInTheBackground(String vin, String plate) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The VW package is installed before MainActivity is created and the request is sent.
		DiagnoseActivityTest.install(server, vci.serialNo, "VW");
		Robolectric.buildActivity(MainActivity.class).setup();
		// The request carries the order's VIN and plate, an empty package id and the diagnostic
		// type 1.
		app.sendBroadcast(new Intent("X431_BACKGOUND_DIAGNOSE").putExtra("vin_from_work_order", vin)
				.putExtra("plate_from_work_order", plate).putExtra("package_id", "").putExtra("DiagnosticType", "1")
				.putExtra("is_normal_background_diagnose", true));
		// Connected, the auto search on the connector (by the order's VIN, else for the vehicle's), then the VIN's software scans.
		PayFlowTestSupport.waitFor(() -> {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			// Polls, running 100 ms of main-looper time each round, until step 5/0 has been
			// broadcast and the current DiagnoseActivity reports status 2.
			return steps().contains("5/0") && DiagnoseActivity.getCurrent().getDiagnoseStatue() == 2;
		});

		// The cancel is sent only once the scan step has been seen; the report broadcast that
		// follows is what the next wait looks for.
		app.sendBroadcast(new Intent("X431_CANCEL_DIAGNOSE"));
		PayFlowTestSupport.waitFor(() -> {
			ShadowLooper.idleMainLooper();
			return !sent("X431_REPORT_INFO_FOR_ICARZOO").isEmpty();
		});
		// Only the first report broadcast is read; its result extra is a JSON string.
		return new JSONObject(sent("X431_REPORT_INFO_FOR_ICARZOO").get(0).getStringExtra("result"));
	}

	@Test
	public void aWorkOrderAppsBackgroundDiagnosisReportsItsStepsThenTheUploadedReport() throws Exception {
		JSONObject result = diagnoseInTheBackground("WVWZZZ1KZAW000123", "B-123");
		// The whole ordered list of steps is compared, so an extra, missing or reordered status
		// broadcast fails the test.
		assertEquals(Arrays.asList("4/0", "4/1", "0/0", "0/1", "0/0", "4/1", "5/0", "6/1"), steps());
		assertEquals(0, result.getInt("code"));
		assertTrue(result.getJSONObject("data").getString("reportUrl").contains("/cloudreports/"));
		assertTrue(result.getJSONObject("data").getString("diagnose_data").contains("P0301"));
		// After the report, no diagnosis activity is left behind.
		assertFalse(MainActivity.hasDiagnoseActivity());
	}

	@Test
	public void anOrderWithoutAVinReportsTheVinReadFromTheVehicleAndItsPlate() throws Exception {
		JSONObject vehicle = diagnoseInTheBackground("", "K-77").getJSONObject("data");
		// With an empty VIN in the order, the reported VIN is the one the connector holds.
		assertEquals(vci.vin, vehicle.getString("vin"));
		assertEquals("K-77", vehicle.getString("plate"));
		assertEquals("VW", vehicle.getString("packageId"));
	}

	@Test
	public void onlyThisAppsBroadcastsReachTheBackgroundDiagnosisRequest() {
		Robolectric.buildActivity(MainActivity.class).setup();
		int found = 0;
		for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
			if (wrapper.getIntentFilter().hasAction("X431_BACKGOUND_DIAGNOSE")) {
				// The mask keeps only the not-exported bit, so other flag bits do not affect the
				// check.
				assertEquals(Context.RECEIVER_NOT_EXPORTED, wrapper.flags & Context.RECEIVER_NOT_EXPORTED);
				found++;
			}
		}
		// Exactly one registered receiver handles the request action.
		assertEquals(1, found);
	}
}
