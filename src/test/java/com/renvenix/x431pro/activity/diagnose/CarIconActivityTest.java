package com.renvenix.x431pro.activity.diagnose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.physics.wifi.WLANManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.caricon.CarIconManager;
import com.renvenix.x431pro.activity.diagnose.fragment.SystemStatusCodeFragment;
import com.renvenix.x431pro.activity.pay.renewals.PayFlowTestSupport;
import com.renvenix.x431pro.utils.StoragePaths;
import com.renvenix.x431pro.utils.area.PackageAreaKeys;
import com.renvenix.x431pro.utils.db.SoftPackage;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import vcistandin.ConnectorStandIn;

@RunWith(RobolectricTestRunner.class)
public class CarIconActivityTest {
	private static final String SERIAL = "986790000031";
	private static final int EUROPE = 8;

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void installTwoEuropeanMakes() {
		StoragePaths.setRootDir(tmp.getRoot().getPath());
		ReflectionHelpers.setStaticField(CarIconManager.class, "instance", null);
		Application app = RuntimeEnvironment.getApplication();
		PreferenceHelper.getInstance(app).putString("carSerialNo", SERIAL);
		PreferenceHelper.getInstance(app).putString("serialNo", SERIAL);
		for (String id : new String[]{"AUDI", "BENZ"}) {
			String path = StoragePaths.getVehiclesPath(null, SERIAL) + File.separator + id;
			new File(path, "V20.10").mkdirs();
			SoftPackage p = new SoftPackage(SERIAL, id, id);
			p.softName = p.zhName = p.englishName = id;
			p.softType = "";
			p.areaId = String.valueOf(EUROPE);
			p.softPackagePath = path;
			p.isDownloaded = true;
			PackageAreaKeys.getInstance(app).updateSoftPackage(p, SERIAL);
		}
		// BENZ came from the server for this serial number: bought; AUDI did not.
		PackageAreaKeys.getInstance(app).saveSoftwarePath(SERIAL, "BENZ", StoragePaths.getVehiclesPath(null, SERIAL) + File.separator + "BENZ", "BENZ");
	}

	private static CarIconFragmentForAll open(CarIconActivity activity) throws InterruptedException {
		CarIconFragmentForAll page = (CarIconFragmentForAll) activity.getFragmentManager()
				.findFragmentByTag(CarIconFragmentForAll.class.getName());
		PayFlowTestSupport.waitFor(() -> page.pageViews != null && page.pageViews.get(EUROPE) != null);
		return page;
	}

	@Test
	public void aMakePickedByRegionOpensItsVersionsInTheDiagnosisHost() throws Exception {
		CarIconActivity activity = Robolectric.buildActivity(CarIconActivity.class).setup().get();
		CarIconFragmentForAll page = open(activity);
		GridView europe = (GridView) page.pageViews.get(EUROPE);
		assertEquals(2, europe.getAdapter().getCount());
		GridView first = (GridView) page.pageViews.get(2);
		page.searchEdit.setText("ben");
		PayFlowTestSupport.waitFor(() -> first.getAdapter().getCount() == 1);
		assertEquals("BENZ", ((SoftPackage) first.getAdapter().getItem(0)).softPackageId);
		assertEquals(1, first.getAdapter().getCount());
		europe.performItemClick(null, 1, 1);

		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(DiagnoseActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("BENZ", next.getBundleExtra("select_version").getString("softpackageid"));
		assertEquals(SERIAL, next.getBundleExtra("select_version").getString("serialNum"));

		DiagnoseActivity host = Robolectric.buildActivity(DiagnoseActivity.class, next).setup().get();
		host.getFragmentManager().executePendingTransactions();
		SelectSoftVersionFragment versions = (SelectSoftVersionFragment) host.getFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
		assertTrue(versions.versionList.get(0).getVersion().contains("20.10"));

		ConnectorStandIn vci = new ConnectorStandIn().start();
		try {
			WLANManager.WIFI_CONNECT_ADDRESS = "127.0.0.1";
			WLANManager.WIFI_CONNECT_PORT = vci.getPort();
			WLANManager.getInstance(host).connectWIFISocket();
			versions.onItemClick(null, null, 0, 0);
			PayFlowTestSupport.waitFor(() -> host.currentFragment instanceof SystemStatusCodeFragment);
			assertEquals("BENZ", host.softPackageId);
		} finally {
			WLANManager.getInstance(host).quit();
			vci.stop();
		}
	}

	@Test
	public void anUnboughtMakeStartsNoDiagnosis() {
		Bundle pick = new Bundle();
		pick.putString("softpackageid", "AUDI");
		pick.putString("serialNum", SERIAL);
		pick.putString("carname", "AUDI");
		DiagnoseActivity host = Robolectric.buildActivity(DiagnoseActivity.class, new Intent().putExtra("select_version", pick)).setup().get();
		host.getFragmentManager().executePendingTransactions();
		((SelectSoftVersionFragment) host.getFragmentManager().findFragmentById(R.id.layout_fragment_contanier)).onItemClick(null, null, 0, 0);
		assertEquals(host.getString(R.string.did_not_purchase_this_car_software), ShadowToast.getTextOfLatestToast());
		assertEquals(0, host.getDiagnoseStatue());
	}

	@Test
	public void afterTheTwentyEightDayTrialNoMakeOpens() throws Exception {
		PreferenceHelper prefs = PreferenceHelper.getInstance(RuntimeEnvironment.getApplication());
		prefs.put("tryFlag", true);
		prefs.put("tryFlagStartTime", System.currentTimeMillis() - 29L * 24 * 60 * 60 * 1000);
		CarIconActivity activity = Robolectric.buildActivity(CarIconActivity.class).setup().get();
		CarIconFragmentForAll page = open(activity);

		((GridView) page.pageViews.get(EUROPE)).performItemClick(null, 0, 0);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
