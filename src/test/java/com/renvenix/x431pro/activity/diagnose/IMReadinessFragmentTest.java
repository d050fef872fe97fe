/*
 * Runs a real diagnose session over the connector and the stub server to test the I/M readiness
 * page. Before each test a user signs in. openReadiness then sets the auto-search arguments,
 * starts AUTOSEARCH, waits for IMReadinessFragment, and measures its pager so the first page view
 * can be searched. One test checks the monitor list, DTC count, protocol and report intent. The
 * other fills the plate dialog and checks the reloaded VIN and brand. The static fields in
 * DiagnoseConstants and DiagnoseInfo that the tests set are cleared in tearDown, because they
 * outlive each test.
 */
package com.renvenix.x431pro.activity.diagnose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.utils.DiagnoseInfo;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.ReportShowActivity;
import com.renvenix.x431pro.activity.login.SignInSupport;
import com.renvenix.x431pro.activity.pay.renewals.PayFlowTestSupport;
import com.renvenix.x431pro.widget.dialog.PlateInputDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import stubserver.StubServer;
import vcistandin.ConnectorStandIn;

@RunWith(RobolectricTestRunner.class)
public class IMReadinessFragmentTest {
	/**
	 * Its root is the data directory the stub server is started on.
	 */
	@Rule
	public TemporaryFolder data = new TemporaryFolder();
	private ConnectorStandIn vci;
	private StubServer server;
	private DiagnoseActivity activity;
	/**
	 * The pager's first page view. It is set only by openReadiness, so every test must call that
	 * first.
	 */
	private View content;

	@Before
	public void signInOnTheConnector() throws Exception {
		vci = DiagnoseActivityTest.connect();
		server = SignInSupport.startServer(data.getRoot());
		DiagnoseActivityTest.signIn(server, vci.serialNo);
		// A static field, emptied so the session does not start with a VIN left by an earlier
		// test.
		DiagnoseConstants.VIN_CODE = "";
	}

	@After
	public void tearDown() throws InterruptedException {
		DiagnoseConstants.DIAG_AutoSearchSetArgs = "";
		DiagnoseConstants.LICENSEPLATE = "";
		DiagnoseInfo.getInstance().setVin("");
		DiagnoseInfo.getInstance().setMake("");
		DiagnoseActivityTest.endSession(vci);
		server.stop();
		System.clearProperty(StubServer.BASE_PROPERTY);
	}

	/** The readiness page that the session opens for an I/M auto search, as the home tile asks it. */
	private IMReadinessFragment openReadiness() throws Exception {
		activity = Robolectric.buildActivity(DiagnoseActivity.class).setup().get();
		// Must be set before startDiagnoseByName. The first test expects it to be empty
		// afterwards, so the session consumes it.
		DiagnoseConstants.DIAG_AutoSearchSetArgs = "{FunType=7}";
		activity.startDiagnoseByName("AUTOSEARCH", -1);
		// The session runs asynchronously over the connector, so this polls until the readiness
		// fragment becomes current.
		PayFlowTestSupport.waitFor(() -> activity.currentFragment instanceof IMReadinessFragment);
		activity.getFragmentManager().executePendingTransactions();
		IMReadinessFragment page = (IMReadinessFragment) activity.currentFragment;
		ViewPager pager = (ViewPager) page.getView().findViewById(R.id.pager);
		// ViewPager creates its page views while it measures. Without this exact 800×600 measure,
		// getChildAt(0) would have nothing to return.
		pager.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
		content = pager.getChildAt(0);
		return page;
	}

	@SuppressWarnings("unchecked")
	@Test
	public void readinessSessionShowsMonitorsAndReportsThem() throws Exception {
		IMReadinessFragment page = openReadiness();
		// Shows the session consumed and cleared the auto-search arguments.
		assertEquals("", DiagnoseConstants.DIAG_AutoSearchSetArgs);

		ListView monitors = (ListView) content.findViewById(R.id.lv_im_data);
		// Row 0's title sits in text1 and row 1's status in text2 of the standard two-line row.
		assertEquals(3, monitors.getAdapter().getCount());
		TextView first = (TextView) monitors.getAdapter().getView(0, null, monitors).findViewById(android.R.id.text1);
		TextView status = (TextView) monitors.getAdapter().getView(1, null, monitors).findViewById(android.R.id.text2);
		assertEquals(activity.getString(R.string.im_rediness_Title_3), first.getText().toString());
		assertEquals(activity.getString(R.string.im_value_status_2), status.getText().toString());
		assertEquals("2", ((TextView) content.findViewById(R.id.tv_im_dtc_value)).getText().toString());
		assertEquals("ISO 15765-4 CAN", ((TextView) content.findViewById(R.id.tv_im_agreement_value)).getText().toString());

		// Starts the report screen. Robolectric records the intent instead of launching it, so the
		// test reads it back.
		page.onSelectReportFormatBack();
		Intent report = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals(ReportShowActivity.class.getName(), report.getComponent().getClassName());
		assertEquals("IMReadiness", report.getStringExtra("Flag"));
		// The report rows hold display strings, not codes. The assertions expect localized texts
		// at rows 1, 4 and 6.
		ArrayList<BasicSystemStatusBean> rows = (ArrayList<BasicSystemStatusBean>) report.getSerializableExtra("IMReadiness");
		assertEquals(activity.getString(R.string.im_on), rows.get(1).getSystemType());
		assertEquals(activity.getString(R.string.im_value_status_1), rows.get(4).getSystemType());
		assertEquals(activity.getString(R.string.im_value_status_3), rows.get(6).getSystemType());
	}

	@Test
	public void plateDialogMakesTheVehicleTheSessionsAndThePageReloadsIt() throws Exception {
		IMReadinessFragment page = openReadiness();
		// Only the VIN is given; the other three fields start empty.
		page.showPlateInputDialog("WVWZZZ1KZAW000001", "", "", "");
		PlateInputDialog dialog = page.plateDialog;
		dialog.plateEdit.setText("B-123");
		dialog.brandEdit.setText("Volkswagen");
		// Confirms the dialog. Idling the main looper then runs the posted dismissal and page
		// reload before the assertions.
		dialog.button1.performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		// A static field, cleared again in tearDown.
		assertEquals("B-123", DiagnoseConstants.LICENSEPLATE);
		assertEquals("WVWZZZ1KZAW000001", ((TextView) content.findViewById(R.id.tv_im_readiness_vin)).getText().toString());
		assertEquals("Volkswagen", ((TextView) content.findViewById(R.id.tv_im_readiness_brand)).getText().toString());
	}
}
