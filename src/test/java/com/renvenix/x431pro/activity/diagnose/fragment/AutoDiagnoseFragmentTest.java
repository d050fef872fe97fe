package com.renvenix.x431pro.activity.diagnose.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.physics.DiagnoseStateManager;
import com.renvenix.physics.connect.ConnectRequest;
import com.renvenix.physics.wifi.WLANManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.pay.renewals.PayFlowTestSupport;
import com.renvenix.x431pro.module.config.ConfigDBManager;
import com.renvenix.x431pro.module.config.action.ConfigAction;
import com.renvenix.x431pro.utils.StoragePaths;
import com.renvenix.x431pro.utils.area.PackageAreaKeys;
import com.renvenix.x431pro.utils.db.manager.DbManager;
import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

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
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;
import vcistandin.ConnectorStandIn;

@RunWith(RobolectricTestRunner.class)
public class AutoDiagnoseFragmentTest {
	private static final String VIN = "WDD2040011A000001";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void signedIn() {
		StoragePaths.setRootDir(tmp.getRoot().getPath());
		ReflectionHelpers.setStaticField(PackageAreaKeys.class, "instance", null);
		ReflectionHelpers.setStaticField(DbManager.class, "instance", null);
		ReflectionHelpers.setStaticField(DiagnoseManager.class, "instance", null);
		PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).putString("login_state", "1");
	}

	/** The home page's AI diagnosis tile, as its presenter starts it: the diagnosis host on the AI page. */
	private static DiagnoseActivity tapAiTile(String serialNo) {
		com.renvenix.x431pro.activity.login.SignInSupport.serialKept(serialNo);
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		assertEquals(160, DiagnoseManager.getInstance().startAutoSearch(home));
		Intent tile = shadowOf(home).getNextStartedActivity();
		DiagnoseActivity host = Robolectric.buildActivity(DiagnoseActivity.class, tile).setup().get();
		host.getFragmentManager().executePendingTransactions();
		assertTrue(host.currentFragment instanceof AutoDiagnoseFragment);
		return host;
	}

	@Test
	public void theAutoSearchReadsTheVehiclesVinOnTheConnector() throws Exception {
		ConnectorStandIn vci = new ConnectorStandIn().start();
		WLANManager wlan = WLANManager.getInstance(RuntimeEnvironment.getApplication());
		WLANManager.WIFI_CONNECT_ADDRESS = "127.0.0.1";
		WLANManager.WIFI_CONNECT_PORT = vci.getPort();
		wlan.connectWIFISocket();
		DiagnoseStateManager.getInstance().setCurrentRequest(new ConnectRequest(wlan), vci.serialNo);
		try {
			DiagnoseActivity host = tapAiTile(vci.serialNo);
			TextView vin = (TextView) host.currentFragment.getView().findViewById(R.id.tv_vin);
			PayFlowTestSupport.waitFor(() -> vin.getText().toString().equals(vci.vin));
			assertEquals(host.getString(R.string.bluetooth_state_connect_success),
					((TextView) host.currentFragment.getView().findViewById(R.id.tv_state)).getText().toString());
		} finally {
			DiagnoseStateManager.getInstance().disconnect();
			wlan.quit();
			vci.stop();
		}
	}

	@Test
	public void withoutAnAnswerATypedVinIsLookedUpAndItsVehicleConfirmedOnTheCheckPage() throws Exception {
		StubServer server = PayFlowTestSupport.startServer(tmp.newFolder());
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(server.base() + "/?action=cloud.report_upload").openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			OutputStream out = conn.getOutputStream();
			out.write(new Uri.Builder().appendQueryParameter("serial_no", "982690424200").appendQueryParameter("content",
					"{\"vin\":\"" + VIN + "\",\"plate\":\"A54321\",\"packageId\":\"BENZ\",\"model\":\"C200\",\"year\":\"2011\",\"car_series\":\"BENZ\"}")
					.build().getEncodedQuery().getBytes("UTF-8"));
			out.close();
			assertEquals(200, conn.getResponseCode());
			ConfigDBManager.getInstance(RuntimeEnvironment.getApplication()).saveConfig(new ConfigAction(RuntimeEnvironment.getApplication())
					.getConfigService(server.base() + "/?action=config_service.urls", "0", "1").getData().getUrls());

			String path = StoragePaths.getVehiclesPath(null, "982690424200") + File.separator + "BENZ";
			new File(path, "V20.10").mkdirs();
			PackageAreaKeys.getInstance(RuntimeEnvironment.getApplication()).saveSoftwarePath("982690424200", "BENZ", path, "BENZ");
			View screen = searchVin(VIN);
			assertEquals("C200", ((TextView) screen.findViewById(R.id.tv_spinner_model)).getText().toString());
			assertEquals(VIN, ((TextView) screen.findViewById(R.id.tv_vin_info)).getText().toString());
		} finally {
			server.stop();
			System.clearProperty(StubServer.BASE_PROPERTY);
		}
	}

	/** Job 5: VINs no report names are found by their maker code; a VIN of the wrong length is refused. */
	@Test
	public void aNewVinOpensTheVehicleOfItsMakerCode() throws Exception {
		StubServer server = PayFlowTestSupport.startServer(tmp.newFolder());
		try {
			ConfigDBManager.getInstance(RuntimeEnvironment.getApplication()).saveConfig(new ConfigAction(RuntimeEnvironment.getApplication())
					.getConfigService(server.base() + "/?action=config_service.urls", "0", "1").getData().getUrls());
			for (String make : new String[]{"VW", "BMW"}) {
				String path = StoragePaths.getVehiclesPath(null, "982690424200") + File.separator + make;
				new File(path, "V10.00").mkdirs();
				PackageAreaKeys.getInstance(RuntimeEnvironment.getApplication()).saveSoftwarePath("982690424200", make, path, make);
			}
			View vw = searchVin("WVWZZZ1KZ8W123456");
			assertEquals("Volkswagen", ((TextView) vw.findViewById(R.id.tv_spinner_brand)).getText().toString());
			assertEquals("2008", ((TextView) vw.findViewById(R.id.tv_spinner_year)).getText().toString());
			ReflectionHelpers.setStaticField(DiagnoseManager.class, "instance", null);
			View bmw = searchVin("WBAPH5C55BA123456");
			assertEquals("BMW", ((TextView) bmw.findViewById(R.id.tv_spinner_brand)).getText().toString());
			assertEquals("2011", ((TextView) bmw.findViewById(R.id.tv_spinner_year)).getText().toString());
		} finally {
			ReflectionHelpers.setStaticField(PackageAreaKeys.class, "instance", null);
			server.stop();
			System.clearProperty(StubServer.BASE_PROPERTY);
		}
	}

	/** Types the VIN into the page's VIN entry (shown when no connector answers the auto search) and returns the check page's vehicle. */
	private View searchVin(String vin) throws Exception {
		DiagnoseActivity host = tapAiTile("982690424200");
		ShadowLooper.idleMainLooper(30, java.util.concurrent.TimeUnit.SECONDS);
		VinInputDialogImpl entry = (VinInputDialogImpl) ShadowDialog.getLatestDialog();
		EditText input = (EditText) entry.findViewById(R.id.edit_vin_input);
		input.setText(vin.substring(1));
		entry.button1.performClick();
		assertTrue(entry.isShowing());
		input.setText(vin);
		entry.button1.performClick();
		String checkPage = VehiclesInfoCheckFragment.class.getName();
		for (int i = 0; i < 500 && host.getFragmentManager().findFragmentByTag(checkPage) == null; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
		}
		host.getFragmentManager().executePendingTransactions();
		VehiclesInfoCheckFragment page = (VehiclesInfoCheckFragment) host.getFragmentManager().findFragmentByTag(checkPage);
		ViewPager pager = (ViewPager) page.getView().findViewById(R.id.pager);
		return (View) pager.getAdapter().instantiateItem(pager, 0);
	}
}
