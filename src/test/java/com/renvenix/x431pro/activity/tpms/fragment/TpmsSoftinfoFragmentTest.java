/*
 * Tests of TpmsSoftinfoFragment, the TPMS software page, hosted in DiagnoseActivity and opened
 * with a tpmsgun_softinfo bundle. Before each test there is a fresh storage root, a cleared
 * TpmsManager instance, a new database, and a stub server with a signed-in user for SERIAL. After
 * each test, reading is stopped, the server stopped, and the base-URL property and storage root
 * cleared. The tests cover the version list after Software Update installs TPMS, and the binding
 * check shown to an account without a gun. They also cover the start and Upgrade buttons, a gun
 * reply relayed to the engine, and removal of the page's event listener on destroy. bindingCheck
 * is also used by TpmsgunBindFragmentTest.
 */
package com.renvenix.x431pro.activity.tpms.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.widget.ListView;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.common.config.ServerConfig;
import com.renvenix.physics.connect.ConnectRequest;
import com.renvenix.physics.downloadbin.util.DpuOrderUtils;
import com.renvenix.physics.wifi.WLANManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.login.SignInSupport;
import com.renvenix.x431pro.activity.pay.renewals.PayFlowTestSupport;
import com.renvenix.x431pro.activity.tpms.BluetoothListActivity;
import com.renvenix.x431pro.activity.tpms.DownloadBinActivity;
import com.renvenix.x431pro.activity.upgrade.DownloadFragment;
import com.renvenix.x431pro.activity.upgrade.softcheck.SoftVersionChecker;
import com.renvenix.x431pro.module.tpms.TpmsManager;
import com.renvenix.x431pro.module.upgrade.model.PadSoftInfo;
import com.renvenix.x431pro.module.upgrade.model.SoftListResponse;
import com.renvenix.x431pro.module.upgrade.model.UpgradeItem;
import com.renvenix.x431pro.utils.StoragePaths;
import com.renvenix.x431pro.utils.area.PackageAreaKeys;
import com.renvenix.x431pro.utils.event.EventManager;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

import java.io.File;
import java.io.FileWriter;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import stubserver.StubServer;
import vcistandin.ConnectorStandIn;

@RunWith(RobolectricTestRunner.class)
public class TpmsSoftinfoFragmentTest {
	private static final String SERIAL = "988890001234";

	@Rule
	public TemporaryFolder data = new TemporaryFolder();
	private StubServer server;

	@Before
	public void signIn() throws Exception {
		// The storage root is set first, so every file the test writes lands in its own temporary
		// folder.
		StoragePaths.setRootDir(data.newFolder().getPath());
		// Clears TpmsManager's static instance field, so state left by an earlier test is not
		// reused.
		ReflectionHelpers.setStaticField(TpmsManager.class, "instance", null);
		SignInSupport.newDatabase();
		server = SignInSupport.startServer(data.newFolder());
		SignInSupport.newUser(server, SERIAL);
	}

	@After
	public void stopServer() {
		// Stops reading on the TpmsManager instance the test used, before the server goes away.
		TpmsManager.getInstance(RuntimeEnvironment.getApplication()).stopReading();
		server.stop();
		System.clearProperty(StubServer.BASE_PROPERTY);
		StoragePaths.setRootDir(null);
	}

	/** The TPMS package as Software Update downloads and installs it. */
	private void installTpms() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Both URLs point at the stub server, so the soft-list request and the download go there.
		ServerConfig.serverUrl = server.base() + "/";
		ServerConfig.secondaryUrl = server.base() + "/";
		String downloadUrl = ServerConfig.secondaryUrl + "downloadDiagSoft?";
		// Fetches the soft list for SERIAL and installs only the entry with package id TPMS. It
		// does this by calling DownloadFragment's static downloadAndInstall through reflection,
		// with a null Handler and 0, and requires true. If the list has no TPMS entry, nothing is
		// installed, and the version-count assertion later fails.
		for (PadSoftInfo info : ((SoftListResponse) new SoftVersionChecker(app, PackageAreaKeys.getInstance(app))
				.requestSoftList("en", SERIAL, "android", "42", downloadUrl, downloadUrl)).getX431PadSoftList()) {
			if ("TPMS".equals(info.getSoftPackageID())) {
				assertEquals(true, ReflectionHelpers.callStaticMethod(DownloadFragment.class, "downloadAndInstall",
						ClassParameter.from(Context.class, app), ClassParameter.from(String.class, SERIAL),
						ClassParameter.from(UpgradeItem.class, SoftVersionChecker.toUpgradeItems(java.util.Collections.singletonList(info)).get(0)),
						ClassParameter.from(Handler.class, null), ClassParameter.from(int.class, 0)));
			}
		}
	}

	/** The TPMS software page, as TpmsHandler's message 11 opens it for the installed package. */
	private static DiagnoseActivity openSoftinfo() {
		return softinfoScreen().get();
	}

	private static ActivityController<DiagnoseActivity> softinfoScreen() {
		Application app = RuntimeEnvironment.getApplication();
		Bundle soft = new Bundle();
		soft.putString("carname", "TPMS");
		soft.putString("softpackageid", "TPMS");
		// setup drives the activity to resumed. Idling the main looper then runs posted work, so
		// the fragment is attached before page() looks it up.
		ActivityController<DiagnoseActivity> screen = Robolectric.buildActivity(DiagnoseActivity.class,
				new Intent(app, DiagnoseActivity.class).putExtra("tpmsgun_softinfo", soft)).setup();
		ShadowLooper.idleMainLooper();
		return screen;
	}

	private static TpmsSoftinfoFragment page(DiagnoseActivity activity) {
		// The page is looked up by a tag equal to its class name.
		return (TpmsSoftinfoFragment) activity.getFragmentManager().findFragmentByTag(TpmsSoftinfoFragment.class.getName());
	}

	/** Job 4: versions, the binding check for an account without a gun, start of TPMS diagnosis, and a gun reply reaching the diagnosis. */
	@Test
	public void versionsBindingCheckStartAndGunReply() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		installTpms();
		DiagnoseActivity activity = openSoftinfo();

		ListView versions = (ListView) activity.findViewById(R.id.lv_carver);
		// The installed TPMS package gives exactly one version row.
		assertEquals(1, versions.getAdapter().getCount());
		// bindingCheck throws when no ConfirmDialog is showing, so this call is itself the check
		// that the question appeared.
		bindingCheck();

		// Bottom-right view 2 is the one that must start DiagnoseActivity with diagnose_flag
		// TPMSGUN_DIAG.
		page(activity).getBottomRightView(2).performClick();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(DiagnoseActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("TPMSGUN_DIAG", started.getStringExtra("diagnose_flag"));

		ConnectorStandIn gun = new ConnectorStandIn().start();
		WLANManager.WIFI_CONNECT_ADDRESS = "127.0.0.1";
		WLANManager.WIFI_CONNECT_PORT = gun.getPort();
		WLANManager link = WLANManager.getInstance(app);
		try {
			assertTrue(link.connectWIFISocket());
			final AtomicReference<byte[]> toEngine = new AtomicReference<byte[]>();
			// Replaces the service messenger with one on the main looper. It keeps the cmd bytes
			// of a message with what 30, so the test can see what reaches the engine.
			activity.setServiceMessenger(new Messenger(new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					if (msg.what == 30) {
						toEngine.set(msg.getData().getByteArray("cmd"));
					}
				}
			}));
			TpmsManager.getInstance(app).device = new ConnectRequest(link);
			TpmsManager.getInstance(app).sendOrder(DpuOrderUtils.hostOrder(0x2701, new byte[]{0x61, 0x2C, 0x01}));
			PayFlowTestSupport.waitFor(() -> toEngine.get() != null);
			assertArrayEquals(gun.tpmsReading, toEngine.get());
		} finally {
			link.quit();
			gun.stop();
		}
	}

	/** Job 4: a gun bound on the bind page that the binding check offers passes the check; Upgrade offers its newer local firmware and asks for the gun's link. */
	@Test
	public void boundGunGetsFirmwareUpdate() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		DiagnoseActivity activity = openSoftinfo();
		// button1 of the binding check opens the bind page. executePendingTransactions commits
		// that fragment change now, so findFragmentByTag can find it.
		bindingCheck().button1.performClick();
		activity.getFragmentManager().executePendingTransactions();
		TpmsgunBindFragment bindPage = (TpmsgunBindFragment) activity.getFragmentManager()
				.findFragmentByTag(TpmsgunBindFragment.class.getName());
		// Waits until the page's loading dialog has closed before the bind button is used.
		PayFlowTestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		bindPage.getView().findViewById(R.id.btn_bind_tpmsgun).performClick();
		BindDialog bind = (BindDialog) ShadowDialog.getLatestDialog();
		bind.serialEdit.setText("960780000101");
		bind.codeEdit.setText("TG7391");
		bind.confirmButton.performClick();
		// Binding finishes asynchronously, so the test waits for the one bound row.
		PayFlowTestSupport.waitFor(() -> bindPage.adapter.getCount() == 1);

		// Writes Version=V1.02 into DOWNLOAD.ini under the bound gun's storage root. The page is
		// reopened so it reads that local firmware version.
		File ini = new File(StoragePaths.getRootPath(app, "960780000101") + "Diagnostic/Configure/Download/DOWNLOAD.ini");
		ini.getParentFile().mkdirs();
		FileWriter writer = new FileWriter(ini);
		writer.write("Version=V1.02\n");
		writer.close();
		activity = openSoftinfo();
		assertEquals("960780000101", PreferenceHelper.getInstance(app).getString("TpmsGunSerialNo"));

		// Bottom-right view 1 is Upgrade. It must start DownloadBinActivity with the local version
		// V1.02.
		page(activity).getBottomRightView(1).performClick();
		Intent update = shadowOf(app).getNextStartedActivity();
		assertEquals(DownloadBinActivity.class.getName(), update.getComponent().getClassName());
		assertEquals("V1.02", update.getStringExtra("DownloadBin_Ver"));
		// Clicking in DownloadBinActivity must ask for the gun's link by starting the list in gun
		// mode.
		Robolectric.buildActivity(DownloadBinActivity.class, update).setup().get().onClick(null);
		Intent gunList = shadowOf(app).getNextStartedActivity();
		assertEquals(BluetoothListActivity.class.getName(), gunList.getComponent().getClassName());
		assertTrue(gunList.getBooleanExtra("isTpmsgunConnect", false));
	}

	/** A closed page's event listener leaves the event manager, so the page is no longer held and fed events. */
	@Test
	public void closedPageLeavesTheEventManager() throws Exception {
		// The controller is kept so the lifecycle can be driven to destroy.
		ActivityController<DiagnoseActivity> screen = softinfoScreen();
		TpmsSoftinfoFragment closed = page(screen.get());
		screen.pause().stop().destroy();
		// Runs any cleanup posted during destroy before the listeners are inspected.
		ShadowLooper.idleMainLooper();
		// Reads the event manager's private listeners list by reflection. No SoftinfoEventListener
		// there may still point at the destroyed page.
		List<EventManager.EventListener> listeners = ReflectionHelpers.getField(EventManager.getInstance(), "listeners");
		for (EventManager.EventListener listener : listeners) {
			assertFalse(listener instanceof SoftinfoEventListener && ((SoftinfoEventListener) listener).fragment == closed);
		}
	}

	/** The binding check's question, shown while the account has no gun. */
	static ConfirmDialog bindingCheck() {
		// Returns the first shown ConfirmDialog that is still showing. Dialogs shown earlier and
		// since dismissed are skipped.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof ConfirmDialog && dialog.isShowing()) {
				return (ConfirmDialog) dialog;
			}
		}
		throw new AssertionError("no binding check");
	}
}
