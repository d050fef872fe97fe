package com.renvenix.x431pro.activity.diagnose.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.CarIconActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivityTest;
import com.renvenix.x431pro.activity.diagnose.caricon.CarIconManager;
import com.renvenix.x431pro.activity.login.SignInSupport;
import com.renvenix.x431pro.activity.pay.renewals.PayFlowTestSupport;
import com.renvenix.x431pro.activity.upgrade.check.SoftUpgradeChecker;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StoragePaths;
import com.renvenix.x431pro.utils.area.PackageAreaKeys;
import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;

import java.io.File;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;
import vcistandin.ConnectorStandIn;

@RunWith(RobolectricTestRunner.class)
public class AutoDiagnoseFragmentTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private StubServer server;

	@Before
	public void startServer() throws Exception {
		StoragePaths.setRootDir(tmp.getRoot().getPath());
		ShadowStatFs.registerStats(tmp.getRoot(), 1000000, 500000, 500000);
		ReflectionHelpers.setStaticField(DiagnoseManager.class, "instance", null);
		ReflectionHelpers.setStaticField(SoftUpgradeChecker.class, "instance", null);
		ReflectionHelpers.setStaticField(CarIconManager.class, "instance", null);
		ReflectionHelpers.setStaticField(NetworkUtils.class, "lastClickTime", 0L);
		server = SignInSupport.startServer(tmp.newFolder());
	}

	@After
	public void stopServer() {
		server.stop();
		System.clearProperty(StubServer.BASE_PROPERTY);
		StoragePaths.setRootDir(null);
	}

	/** The home page's AI diagnosis tile, as its presenter starts it: the diagnosis host on the AI page. */
	public static DiagnoseActivity tapAiTile() {
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		assertEquals(160, DiagnoseManager.getInstance().startAutoSearch(home));
		return aiPage(home);
	}

	/** The diagnosis host that the screen started, on the AI page. */
	static DiagnoseActivity aiPage(Activity starter) {
		DiagnoseActivity host = Robolectric.buildActivity(DiagnoseActivity.class, shadowOf(starter).getNextStartedActivity()).setup().get();
		host.getFragmentManager().executePendingTransactions();
		assertTrue(host.currentFragment instanceof AutoDiagnoseFragment);
		return host;
	}

	/** Job: the AI tile reads the VIN on the connector, its check page names the vehicle, Diagnose scans it in the same session, and Back from the scan ends it. */
	@SuppressWarnings("unchecked")
	@Test
	public void theAutoSearchReadsTheVehiclesVinOnTheConnectorAndDiagnoseScansIt() throws Exception {
		ConnectorStandIn vci = DiagnoseActivityTest.connect();
		try {
			DiagnoseActivityTest.signIn(server, vci.serialNo);
			DiagnoseActivityTest.install(server, vci.serialNo, "VW");
			DiagnoseActivity host = tapAiTile();
			TextView vin = (TextView) host.currentFragment.getView().findViewById(R.id.tv_vin);
			PayFlowTestSupport.waitFor(() -> vin.getText().toString().equals(vci.vin));
			assertEquals(host.getString(R.string.bluetooth_state_connect_success),
					((TextView) host.currentFragment.getView().findViewById(R.id.tv_state)).getText().toString());

			View vw = checkPage(host);
			assertEquals("Volkswagen", ((TextView) vw.findViewById(R.id.tv_spinner_brand)).getText().toString());
			vw.findViewById(R.id.btn_vin_confirm).performClick();
			vw.findViewById(R.id.btn_diagnose).performClick();
			SystemStatusCodeFragment scan = DiagnoseActivityTest.waitFor(host, SystemStatusCodeFragment.class);
			assertEquals("VW", host.softPackageId);
			assertEquals("Engine", ((ArrayList<BasicSystemStatusBean>) scan.getArguments().getSerializable("SystemStatus")).get(0).getSystemName());
			host.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			assertTrue(host.isFinishing());
		} finally {
			DiagnoseActivityTest.endSession(vci);
		}
	}

	/** Job 5: a VIN of the wrong length is refused; a VIN no report names is found by its maker code, its make's software (not on the tablet) is downloaded from the serial number's list on the way, and the confirmed vehicle diagnoses. */
	@Test
	public void withoutAnAnswerATypedVinOpensTheVehicleOfItsMakerCodeAndDiagnosesIt() throws Exception {
		DiagnoseActivityTest.signIn(server, "982690424200");
		try {
			View vw = searchVin("WVWZZZ1KZ8W123456");
			assertEquals("Volkswagen", ((TextView) vw.findViewById(R.id.tv_spinner_brand)).getText().toString());
			assertEquals("2008", ((TextView) vw.findViewById(R.id.tv_spinner_year)).getText().toString());
			assertTrue(new File(PackageAreaKeys.getInstance(RuntimeEnvironment.getApplication()).findSoftPackage("982690424200", "VW").softPackagePath, "V21.30").isDirectory());

			vw.findViewById(R.id.btn_vin_confirm).performClick();
			vw.findViewById(R.id.btn_diagnose).performClick();
			assertEquals("VW", ((DiagnoseActivity) vw.getContext()).softPackageId);
		} finally {
			DiagnoseActivityTest.endSession(null);
		}
	}

	/** Types the VIN into the page's VIN entry (shown when no connector answers the auto search) and returns the check page's vehicle. */
	static View searchVin(String vin) throws Exception {
		DiagnoseActivity host = tapAiTile();
		ShadowLooper.idleMainLooper(30, java.util.concurrent.TimeUnit.SECONDS);
		VinInputDialogImpl entry = (VinInputDialogImpl) ShadowDialog.getLatestDialog();
		EditText input = (EditText) entry.findViewById(R.id.edit_vin_input);
		input.setText(vin.substring(1));
		entry.button1.performClick();
		assertTrue(entry.isShowing());
		input.setText(vin);
		entry.button1.performClick();
		return checkPage(host);
	}

	/** The check page that the VIN's look-up opens, its vehicle shown. */
	public static View checkPage(DiagnoseActivity host) throws Exception {
		String checkPage = VehiclesInfoCheckFragment.class.getName();
		PayFlowTestSupport.waitFor(() -> {
			ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
			return host.getFragmentManager().findFragmentByTag(checkPage) != null;
		});
		host.getFragmentManager().executePendingTransactions();
		VehiclesInfoCheckFragment page = (VehiclesInfoCheckFragment) host.getFragmentManager().findFragmentByTag(checkPage);
		ViewPager pager = (ViewPager) page.getView().findViewById(R.id.pager);
		return (View) pager.getAdapter().instantiateItem(pager, 0);
	}

	/** Job: the make grid's OBD VIN scan opens AI Diagnosis's page, which reads the vehicle's VIN on the connector. */
	@Test
	public void theGridsObdVinScanReadsTheVinOnTheConnector() throws Exception {
		ConnectorStandIn vci = DiagnoseActivityTest.connect();
		try {
			DiagnoseActivityTest.signIn(server, vci.serialNo);
			CarIconActivity grid = Robolectric.buildActivity(CarIconActivity.class).setup().get();
			grid.findViewById(R.id.img_vinscan_obd).performClick();
			DiagnoseActivity host = aiPage(grid);
			TextView vin = (TextView) host.currentFragment.getView().findViewById(R.id.tv_vin);
			PayFlowTestSupport.waitFor(() -> vin.getText().toString().equals(vci.vin));
		} finally {
			DiagnoseActivityTest.endSession(vci);
		}
	}

	/** Job: the make grid's VIN input refuses a short VIN; a typed one is searched on the connector and leads to its make's vehicle (2008, not the connected vehicle's 2010) and software. */
	@Test
	public void theGridsVinInputRefusesAShortVinAndLeadsATypedOneToItsMakesSoftware() throws Exception {
		ConnectorStandIn vci = DiagnoseActivityTest.connect();
		try {
			DiagnoseActivityTest.signIn(server, vci.serialNo);
			DiagnoseActivityTest.install(server, vci.serialNo, "VW");
			CarIconActivity grid = Robolectric.buildActivity(CarIconActivity.class).setup().get();
			grid.findViewById(R.id.img_vinscan_input).performClick();
			DiagnoseActivity page = Robolectric.buildActivity(DiagnoseActivity.class, shadowOf(grid).getNextStartedActivity()).setup().get();
			page.getFragmentManager().executePendingTransactions();
			EditText vin = (EditText) page.findViewById(R.id.edit_vin_input);
			vin.setText("WVWZZZ1KZ8W12345");
			page.findViewById(R.id.btn_vin_confirm).performClick();
			assertNull(shadowOf(page).getNextStartedActivity());

			vin.setText("WVWZZZ1KZ8W123456");
			page.findViewById(R.id.btn_vin_confirm).performClick();
			DiagnoseActivity host = Robolectric.buildActivity(DiagnoseActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
			View vw = checkPage(host);
			assertEquals("Volkswagen", ((TextView) vw.findViewById(R.id.tv_spinner_brand)).getText().toString());
			assertEquals("2008", ((TextView) vw.findViewById(R.id.tv_spinner_year)).getText().toString());
			vw.findViewById(R.id.btn_vin_confirm).performClick();
			vw.findViewById(R.id.btn_diagnose).performClick();
			DiagnoseActivityTest.waitFor(host, SystemStatusCodeFragment.class);
			assertEquals("VW", host.softPackageId);
		} finally {
			DiagnoseActivityTest.endSession(vci);
		}
	}
}
