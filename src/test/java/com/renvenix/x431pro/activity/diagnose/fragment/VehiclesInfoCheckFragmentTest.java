package com.renvenix.x431pro.activity.diagnose.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.module.callback.ActionCallback;
import com.renvenix.x431pro.module.cloud.model.AutoCodeBean;
import com.renvenix.x431pro.module.config.ConfigDBManager;
import com.renvenix.x431pro.module.config.action.ConfigAction;
import com.renvenix.x431pro.utils.StoragePaths;
import com.renvenix.x431pro.utils.area.PackageAreaKeys;
import com.renvenix.x431pro.utils.db.SoftPackage;
import com.renvenix.x431pro.utils.db.manager.DbManager;
import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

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

@RunWith(RobolectricTestRunner.class)
public class VehiclesInfoCheckFragmentTest {
	private static final String SERIAL = "982690424200";
	private static final String VIN = "WDD2040011A000001";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static void upload(StubServer server, String content) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(server.base() + "/?action=cloud.report_upload").openConnection();
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		OutputStream out = conn.getOutputStream();
		out.write(new Uri.Builder().appendQueryParameter("serial_no", SERIAL).appendQueryParameter("content", content)
				.build().getEncodedQuery().getBytes("UTF-8"));
		out.close();
		assertEquals(200, conn.getResponseCode());
	}

	private void install(String id, boolean bought) {
		Application app = RuntimeEnvironment.getApplication();
		String path = StoragePaths.getVehiclesPath(null, SERIAL) + File.separator + id;
		new File(path, "V20.10").mkdirs();
		SoftPackage soft = new SoftPackage(SERIAL, id, id);
		soft.softPackagePath = path;
		soft.isDownloaded = soft.installed = true;
		PackageAreaKeys.getInstance(app).updateSoftPackage(soft, SERIAL);
		if (bought) {
			PackageAreaKeys.getInstance(app).saveSoftwarePath(SERIAL, id, path, id);
		}
	}

	/** The AI diagnosis tile with a looked-up vehicle: the check page's screen, VIN confirmed. */
	private static View openCheckPage(Activity home, Bundle vehicle) {
		DiagnoseManager.getInstance().extraBundle = vehicle;
		DiagnoseManager.getInstance().startAutoSearch(home);
		DiagnoseActivity host = Robolectric.buildActivity(DiagnoseActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		host.getFragmentManager().executePendingTransactions();
		VehiclesInfoCheckFragment page = (VehiclesInfoCheckFragment) host.currentFragment;
		ViewPager pager = (ViewPager) page.getView().findViewById(R.id.pager);
		pager.getAdapter().instantiateItem(pager, 0);
		View screen = page.getView();
		screen.findViewById(R.id.btn_vin_confirm).performClick();
		return screen;
	}

	@Before
	public void signedIn() {
		StoragePaths.setRootDir(tmp.getRoot().getPath());
		// the package store and its database keep the application of the test that made them
		ReflectionHelpers.setStaticField(PackageAreaKeys.class, "instance", null);
		ReflectionHelpers.setStaticField(DbManager.class, "instance", null);
		ReflectionHelpers.setStaticField(DiagnoseManager.class, "instance", null);
		PreferenceHelper prefs = PreferenceHelper.getInstance(RuntimeEnvironment.getApplication());
		com.renvenix.x431pro.activity.login.SignInSupport.serialKept(SERIAL);
		prefs.putString("login_state", "1");
		prefs.putBoolean("is_enable_license_plate_auto_detect", true);
		DiagnoseConstants.LICENSEPLATE = "A54321";
		DiagnoseManager.getInstance().diagnoseType = "";
	}

	@Test
	public void aVinFoundInTheCloudIsConfirmedAndItsSoftwareDiagnoses() throws Exception {
		StubServer server = new StubServer(0, new File("stubs/server"), tmp.newFolder()).start();
		System.setProperty(StubServer.BASE_PROPERTY, server.base());
		try {
			upload(server, "{\"vin\":\"" + VIN + "\",\"plate\":\"A54321\",\"packageId\":\"BENZ\",\"model\":\"C200\",\"year\":\"2011\",\"car_series\":\"BENZ\"}");
			Application app = RuntimeEnvironment.getApplication();
			Activity home = Robolectric.buildActivity(Activity.class).setup().get();
			ConfigDBManager.getInstance(app).saveConfig(new ConfigAction(app)
					.getConfigService(server.base() + "/?action=config_service.urls", "0", "1").getData().getUrls());
			final Bundle[] found = new Bundle[1];
			DiagnoseManager.getInstance().queryVehicleByVin(home, VIN, new ActionCallback() {
				@Override
				public void onSuccess(Bundle data) {
					found[0] = data;
				}

				@Override
				public void onFailure(int code) {
				}
			});
			for (int i = 0; i < 900 && found[0] == null; i++) {
				Thread.sleep(20);
				ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
			}
			assertEquals("BENZ", found[0].getString("autoCode"));
			View screen = openCheckPage(home, found[0]);
			assertEquals("C200", ((TextView) screen.findViewById(R.id.tv_spinner_model)).getText().toString());
			assertEquals("2011", ((TextView) screen.findViewById(R.id.tv_spinner_year)).getText().toString());
			assertEquals(VIN, DiagnoseConstants.VIN_CODE);
			screen.findViewById(R.id.btn_diagnose).performClick();
			assertEquals("BENZ", DiagnoseManager.getInstance().downloadingSoftName);

			install("BENZ", true);
			screen.findViewById(R.id.btn_diagnose).performClick();
			Intent next = shadowOf((Activity) screen.getContext()).getNextStartedActivity();
			assertEquals(DiagnoseActivity.class.getName(), next.getComponent().getClassName());
			assertEquals("BENZ", next.getBundleExtra("select_version").getString("softpackageid"));
			assertEquals("BENZ", next.getBundleExtra("select_version").getString("carname"));
		} finally {
			server.stop();
			System.clearProperty(StubServer.BASE_PROPERTY);
		}
	}

	@Test
	public void anUnboughtMakeIsRefusedAtDiagnose() {
		install("AUDI", false);
		AutoCodeBean car = new AutoCodeBean();
		car.setAutoCode("AUDI");
		Bundle vehicle = new Bundle();
		vehicle.putString("vin", VIN);
		vehicle.putString("autoCode", "AUDI");
		vehicle.putParcelableArrayList("vehicles_list", new ArrayList<AutoCodeBean>(Arrays.asList(car)));
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		View screen = openCheckPage(home, vehicle);

		screen.findViewById(R.id.btn_diagnose).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof ConfirmDialog && ShadowDialog.getLatestDialog().isShowing());
		assertNull(shadowOf((Activity) screen.getContext()).getNextStartedActivity());
	}
}
