package com.renvenix.x431pro.activity.vin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.CarIconActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivityTest;
import com.renvenix.x431pro.activity.diagnose.caricon.CarIconManager;
import com.renvenix.x431pro.activity.diagnose.fragment.AutoDiagnoseFragmentTest;
import com.renvenix.x431pro.activity.diagnose.fragment.SystemStatusCodeFragment;
import com.renvenix.x431pro.activity.login.SignInSupport;
import com.renvenix.x431pro.activity.upgrade.check.SoftUpgradeChecker;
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
public class InputVinFragmentTest {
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
		server = SignInSupport.startServer(tmp.newFolder());
	}

	@After
	public void stopServer() {
		server.stop();
		System.clearProperty(StubServer.BASE_PROPERTY);
		StoragePaths.setRootDir(null);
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
			View vw = AutoDiagnoseFragmentTest.checkPage(host);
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
