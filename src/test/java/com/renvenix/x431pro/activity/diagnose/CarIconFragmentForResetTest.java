/*
 * Runs the Reset tile from package install to a finished reset, reusing DiagnoseActivityTest's
 * helpers for the connector link, sign-in, install and session end. DiagnoseActivity is opened on
 * the reset grid, the RESETOIL tile leads to the version list, the first version starts a session,
 * and the oil service reset's result row is checked.
 */
package com.renvenix.x431pro.activity.diagnose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.adapter.SpecialFunctionAdapter;
import com.renvenix.x431pro.activity.diagnose.fragment.SpeciaFunctionFragment;
import com.renvenix.x431pro.activity.login.SignInSupport;
import com.renvenix.x431pro.activity.pay.renewals.PayFlowTestSupport;
import com.renvenix.x431pro.utils.db.SoftPackage;
import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;
import vcistandin.ConnectorStandIn;

@RunWith(RobolectricTestRunner.class)
public class CarIconFragmentForResetTest {
	@Rule
	public TemporaryFolder data = new TemporaryFolder();

	/** Job 6: a new user downloads the reset package through Software Update; the Reset tile lists it and it runs its oil service reset. */
	@Test
	public void theResetTileListsTheDownloadedResetPackageWhichRunsItsReset() throws Exception {
		// The connector is linked before the server starts; the finally block ends the session,
		// stops the server and clears its base property whatever fails.
		ConnectorStandIn vci = DiagnoseActivityTest.connect();
		StubServer server = SignInSupport.startServer(data.getRoot());
		try {
			DiagnoseActivityTest.signIn(server, vci.serialNo);
			DiagnoseActivityTest.install(server, vci.serialNo, "RESETOIL");

			// The intent from createDiagnoseIntent names the reset grid fragment, with 0 as its
			// second argument.
			DiagnoseActivity activity = Robolectric.buildActivity(DiagnoseActivity.class,
					DiagnoseManager.createDiagnoseIntent(DiagnoseManager.carIconResetFragmentName, 0)).setup().get();
			ViewPager pages = (ViewPager) activity.findViewById(R.id.viewPager);
			// Each poll idles the main looper, so posted work that fills the pager and grid can
			// run while the test waits.
			PayFlowTestSupport.waitFor(() -> {
				ShadowLooper.idleMainLooper();
				return pages.getChildCount() > 0 && ((GridView) pages.getChildAt(0)).getChildCount() > 0;
			});
			GridView grid = (GridView) pages.getChildAt(0);
			assertEquals("RESETOIL", ((SoftPackage) grid.getItemAtPosition(0)).softPackageId);
			// A positive height shows the grid was laid out, not only filled.
			assertTrue(grid.getHeight() > 0);
			grid.performItemClick(grid.getChildAt(0), 0, 0);
			PayFlowTestSupport.waitFor(() -> activity.getFragmentManager().findFragmentById(R.id.layout_fragment_contanier) instanceof SelectSoftVersionFragment);
			Fragment versions = activity.getFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
			ListView rows = (ListView) versions.getView().findViewById(R.id.lv_carver);
			PayFlowTestSupport.waitFor(() -> {
				ShadowLooper.idleMainLooper();
				return rows.getCount() > 0;
			});
			rows.performItemClick(null, 0, 0);
			// The second waitFor passes the functions page as previous, so it returns only a newer
			// page, the reset's result.
			SpeciaFunctionFragment functions = DiagnoseActivityTest.waitFor(activity, SpeciaFunctionFragment.class);
			DiagnoseActivityTest.choose(activity, "Oil service reset");
			SpeciaFunctionFragment result = DiagnoseActivityTest.waitFor(activity, SpeciaFunctionFragment.class, functions);
			ListView lines = (ListView) result.getView().findViewById(R.id.lv_speciafunction);
			// The first line of row 1 holds the result text.
			assertEquals("Service interval reset to 15000 km", ((SpecialFunctionAdapter) lines.getAdapter()).groups.get(1).get(0).getTitle());
		} finally {
			DiagnoseActivityTest.endSession(vci);
			server.stop();
			System.clearProperty(StubServer.BASE_PROPERTY);
		}
	}
}
