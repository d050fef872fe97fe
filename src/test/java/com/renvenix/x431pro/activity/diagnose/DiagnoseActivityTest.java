/*
 * End-to-end tests of DiagnoseActivity sessions, run against a ConnectorStandIn linked over
 * loopback Wi-Fi and a StubServer with a newly signed-in user for its serial number. Each test
 * starts a module by name, waits with waitFor for the page the session shows, then checks values
 * the connector supplied or drives the page as a user would through choose and back. The public
 * static helpers connect, signIn, install, endSession, choose and waitFor are also used by
 * CarIconFragmentForResetTest. Setup links before it signs in, and teardown ends the session
 * before the server stops.
 */
package com.renvenix.x431pro.activity.diagnose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.common.config.ServerConfig;
import com.renvenix.diagnosemodule.DiagnoseBusiness;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSpeciaFunctionBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.utils.DiagnoseProcessInfoUtil;
import com.renvenix.framework.network.http.HttpManager;
import com.renvenix.framework.network.http.RequestParams;
import com.renvenix.physics.DiagnoseStateManager;
import com.renvenix.physics.utils.DeviceChecker;
import com.renvenix.physics.wifi.WLANManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.StartApp;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.ReportShowActivity;
import com.renvenix.x431pro.activity.data.ReportActivity;
import com.renvenix.x431pro.activity.diagnose.adapter.SpecialFunctionAdapter;
import com.renvenix.x431pro.activity.diagnose.fragment.AdasChooseModelFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.DataStreamShowFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.FaultCodeFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.SpeciaFunctionFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.SystemStatusCodeFragment;
import com.renvenix.x431pro.activity.login.SignInSupport;
import com.renvenix.x431pro.activity.pay.renewals.PayFlowTestSupport;
import com.renvenix.x431pro.activity.upgrade.DownloadFragment;
import com.renvenix.x431pro.activity.upgrade.softcheck.SoftVersionChecker;
import com.renvenix.x431pro.module.upgrade.model.PadSoftInfo;
import com.renvenix.x431pro.module.upgrade.model.SoftListResponse;
import com.renvenix.x431pro.module.upgrade.model.UpgradeItem;
import com.renvenix.x431pro.utils.area.PackageAreaKeys;
import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

import vcistandin.ConnectorStandIn;

@RunWith(RobolectricTestRunner.class)
public class DiagnoseActivityTest {
	@Rule
	public TemporaryFolder data = new TemporaryFolder();
	private ConnectorStandIn vci;
	private StubServer server;

	/**
	 * Runs before each test: the connector is linked first, then a user is created on the server
	 * for the connector's serial number.
	 */
	@Before
	public void signInOnTheConnector() throws Exception {
		vci = connect();
		server = SignInSupport.startServer(data.getRoot());
		signIn(server, vci.serialNo);
	}

	/**
	 * Ends the session and frees the link before the server is stopped, then clears the server
	 * base property so the next test starts clean.
	 */
	@After
	public void tearDown() throws InterruptedException {
		endSession(vci);
		server.stop();
		System.clearProperty(StubServer.BASE_PROPERTY);
	}

	/** The connector stand-in, linked over Wi-Fi. */
	public static ConnectorStandIn connect() throws Exception {
		// Starts the connector, then points WLANManager's static address at loopback and its port
		// at the connector's before the socket is opened.
		ConnectorStandIn vci = new ConnectorStandIn().start();
		WLANManager.WIFI_CONNECT_ADDRESS = "127.0.0.1";
		WLANManager.WIFI_CONNECT_PORT = vci.getPort();
		WLANManager.getInstance(RuntimeEnvironment.getApplication()).connectWIFISocket();
		return vci;
	}

	/** Ends the running session as leaving the diagnosis (or a work order's end) does, waits for its thread and frees the link (and the connector, if one was started). */
	public static void endSession(ConnectorStandIn vci) throws InterruptedException {
		// diagFinish comes first so the session thread can end; each thread named diagnose-session
		// is then joined for at most 10 seconds, and teardown goes on even if one is still alive.
		DiagnoseBusiness.getInstance(null).diagFinish(true);
		for (Thread session : Thread.getAllStackTraces().keySet()) {
			if ("diagnose-session".equals(session.getName())) {
				session.join(10000);
			}
		}
		// Emission data, diagnose state and info, the VIN-plate flag and the vehicle info are
		// reset so the next session starts without this one's values.
		DiagnoseProcessInfoUtil.getInstance().clearEPData();
		DiagnoseManager.getInstance().resetDiagState();
		DiagnoseManager.getInstance().clearDiagInfo();
		DiagnoseManager.getInstance().vinPlateApplied = false;
		DiagnoseManager.getInstance().vehicleInfo = null;
		// The link goes last, after the session that used it has stopped; a null vci skips only
		// the connector stop.
		DiagnoseStateManager.getInstance().disconnect();
		WLANManager.getInstance(RuntimeEnvironment.getApplication()).quit();
		if (vci != null) {
			vci.stop();
		}
	}

	/** A new user signs in with the serial number; the package and serial tables are this start's, as after the app's own start. */
	public static void signIn(StubServer server, String serialNo) throws Exception {
		// Dropping the cached DbManager and PackageAreaKeys instances keeps them from holding an
		// earlier test's tables for the new user.
		for (Class<?> kept : new Class<?>[] {com.renvenix.x431pro.utils.db.manager.DbManager.class, PackageAreaKeys.class}) {
			ReflectionHelpers.setStaticField(kept, "instance", null);
		}
		SignInSupport.newUser(server, serialNo);
	}

	/** Downloads and installs a package of the server's list for the signed-in serial number, as Software Update does. */
	public static void install(StubServer server, String serialNo, String packageId) throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Both server URLs point at the stub; downloadUrl is the secondary URL plus
		// downloadDiagSoft? and is passed for both download arguments.
		ServerConfig.serverUrl = server.base() + "/";
		ServerConfig.secondaryUrl = server.base() + "/";
		String downloadUrl = ServerConfig.secondaryUrl + "downloadDiagSoft?";
		List<PadSoftInfo> chosen = new ArrayList<PadSoftInfo>();
		// The soft list is requested with en, android and 42, then filtered to the entries whose
		// package ID equals packageId.
		for (PadSoftInfo info : ((SoftListResponse) new SoftVersionChecker(context, PackageAreaKeys.getInstance(context))
				.requestSoftList("en", serialNo, "android", "42", downloadUrl, downloadUrl)).getX431PadSoftList()) {
			if (packageId.equals(info.getSoftPackageID())) {
				chosen.add(info);
			}
		}
		// downloadAndInstall is called by reflection with a null handler and 0, on the first
		// upgrade item made from the filtered list, and it must return true.
		assertEquals(true, ReflectionHelpers.callStaticMethod(DownloadFragment.class, "downloadAndInstall",
				ClassParameter.from(Context.class, context), ClassParameter.from(String.class, serialNo),
				ClassParameter.from(UpgradeItem.class, SoftVersionChecker.toUpgradeItems(chosen).get(0)),
				ClassParameter.from(Handler.class, null), ClassParameter.from(int.class, 0)));
	}

	private DiagnoseActivity startSession(String module) throws Exception {
		// Builds a fresh activity and starts the named module with -1 as the second argument.
		DiagnoseActivity activity = Robolectric.buildActivity(DiagnoseActivity.class).setup().get();
		activity.startDiagnoseByName(module, -1);
		return activity;
	}

	/** Picks a row of the shown list page and confirms it, as a user does. */
	public static void choose(DiagnoseActivity activity, String title) {
		// Reads the groups behind the current page's lv_speciafunction list.
		ListView list = (ListView) activity.currentFragment.getView().findViewById(R.id.lv_speciafunction);
		ArrayList<ArrayList<BasicSpeciaFunctionBean>> rows = ((SpecialFunctionAdapter) list.getAdapter()).groups;
		// Every group whose first row's title equals title is clicked; button 0 is then pressed
		// whether or not a row matched.
		for (int i = 0; i < rows.size(); i++) {
			if (title.equals(rows.get(i).get(0).getTitle())) {
				list.performItemClick(null, i, i);
			}
		}
		((SpeciaFunctionFragment) activity.currentFragment).rightBottomClickEvent(0, null);
	}

	private static void back(DiagnoseActivity activity) {
		// Pending transactions run after the key so a popped fragment is gone before the caller
		// asserts.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.getFragmentManager().executePendingTransactions();
	}

	@SuppressWarnings("unchecked")
	@Test
	public void theVehicleSoftwareScansThenASystemGivesItsCodesLiveDataAndSpecialFunctions() throws Exception {
		DiagnoseActivity activity = startSession("DEMO");
		// The DEMO scan must list Engine first with P0301 and show voltage 12.345, status 2,
		// firmware V2.05.014 and the connector's serial.
		SystemStatusCodeFragment status = waitFor(activity, SystemStatusCodeFragment.class);
		ArrayList<BasicSystemStatusBean> systems = (ArrayList<BasicSystemStatusBean>) status.getArguments().getSerializable("SystemStatus");
		assertEquals("Engine", systems.get(0).getSystemName());
		assertEquals("P0301", systems.get(0).getSystemFaultCodeBean().get(0).getTitle());
		assertEquals("12.345", DiagnoseConstants.CurrentVehicleVoltage);
		assertEquals(2, activity.getDiagnoseStatue());
		assertEquals("V2.05.014", activity.getDiagnoseStatusInfo().getBinVersion());
		assertEquals(vci.serialNo, DeviceChecker.getSerialNo());

		ViewPager pager = (ViewPager) status.getView().findViewById(R.id.vp_system_result);
		// Idling lets the pager build its pages before child 0 is read.
		ShadowLooper.idleMainLooper();
		ExpandableListView scan = (ExpandableListView) pager.getChildAt(0);
		// The rightend view of group 1 opens that system's function list.
		scan.getExpandableListAdapter().getGroupView(1, false, null, scan).findViewById(R.id.rightend).performClick();
		SpeciaFunctionFragment functions = waitFor(activity, SpeciaFunctionFragment.class);
		choose(activity, "Read Fault Code");
		FaultCodeFragment codes = waitFor(activity, FaultCodeFragment.class);
		assertEquals("C0035", ((ArrayList<BasicFaultCodeBean>) codes.getArguments().getSerializable("FaultCode")).get(0).getTitle());

		// Back must restore the functions page in the container; currentFragment is set to it by
		// hand because choose reads currentFragment.
		back(activity);
		assertEquals(functions, activity.getFragmentManager().findFragmentById(R.id.layout_fragment_contanier));
		activity.currentFragment = functions;
		choose(activity, "Live Data");
		DataStreamShowFragment stream = waitFor(activity, DataStreamShowFragment.class);
		// Writing 1500 into the connector's first stream row must reach the first list row; each
		// poll idles the main looper so refreshes posted there are shown.
		vci.dataStream.get(0)[2] = "1500";
		ListView values = (ListView) stream.getView().findViewById(R.id.lv_datastream);
		PayFlowTestSupport.waitFor(() -> {
			ShadowLooper.idleMainLooper();
			return values.getCount() > 0 && "1500".equals(((TextView) values.getAdapter().getView(0, null, values).findViewById(R.id.value)).getText().toString());
		});

		back(activity);
		activity.currentFragment = functions;
		choose(activity, "Special Function");
		// Passing functions as previous makes the wait skip the page already shown and return the
		// new one for Special Function.
		SpeciaFunctionFragment specials = waitFor(activity, SpeciaFunctionFragment.class, functions);
		choose(activity, "ABS bleeding");
		SpeciaFunctionFragment result = waitFor(activity, SpeciaFunctionFragment.class, specials);
		ListView lines = (ListView) result.getView().findViewById(R.id.lv_speciafunction);
		assertEquals("ABS bleeding completed", ((SpecialFunctionAdapter) lines.getAdapter()).groups.get(1).get(0).getTitle());
	}

	@SuppressWarnings("unchecked")
	@Test
	public void aReportSavedOnTheScanIsListedInTheReportHubAndOpens() throws Exception {
		SystemStatusCodeFragment status = waitFor(startSession("DEMO"), SystemStatusCodeFragment.class);
		// Button 1 on the scan must start ReportShowActivity; a ReportActivity built afterwards
		// must then list the report.
		status.rightBottomClickEvent(1, null);
		assertEquals(ReportShowActivity.class.getName(), Shadows.shadowOf(status.getActivity()).getNextStartedActivity().getComponent().getClassName());

		ReportActivity hub = Robolectric.buildActivity(ReportActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		ListView reports = (ListView) hub.findViewById(R.id.report_list);
		// Tapping row 0 opens it with the systems as a serializable extra, where system 1's first
		// code must be C0035.
		reports.performItemClick(null, 0, 0);
		Intent opened = Shadows.shadowOf(hub).getNextStartedActivity();
		assertEquals(ReportShowActivity.class.getName(), opened.getComponent().getClassName());
		ArrayList<BasicSystemStatusBean> systems = (ArrayList<BasicSystemStatusBean>) opened.getSerializableExtra("SystemStatus");
		assertEquals("C0035", systems.get(1).getSystemFaultCodeBean().get(0).getTitle());
	}

	@Test
	public void theEmissionsModuleFeedsTheEmissionsPageStepByStepThenItsCheckResult() throws Exception {
		DiagnoseActivity activity = startSession("EOBD2");
		EnvironmentalProtectionDataFragment page = waitFor(activity, EnvironmentalProtectionDataFragment.class);
		// Waits until the module has delivered freeze-frame data, idling the main looper on each
		// poll.
		PayFlowTestSupport.waitFor(() -> {
			ShadowLooper.idleMainLooper();
			return !DiagnoseProcessInfoUtil.getInstance().getArEP_Freeze().isEmpty();
		});
		assertEquals("P0301", DiagnoseProcessInfoUtil.getInstance().getArEP_DTC().get(0).getTitle());
		assertEquals("Engine speed", DiagnoseProcessInfoUtil.getInstance().getArEP_Freeze().get(0).getArrFreeze().get(0).getDsName());
		ShadowLooper.idleMainLooper();
		TextView protocol = (TextView) page.getView().findViewById(R.id.tv_vehicle_agreement_type);
		// The protocol label must end with ISO 15765-4 CAN and have been laid out; its text serves
		// as the failure message.
		assertTrue(protocol.getText().toString(), protocol.getText().toString().endsWith("ISO 15765-4 CAN") && protocol.getHeight() > 0);
		ListView steps = (ListView) page.getView().findViewById(R.id.listview);
		// Step 1 is titled DTC; clicking its header moves the pager to item 1, where P0301 must be
		// shown with a positive height.
		assertEquals("DTC", ((TextView) steps.getChildAt(1).findViewById(R.id.title)).getText().toString());
		steps.getChildAt(1).findViewById(R.id.ll_title).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(1, ((ViewPager) page.getView().findViewById(R.id.viewPager)).getCurrentItem());
		ListView codes = (ListView) page.getView().findViewById(R.id.lv_dtc_show);
		TextView code = (TextView) codes.getChildAt(0).findViewById(R.id.title);
		assertEquals("P0301", code.getText().toString());
		assertTrue(code.isShown() && code.getHeight() > 0);
		// Button 1 must open the report with CheckDataForEP set to 1.
		page.rightBottomClickEvent(1, null);
		Intent result = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals(ReportShowActivity.class.getName(), result.getComponent().getClassName());
		assertEquals("1", result.getStringExtra("CheckDataForEP"));
	}

	@Test
	public void theEobdModuleShowsItsValuesAndRefreshesThemWhileThePageAsks() throws Exception {
		// The VIN is set before the session starts and emptied again at the end so later tests do
		// not see it.
		DiagnoseConstants.VIN_CODE = "WVWZZZ1KZAW000001";
		DiagnoseActivity activity = startSession("EOBDEVI");
		AustraDeatilFragment page = waitFor(activity, AustraDeatilFragment.class);
		assertEquals("WVWZZZ1KZAW000001", ((TextView) activity.findViewById(R.id.dg_base_vin_value)).getText().toString());
		assertEquals("ISO 15765-4 CAN", ((TextView) activity.findViewById(R.id.dg_base_veh_value)).getText().toString());
		// Setting row 2 of the connector's stream to 42 must show as 42 km/h in the speed field.
		vci.dataStream.get(2)[2] = "42";
		PayFlowTestSupport.waitFor(() -> {
			ShadowLooper.idleMainLooper();
			return "42 km/h".equals(((TextView) activity.findViewById(R.id.dg_base_speed_value)).getText().toString());
		});
		DiagnoseConstants.VIN_CODE = "";
	}

	@Test
	public void theAdasModuleAsksForTheKitThenScans() throws Exception {
		DiagnoseActivity activity = startSession("ADAS_DIAG");
		AdasChooseModelFragment choice = waitFor(activity, AdasChooseModelFragment.class);
		assertEquals("Choose the calibration kit of this vehicle.", ((TextView) activity.findViewById(R.id.tv_content)).getText().toString());
		// Choosing the layout_adas_pro kit must lead on to the scan page.
		activity.findViewById(R.id.layout_adas_pro).performClick();
		waitFor(activity, SystemStatusCodeFragment.class);
	}

	@Test
	public void backOnTheAdasKitChoiceEndsTheSessionAndLeavesItsPage() throws Exception {
		DiagnoseActivity activity = startSession("ADAS_DIAG");
		waitFor(activity, AdasChooseModelFragment.class);
		// Back on the kit choice must finish the activity, which the test detects by polling
		// isFinishing.
		back(activity);
		PayFlowTestSupport.waitFor(activity::isFinishing);
	}

	@Test
	public void aMakeBehindTheSecureGatewaySignsInGetsItsCertificateAndSignatureThenScans() throws Exception {
		try {
			// nanoTime makes the user name new on each run; the account is registered by posting
			// to the stub server's register action.
			String user = "fca" + System.nanoTime();
			RequestParams account = new RequestParams();
			account.put("user_name", user);
			account.put("password", "secret1");
			new HttpManager().post(server.base() + "/?action=register", account);
			DiagnoseActivity activity = startSession("FIAT");
			// The wrong password is sent first; each poll idles the main looper for one second so
			// delayed work can run.
			signInForEurope(activity, user, "wrong1");
			// refused: Retry asks for the sign-in again
			PayFlowTestSupport.waitFor(() -> {
				ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
				return activity.fcaLogin.tipDialog != null && activity.fcaLogin.tipDialog.isShowing();
			});
			// button1 of the tip dialog retries, after which the right password is given and the
			// scan page must appear.
			activity.fcaLogin.tipDialog.button1.performClick();
			signInForEurope(activity, user, "secret1");
			PayFlowTestSupport.waitFor(() -> {
				ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
				return activity.currentFragment instanceof SystemStatusCodeFragment;
			});
			// The client's private logBuffer is read by reflection; splitting it on the marker
			// string must give three pieces, so the marker appears twice with text after the last.
			String log = ReflectionHelpers.getField(activity.fcaLogin.fcaClient, "logBuffer").toString();
			assertEquals(log, 3, log.split("\u8bc1\u4e66\u6570\u636e").length);
			// the frames were asked for the VIN that the session read from the vehicle
			assertEquals(vci.vin, DiagnoseConstants.VIN_CODE);
		} finally {
			// VIN_CODE is emptied even when an assertion fails.
			DiagnoseConstants.VIN_CODE = "";
		}
	}

	private static void signInForEurope(DiagnoseActivity activity, String user, String password) throws InterruptedException {
		// Waits for the login dialog, picks item 1, Europe, through the region field's
		// onItemChosen by reflection, fills both fields and presses button1.
		PayFlowTestSupport.waitFor(() -> activity.fcaLogin.loginDialog != null && activity.fcaLogin.loginDialog.isShowing());
		ReflectionHelpers.callInstanceMethod(activity.fcaLogin.loginDialog.regionEdit, "onItemChosen",
				ClassParameter.from(int.class, 1), ClassParameter.from(String.class, "Europe"));
		activity.fcaLogin.loginDialog.accountEdit.setText(user);
		activity.fcaLogin.loginDialog.passwordEdit.setText(password);
		activity.fcaLogin.loginDialog.button1.performClick();
	}

	@Test
	public void aTpmsModuleOrdersTheGunThenItsReaderStopsForTheNextSession() throws Exception {
		// The TPMS result page must list the sensor ID and pressure rows; the list of titles
		// serves as the failure message.
		DiagnoseActivity activity = startSession("TPMS");
		SpeciaFunctionFragment result = waitFor(activity, SpeciaFunctionFragment.class);
		ListView lines = (ListView) result.getView().findViewById(R.id.lv_speciafunction);
		ArrayList<String> shown = new ArrayList<String>();
		for (ArrayList<BasicSpeciaFunctionBean> row : ((SpecialFunctionAdapter) lines.getAdapter()).groups) {
			shown.add(row.get(0).getTitle());
		}
		assertTrue(shown.toString(), shown.contains("Sensor ID 12345678") && shown.contains("Pressure 220 kPa"));

		// A DEMO session started afterwards on the same activity must still reach the scan page.
		activity.startDiagnoseByName("DEMO", -1);
		waitFor(activity, SystemStatusCodeFragment.class);
	}

	@Test
	public void aSecondWorkOrderWhileOneRunsIsAnsweredThatTheToolIsDiagnosing() throws Exception {
		// Host activity groups are set and MainActivity is built before the work-order broadcasts
		// are sent.
		StartApp.hostActivityGroups();
		Robolectric.buildActivity(MainActivity.class).setup();
		Intent order = new Intent("X431_BACKGOUND_DIAGNOSE").putExtra("vin_from_work_order", "WVWZZZ1KZAW000123")
				.putExtra("DiagnosticType", "1").putExtra("is_normal_background_diagnose", true);
		// The same order is broadcast twice, idling after each, so the second arrives while the
		// first is running.
		for (int i = 0; i < 2; i++) {
			RuntimeEnvironment.getApplication().sendBroadcast(order);
			ShadowLooper.idleMainLooper();
		}
		List<Intent> sent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// The last broadcast the app sent must have action X431_REPORT_INFO_FOR_ICARZOO and a JSON
		// result with code 6.
		assertEquals("X431_REPORT_INFO_FOR_ICARZOO", sent.get(sent.size() - 1).getAction());
		assertEquals(6, new JSONObject(sent.get(sent.size() - 1).getStringExtra("result")).getInt("code"));
	}

	public static <T extends Fragment> T waitFor(DiagnoseActivity activity, Class<T> page, Fragment previous) throws InterruptedException {
		// Polls until currentFragment is an instance of page and not the same object as previous,
		// so a null previous accepts any instance; pending transactions then run before the
		// fragment is returned.
		PayFlowTestSupport.waitFor(() -> page.isInstance(activity.currentFragment) && activity.currentFragment != previous);
		activity.getFragmentManager().executePendingTransactions();
		return page.cast(activity.currentFragment);
	}

	public static <T extends Fragment> T waitFor(DiagnoseActivity activity, Class<T> page) throws InterruptedException {
		// Waits for any page of that class, including one already shown.
		return waitFor(activity, page, null);
	}
}
