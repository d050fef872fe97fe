package com.renvenix.x431pro.activity.diagnose;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.caricon.CarIconManager;
import com.renvenix.x431pro.activity.diagnose.fragment.AutoDiagnoseFragment;
import com.renvenix.x431pro.activity.login.SignInSupport;
import com.renvenix.x431pro.activity.pay.renewals.PayFlowTestSupport;
import com.renvenix.x431pro.activity.upgrade.check.SoftUpgradeChecker;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StoragePaths;
import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;
import vcistandin.ConnectorStandIn;

@RunWith(RobolectricTestRunner.class)
public class CarIconObdVinScanTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private StubServer server;

	@Before
	public void startServer() throws Exception {
		StoragePaths.setRootDir(tmp.getRoot().getPath());
		ShadowStatFs.registerStats(tmp.getRoot(), 1000000, 500000, 500000);
		ReflectionHelpers.setStaticField(CarIconManager.class, "instance", null);
		ReflectionHelpers.setStaticField(DiagnoseManager.class, "instance", null);
		ReflectionHelpers.setStaticField(SoftUpgradeChecker.class, "instance", null);
		ReflectionHelpers.setStaticField(NetworkUtils.class, "lastClickTime", 0L);
		server = SignInSupport.startServer(tmp.newFolder());
	}

	@After
	public void stopServer() {
		server.stop();
		System.clearProperty(StubServer.BASE_PROPERTY);
		StoragePaths.setRootDir(null);
	}

	/** Job: the make grid's OBD VIN scan opens AI Diagnosis's page, which reads the vehicle's VIN on the connector. */
	@Test
	public void theGridsObdVinScanReadsTheVinOnTheConnector() throws Exception {
		ConnectorStandIn vci = DiagnoseActivityTest.connect();
		try {
			DiagnoseActivityTest.signIn(server, vci.serialNo);
			CarIconActivity grid = Robolectric.buildActivity(CarIconActivity.class).setup().get();
			grid.findViewById(R.id.img_vinscan_obd).performClick();
			DiagnoseActivity host = Robolectric.buildActivity(DiagnoseActivity.class, shadowOf(grid).getNextStartedActivity()).setup().get();
			host.getFragmentManager().executePendingTransactions();
			assertTrue(host.currentFragment instanceof AutoDiagnoseFragment);
			TextView vin = (TextView) host.currentFragment.getView().findViewById(R.id.tv_vin);
			PayFlowTestSupport.waitFor(() -> vin.getText().toString().equals(vci.vin));
		} finally {
			DiagnoseActivityTest.endSession(vci);
		}
	}
}
