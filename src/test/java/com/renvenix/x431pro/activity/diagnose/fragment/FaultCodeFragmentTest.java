/*
 * Robolectric tests of FaultCodeFragment. One walks a full demo session through DiagnoseActivity
 * to the fault code list and checks help, parts search and freeze data. The other checks that the
 * screen's refresh receiver is gone once the activity is destroyed. Shared setup comes from
 * DiagnoseActivityTest and SignInSupport, and each test ends the connector session in finally.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivityTest;
import com.renvenix.x431pro.activity.fittingsearch.FittingSearchActivity;
import com.renvenix.x431pro.activity.login.SignInSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Locale;

import stubserver.StubServer;
import vcistandin.ConnectorStandIn;

@RunWith(RobolectricTestRunner.class)
public class FaultCodeFragmentTest {
	@Rule
	public TemporaryFolder data = new TemporaryFolder();

	/** Job 2: the fault codes of a system of a session give each code's help and, in Chinese, the parts search; freeze data only a bought software. */
	@Test
	public void aSystemsCodesGiveTheirHelpAndSearchButFreezeDataOnlyToABoughtSoftware() throws Exception {
		// The default locale is saved here and restored in finally, so the switch to Locale.CHINA
		// below does not leak into other tests.
		Locale locale = Locale.getDefault();
		ConnectorStandIn vci = DiagnoseActivityTest.connect();
		StubServer server = SignInSupport.startServer(data.getRoot());
		try {
			DiagnoseActivityTest.signIn(server, vci.serialNo);
			Locale.setDefault(Locale.CHINA);
			// The locale is set before the activity is built, so its screens are created under it.
			DiagnoseActivity activity = Robolectric.buildActivity(DiagnoseActivity.class).setup().get();
			activity.startDiagnoseByName("DEMO", -1);
			SystemStatusCodeFragment status = DiagnoseActivityTest.waitFor(activity, SystemStatusCodeFragment.class);
			ShadowLooper.idleMainLooper();
			// The first page of the result ViewPager is the scanned system list. Clicking the
			// right end of group 0 leads on to SpeciaFunctionFragment.
			ExpandableListView scan = (ExpandableListView) ((ViewPager) status.getView().findViewById(R.id.vp_system_result)).getChildAt(0);
			scan.getExpandableListAdapter().getGroupView(0, false, null, scan).findViewById(R.id.rightend).performClick();
			DiagnoseActivityTest.waitFor(activity, SpeciaFunctionFragment.class);
			DiagnoseActivityTest.choose(activity, "Read Fault Code");
			FaultCodeFragment codes = DiagnoseActivityTest.waitFor(activity, FaultCodeFragment.class);

			// With isAuthorized false, the first code's freeze button is disabled while help and
			// search stay usable.
			assertFalse(codes.isAuthorized);
			ListView list = (ListView) codes.getView().findViewById(R.id.lv_faultcode);
			View misfire = list.getAdapter().getView(0, null, list);
			assertFalse(misfire.findViewById(R.id.btn_freeze).isEnabled());
			misfire.findViewById(R.id.btn_help).performClick();
			assertEquals("Check the spark plug, ignition coil and injector of cylinder 1",
					shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
			View search = misfire.findViewById(R.id.accessary_search);
			assertTrue(search.isEnabled());
			search.performClick();
			assertEquals(FittingSearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		} finally {
			Locale.setDefault(locale);
			DiagnoseActivityTest.endSession(vci);
			server.stop();
			System.clearProperty(StubServer.BASE_PROPERTY);
		}
	}

	@Test
	public void closingTheCodeListLeavesNoRefreshReceiverRegistered() throws Exception {
		ConnectorStandIn vci = DiagnoseActivityTest.connect();
		try {
			ActivityController<DiagnoseActivity> screen = Robolectric.buildActivity(DiagnoseActivity.class).setup();
			// The list is shown directly, without a session. Executing the pending transaction
			// attaches it, so its receiver is registered before the count.
			screen.get().replaceFragment(FaultCodeFragment.class.getName(), new Bundle(), false);
			screen.get().getFragmentManager().executePendingTransactions();
			// refreshReceivers counts across the whole application, so exactly one is expected
			// from this screen and none after destroy.
			assertEquals(1, SystemStatusCodeFragmentTest.refreshReceivers());
			screen.pause().stop().destroy();
			assertEquals(0, SystemStatusCodeFragmentTest.refreshReceivers());
		} finally {
			DiagnoseActivityTest.endSession(vci);
		}
	}
}
