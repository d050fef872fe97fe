package com.renvenix.x431pro.activity.history;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.pay.renewals.PayFlowTestSupport;
import com.renvenix.x431pro.activity.pdf.ReportIntentService;
import com.renvenix.x431pro.module.cloud.model.VehicleRecord;
import com.renvenix.x431pro.module.history.manager.HistoryManager2;
import com.renvenix.x431pro.utils.StoragePaths;
import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

/** The shop edition (app.edition=shop) prints a history record on the network printer (printer.host, port 9100). */
@RunWith(RobolectricTestRunner.class)
public class HistoryPrintShopEditionTest {

	@BeforeClass
	public static void edition() {
		System.setProperty("app.edition", "shop");
	}

	@AfterClass
	public static void standardEdition() {
		System.clearProperty("app.edition");
	}

	@Test
	public void printSendsTheRecordToThePrinter() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		VehicleRecord record = new VehicleRecord();
		record.setVin("WVWZZZ1KZAW000123");
		record.setPackage_id("VW");
		HistoryManager2.getInstance(app).saveVehicleRecord(record);
		org.robolectric.util.ReflectionHelpers.setField(DiagnoseManager.getInstance(), "currentFragmentName", null);
		Intent intent = new Intent(app, DiagnoseActivity.class).putExtra("diagnose_flag", DiagnoseManager.historyFragmentName);
		DiagnoseActivity activity = Robolectric.buildActivity(DiagnoseActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper();
		ListView list = (ListView) activity.currentFragment.getView().findViewById(R.id.lv_history);
		View row = list.getAdapter().getView(0, null, list);
		row.findViewById(R.id.view_history_item_bg).performClick();
		activity.getFragmentManager().executePendingTransactions();
		ShadowLooper.idleMainLooper();
		HistoricalRecordsFragment details = (HistoricalRecordsFragment) activity.getFragmentManager().findFragmentById(R.id.layout_fragment_contanier);

		try (ServerSocket printer = new ServerSocket(9100, 1, InetAddress.getByName("127.0.0.1"))) {
			AtomicReference<byte[]> received = new AtomicReference<byte[]>();
			new Thread(() -> {
				try (Socket job = printer.accept(); InputStream in = job.getInputStream()) {
					byte[] head = new byte[2];
					received.set(in.read(head) == 2 ? head : new byte[0]);
				} catch (Exception e) {
					received.set(new byte[0]);
				}
			}).start();
			new java.io.File(StoragePaths.getRootDir()).mkdirs();
			ShadowStatFs.registerStats(StoragePaths.getRootDir(), 100000, 50000, 50000);
			HistoryFragmentTest.tapBottom(details, R.string.btn_print);
			Robolectric.buildService(ReportIntentService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
			PayFlowTestSupport.waitFor(() -> {
				ShadowLooper.idleMainLooper();
				return received.get() != null;
			});
			assertEquals(0x1B, received.get()[0]);
			assertEquals('@', received.get()[1]);
		}
	}
}
