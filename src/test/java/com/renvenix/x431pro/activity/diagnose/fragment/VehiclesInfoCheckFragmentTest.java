/*
 * Checks that a car make whose software was only copied onto the device's storage, and never
 * bought, is refused when the user starts diagnosis from a VIN search. The test points app storage
 * at a temporary folder and resets two singletons so they are rebuilt against that folder and the
 * stub server. It then signs in, creates the make's version folder, and waits until the package
 * look-up has recorded it. Next it drives the VIN screen and reads the confirm dialog's message.
 * The finally block stops the server and undoes the system property and storage root, so later
 * tests do not inherit them.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivityTest;
import com.renvenix.x431pro.activity.login.SignInSupport;
import com.renvenix.x431pro.activity.pay.renewals.PayFlowTestSupport;
import com.renvenix.x431pro.activity.setting.FeedbackActivity;
import com.renvenix.x431pro.activity.upgrade.check.SoftUpgradeChecker;
import com.renvenix.x431pro.utils.StoragePaths;
import com.renvenix.x431pro.utils.area.PackageAreaKeys;
import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class VehiclesInfoCheckFragmentTest {
	/**
	 * The tool serial, used both to sign in and to build the vehicles folder path that the AUDI
	 * software sits under.
	 */
	private static final String SERIAL = "982690424200";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void anUnboughtMakeIsRefusedAtDiagnose() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		StoragePaths.setRootDir(tmp.getRoot().getPath());
		// Gives the temporary root 1000000 blocks with 500000 free and available, so any
		// free-space check on app storage passes.
		ShadowStatFs.registerStats(tmp.getRoot(), 1000000, 500000, 500000);
		// Nulls the static singletons so the next calls build new ones that see this test's root
		// directory and server, not a previous test's.
		ReflectionHelpers.setStaticField(DiagnoseManager.class, "instance", null);
		ReflectionHelpers.setStaticField(SoftUpgradeChecker.class, "instance", null);
		StubServer server = SignInSupport.startServer(tmp.newFolder());
		try {
			DiagnoseActivityTest.signIn(server, SERIAL);
			// copied onto the tablet's storage, not given by the server; the feedback page's look-up records it
			new File(StoragePaths.getVehiclesPath(null, SERIAL) + File.separator + "AUDI", "V20.10").mkdirs();
			Robolectric.buildActivity(FeedbackActivity.class).setup();
			// Blocks until the package area keys know AUDI for this serial; the diagnose click
			// below relies on that record existing.
			PayFlowTestSupport.waitFor(() -> PackageAreaKeys.getInstance(app).findSoftPackage(SERIAL, "AUDI") != null);

			View screen = AutoDiagnoseFragmentTest.searchVin("WAUZZZ8K9BA000001");
			// The VIN's make must resolve to Audi, so the refusal below concerns the make whose
			// folder was created.
			assertEquals("Audi", ((TextView) screen.findViewById(R.id.tv_spinner_brand)).getText().toString());
			// Confirm comes before diagnose because the diagnose step works on the confirmed VIN's
			// make.
			screen.findViewById(R.id.btn_vin_confirm).performClick();
			screen.findViewById(R.id.btn_diagnose).performClick();
			// Both conditions are needed: a ConfirmDialog that was created but not shown would not
			// count as a refusal.
			assertTrue(ShadowDialog.getLatestDialog() instanceof ConfirmDialog && ShadowDialog.getLatestDialog().isShowing());
			assertEquals(app.getString(R.string.did_not_purchase_this_car_software),
					((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());
		} finally {
			server.stop();
			// Clears StubServer.BASE_PROPERTY and the storage root even when an assertion failed,
			// so the next test starts without them.
			System.clearProperty(StubServer.BASE_PROPERTY);
			StoragePaths.setRootDir(null);
		}
	}
}
