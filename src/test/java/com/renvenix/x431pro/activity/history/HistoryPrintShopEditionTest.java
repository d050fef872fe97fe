/*
 * Prints a history record in the shop edition by sending it to a loopback socket that stands for
 * the network printer. The edition property is set for the whole class, and printer.host is set
 * only after the record is open. An AI diagnosis session scans and ends, then the history screen
 * opens its first record. Print starts ReportIntentService, and a thread reads the first two bytes
 * of the job. The finally block ends the session, stops the server and restores the storage root.
 */
package com.renvenix.x431pro.activity.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivityTest;
import com.renvenix.x431pro.activity.diagnose.fragment.AutoDiagnoseFragmentTest;
import com.renvenix.x431pro.activity.diagnose.fragment.SystemStatusCodeFragment;
import com.renvenix.x431pro.activity.login.SignInSupport;
import com.renvenix.x431pro.activity.pay.renewals.PayFlowTestSupport;
import com.renvenix.x431pro.activity.pdf.ReportIntentService;
import com.renvenix.x431pro.activity.upgrade.check.SoftUpgradeChecker;
import com.renvenix.x431pro.utils.StoragePaths;
import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;
import vcistandin.ConnectorStandIn;

/** The shop edition (app.edition=shop) prints a history record on the network printer that printer.host names. */
@RunWith(RobolectricTestRunner.class)
public class HistoryPrintShopEditionTest {
	@Rule
	public TemporaryFolder data = new TemporaryFolder();

	@BeforeClass
	public static void edition() {
		// Set before any test in the class runs, and cleared together with printer.host after the
		// class.
		System.setProperty("app.edition", "shop");
	}

	@AfterClass
	public static void standardEdition() {
		System.clearProperty("app.edition");
		System.clearProperty("printer.host");
	}

	@Test
	public void theAiDiagnosisRecordIsWrittenAsPdfAndPrinted() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// the tablet's storage and the session state of earlier tests stay out
		StoragePaths.setRootDir(data.newFolder().getPath());
		// Registers the new root with free space, so a space check on it finds room.
		ShadowStatFs.registerStats(StoragePaths.getRootDir(), 100000, 50000, 50000);
		// Clearing these singletons makes the app create new ones against this test's root and
		// server.
		ReflectionHelpers.setStaticField(DiagnoseManager.class, "instance", null);
		ReflectionHelpers.setStaticField(SoftUpgradeChecker.class, "instance", null);
		ConnectorStandIn vci = DiagnoseActivityTest.connect();
		StubServer server = SignInSupport.startServer(data.newFolder());
		// Port 0 takes any free port, and a backlog of 1 allows one waiting job. The socket is
		// bound to loopback only and is closed when the try block ends.
		try (ServerSocket printer = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			DiagnoseActivityTest.signIn(server, vci.serialNo);
			DiagnoseActivityTest.install(server, vci.serialNo, "VW");
			// The AI diagnosis reads the connector's VIN; on its check page OK confirms it, AI Diagnosis scans in the same session and Back ends it.
			DiagnoseActivity ai = AutoDiagnoseFragmentTest.tapAiTile();
			View vw = AutoDiagnoseFragmentTest.checkPage(ai);
			vw.findViewById(R.id.btn_vin_confirm).performClick();
			vw.findViewById(R.id.btn_diagnose).performClick();
			DiagnoseActivityTest.waitFor(ai, SystemStatusCodeFragment.class);
			ai.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			// Back must finish the AI session before the history screen is opened.
			assertTrue(ai.isFinishing());

			DiagnoseActivity history = Robolectric.buildActivity(DiagnoseActivity.class,
					new Intent(app, DiagnoseActivity.class).putExtra("diagnose_flag", DiagnoseManager.historyFragmentName)).setup().get();
			ListView list = (ListView) history.currentFragment.getView().findViewById(R.id.lv_history);
			// Opens the first row, which is the record of the scan above.
			list.getAdapter().getView(0, null, list).findViewById(R.id.view_history_item_bg).performClick();
			history.getFragmentManager().executePendingTransactions();
			ShadowLooper.idleMainLooper();
			HistoricalRecordsFragment details = (HistoricalRecordsFragment) history.getFragmentManager().findFragmentById(R.id.layout_fragment_contanier);

			// host:port of the listening socket, set only now so that it applies to the print
			// about to be tapped.
			System.setProperty("printer.host", "127.0.0.1:" + printer.getLocalPort());
			AtomicReference<byte[]> received = new AtomicReference<byte[]>();
			// Accepts one connection and keeps the first two bytes if a single read returns both.
			// Otherwise, or on any exception, it stores an empty array, so the assertions below
			// fail instead of reading null.
			new Thread(() -> {
				try (Socket job = printer.accept(); InputStream in = job.getInputStream()) {
					byte[] head = new byte[2];
					received.set(in.read(head) == 2 ? head : new byte[0]);
				} catch (Exception e) {
					received.set(new byte[0]);
				}
			}).start();
			// Clears earlier toasts, so that a null latest toast at the end means the print raised
			// none.
			ShadowToast.reset();
			HistoryFragmentTest.tapBottom(details, R.string.btn_print);
			// The same pattern as Share: the recorded service intent is run by hand through
			// ReportIntentService.
			Robolectric.buildService(ReportIntentService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
			// Waits until the printer thread has stored a result and the loading dialog is gone,
			// idling the looper on each poll.
			PayFlowTestSupport.waitFor(() -> {
				ShadowLooper.idleMainLooper();
				return received.get() != null && !LoadingDialog.isLoadingShowing();
			});
			// The job must start with the ESC byte followed by '@'.
			assertEquals(0x1B, received.get()[0]);
			assertEquals('@', received.get()[1]);
			assertNull(ShadowToast.getTextOfLatestToast());
			// sharePath is where the details fragment wrote the PDF, which must hold both the VIN
			// and the fault code.
			String pdf = new String(Files.readAllBytes(new File(details.sharePath).toPath()), "ISO-8859-1");
			assertTrue(pdf.contains("WVWZZZ1KZAW000123") && pdf.contains("P0301"));
		} finally {
			DiagnoseActivityTest.endSession(vci);
			server.stop();
			System.clearProperty(StubServer.BASE_PROPERTY);
			// A null root sets StoragePaths back from the test folder for later tests.
			StoragePaths.setRootDir(null);
		}
	}
}
