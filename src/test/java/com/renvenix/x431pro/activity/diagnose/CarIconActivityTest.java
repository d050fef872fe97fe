/*
 * Drives the make grid of CarIconActivity and the flows it leads into, against a StubServer with a
 * user signed in for one fixed serial number. Each test starts from a fresh temporary root and
 * rebuilt singletons. Several tests first install packages through the Software Update screens
 * with downloadTicked, then read the grid through open or through the key-2 page. Outcomes are
 * checked through started-activity intents, toasts, fragment state, the server's order state and
 * CarIconManager's listener, with PayFlowTestSupport.waitFor polling for work that finishes later.
 */
package com.renvenix.x431pro.activity.diagnose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.support.v4.view.ViewPager;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.common.config.ServerConfig;
import com.renvenix.physics.wifi.WLANManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.upgrade.check.SoftUpgradeChecker;
import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;
import com.renvenix.x431pro.activity.diagnose.caricon.CarIconManager;
import com.renvenix.x431pro.activity.diagnose.softpurchase.EobdSoftPurchase;
import com.renvenix.x431pro.activity.diagnose.fragment.SystemStatusCodeFragment;
import com.renvenix.x431pro.activity.login.SignInSupport;
import com.renvenix.x431pro.activity.mine.CreditCardFragment;
import com.renvenix.x431pro.activity.mine.PayTypeFragment;
import com.renvenix.x431pro.activity.pay.renewals.PayFlowTestSupport;
import com.renvenix.x431pro.activity.setting.FeedbackActivity;
import com.renvenix.x431pro.activity.upgrade.DownloadFragment;
import com.renvenix.x431pro.activity.upgrade.UpgradeActivity;
import com.renvenix.x431pro.activity.upgrade.UpgradeFragmentForPro;
import com.renvenix.x431pro.module.order.bean.OrderSoftState;
import com.renvenix.x431pro.module.soft.SoftPackageIdsResult;
import com.renvenix.x431pro.module.upgrade.model.PadSoftInfo;
import com.renvenix.x431pro.module.upgrade.remote.MycarApiClient;
import com.renvenix.x431pro.utils.StoragePaths;
import com.renvenix.x431pro.utils.area.PackageAreaKeys;
import com.renvenix.x431pro.utils.db.SoftPackage;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;
import vcistandin.ConnectorStandIn;

@RunWith(RobolectricTestRunner.class)
public class CarIconActivityTest {
	/**
	 * Serial number the user is created with and that the grid's intents must carry; it also names
	 * the tablet's vehicle folder in the copied-make test.
	 */
	private static final String SERIAL = "982690424200";
	/**
	 * Key of the Europe grid in the fragment's pageViews; the key-2 grid is the one the tests
	 * search and buy from.
	 */
	private static final int EUROPE = 16;

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private StubServer server;
	private File data;

	/**
	 * Before each test, rebuilds storage, database and managers under a new temporary root and
	 * signs in a new user for SERIAL on a fresh StubServer.
	 */
	@Before
	public void signIn() throws Exception {
		// The storage root moves to the temporary folder before the database and singletons are
		// rebuilt, so the paths they compute land in this test's folder.
		StoragePaths.setRootDir(tmp.getRoot().getPath());
		// These static instance fields are cleared so a test does not reuse a manager built during
		// an earlier test.
		ReflectionHelpers.setStaticField(CarIconManager.class, "instance", null);
		SignInSupport.newDatabase();
		ReflectionHelpers.setStaticField(DiagnoseManager.class, "instance", null);
		ReflectionHelpers.setStaticField(SoftUpgradeChecker.class, "instance", null);
		// The server keeps its files in a subfolder of its own; the paid-order test writes
		// orders.json straight into it.
		data = tmp.newFolder();
		server = SignInSupport.startServer(data);
		// Both the main and the secondary URL point at the stub server, each ending in a slash.
		ServerConfig.serverUrl = server.base() + "/";
		ServerConfig.secondaryUrl = server.base() + "/";
		SignInSupport.newUser(server, SERIAL);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Software Update: Customize takes the serial number's packages, Select unticks them, two are ticked again and Update Now downloads them. */
	private static void downloadTicked(String... ids) throws InterruptedException {
		// Each call builds a fresh UpgradeActivity; the page-0 list is awaited until it shows a
		// single group before any button is pressed.
		UpgradeActivity upgrade = Robolectric.buildActivity(UpgradeActivity.class).setup().get();
		UpgradeFragmentForPro list = (UpgradeFragmentForPro) upgrade.getFragmentManager().findFragmentByTag(UpgradeFragmentForPro.class.getName());
		ViewPager pages = upgrade.findViewById(R.id.upgrade_pager);
		PayFlowTestSupport.waitFor(() -> ((ExpandableListView) pages.getChildAt(0)).getExpandableListAdapter().getGroupCount() == 1);
		// Button 0 raises a dialog whose button2 confirms it; page 1 then holds the serial
		// number's packages.
		list.rightBottomClickEvent(0, null);
		ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
		pages.setCurrentItem(1);
		list.rightBottomClickEvent(1, null);
		ExpandableListAdapter custom = ((ExpandableListView) pages.getChildAt(1)).getExpandableListAdapter();
		// Only groups whose package ID is among ids get their checkbox clicked; getGroupView is
		// built with no convertView or parent just to reach that checkbox.
		for (int i = 0; i < custom.getGroupCount(); i++) {
			if (java.util.Arrays.asList(ids).contains(((PadSoftInfo) custom.getGroup(i)).getSoftPackageID())) {
				custom.getGroupView(i, false, null, null).findViewById(R.id.cbox_item).performClick();
			}
		}
		// Button 2 adds DownloadFragment; pending transactions run so it can be found by its
		// class-name tag.
		list.rightBottomClickEvent(2, null);
		upgrade.getFragmentManager().executePendingTransactions();
		DownloadFragment download = (DownloadFragment) upgrade.getFragmentManager().findFragmentByTag(DownloadFragment.class.getName());
		// The download list holds one entry more than the ticked ids: 3 for DEMO and VW, 2 for VW
		// alone.
		assertEquals(ids.length + 1, download.downloadList.size());
		// Returns only once downloading has stopped, so the caller's next activity is built after
		// the download ends.
		PayFlowTestSupport.waitFor(() -> !download.isDownloading());
	}

	/**
	 * Waits until the page map exists and holds the Europe grid, then hands back the fragment
	 * found by its class-name tag.
	 */
	private static CarIconFragmentForAll open(CarIconActivity activity) throws InterruptedException {
		CarIconFragmentForAll page = (CarIconFragmentForAll) activity.getFragmentManager()
				.findFragmentByTag(CarIconFragmentForAll.class.getName());
		PayFlowTestSupport.waitFor(() -> page.pageViews != null && page.pageViews.get(EUROPE) != null);
		return page;
	}

	@Test
	public void twoTickedPackagesDownloadOntoTheMakeGridWhereOneStartsADiagnosis() throws Exception {
		downloadTicked("DEMO", "VW");
		CarIconActivity activity = Robolectric.buildActivity(CarIconActivity.class).setup().get();
		CarIconFragmentForAll page = open(activity);
		GridView europe = (GridView) page.pageViews.get(EUROPE);
		// One tile on the Europe page, while the key-2 grid holds four.
		assertEquals(1, europe.getAdapter().getCount());
		GridView all = (GridView) page.pageViews.get(2);
		assertEquals(4, all.getAdapter().getCount());
		// Typing filters the key-2 grid asynchronously, hence the wait for one item, which must
		// then be VW.
		page.searchEdit.setText("volks");
		PayFlowTestSupport.waitFor(() -> all.getAdapter().getCount() == 1);
		assertEquals("VW", ((SoftPackage) all.getAdapter().getItem(0)).softPackageId);
		// The Europe grid's only tile is tapped; the started intent is then popped and must carry
		// the package and the serial in its select_version bundle.
		europe.performItemClick(null, 0, 0);

		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(DiagnoseActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("VW", next.getBundleExtra("select_version").getString("softpackageid"));
		assertEquals(SERIAL, next.getBundleExtra("select_version").getString("serialNum"));

		// The same intent builds DiagnoseActivity, whose container holds the version list; its
		// first version must mention 21.30.
		DiagnoseActivity host = Robolectric.buildActivity(DiagnoseActivity.class, next).setup().get();
		host.getFragmentManager().executePendingTransactions();
		SelectSoftVersionFragment versions = (SelectSoftVersionFragment) host.getFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
		assertTrue(versions.versionList.get(0).getVersion().contains("21.30"));

		// A ConnectorStandIn on loopback gives the version pick a link; the finally block quits
		// Wi-Fi and stops it even when an assertion fails.
		ConnectorStandIn vci = new ConnectorStandIn().start();
		try {
			WLANManager.WIFI_CONNECT_ADDRESS = "127.0.0.1";
			WLANManager.WIFI_CONNECT_PORT = vci.getPort();
			WLANManager.getInstance(host).connectWIFISocket();
			versions.onItemClick(null, null, 0, 0);
			// Picking the first version must lead to the scan page with VW as the session's
			// package.
			PayFlowTestSupport.waitFor(() -> host.currentFragment instanceof SystemStatusCodeFragment);
			assertEquals("VW", host.softPackageId);
		} finally {
			WLANManager.getInstance(host).quit();
			vci.stop();
		}
	}

	@Test
	public void aMakeCopiedOntoTheTabletButNotBoughtStartsNoDiagnosis() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// copied onto the tablet's storage, not given by the server; the feedback page's look-up records it
		new File(StoragePaths.getVehiclesPath(null, SERIAL) + File.separator + "AUDI", "V20.10").mkdirs();
		Robolectric.buildActivity(FeedbackActivity.class).setup();
		PayFlowTestSupport.waitFor(() -> PackageAreaKeys.getInstance(app).findSoftPackage(SERIAL, "AUDI") != null);

		// The bundle carries the same keys the grid's intent does, so DiagnoseActivity opens
		// straight on the version list for AUDI.
		Bundle pick = new Bundle();
		pick.putString("softpackageid", "AUDI");
		pick.putString("serialNum", SERIAL);
		pick.putString("carname", "AUDI");
		DiagnoseActivity host = Robolectric.buildActivity(DiagnoseActivity.class, new Intent().putExtra("select_version", pick)).setup().get();
		host.getFragmentManager().executePendingTransactions();
		((SelectSoftVersionFragment) host.getFragmentManager().findFragmentById(R.id.layout_fragment_contanier)).onItemClick(null, null, 0, 0);
		// Picking its first version is refused with the not-purchased toast, and the diagnose
		// status stays 0.
		assertEquals(host.getString(R.string.did_not_purchase_this_car_software), ShadowToast.getTextOfLatestToast());
		assertEquals(0, host.getDiagnoseStatue());
	}

	/** The Austria OBD tile of a serial number that has not bought it (the grid offers it), at its position on the All page. */
	private static int austria(GridView all) {
		// Linear scan from position 0 until the tile's package ID equals
		// EobdSoftPurchase.softType; it is called afresh before each tap, so the position is read
		// again each time.
		int austria = 0;
		while (!EobdSoftPurchase.softType.equals(((SoftPackage) all.getAdapter().getItem(austria)).softPackageId)) {
			austria++;
		}
		return austria;
	}

	/** The Austria OBD tile's tap orders it and its description's Buy opens payment; billing leaves it unpaid, so it never opens; Back closes the Credit Card page onto payment, and payment onto the grid, each under its own title. */
	@Test
	public void theAustriaObdTileSellsItAndUnpaidItNeverOpens() throws Exception {
		// Waits for the key-2 grid only; the Europe grid plays no part in this test.
		CarIconActivity activity = Robolectric.buildActivity(CarIconActivity.class).setup().get();
		CarIconFragmentForAll page = (CarIconFragmentForAll) activity.getFragmentManager().findFragmentByTag(CarIconFragmentForAll.class.getName());
		PayFlowTestSupport.waitFor(() -> page.pageViews != null && page.pageViews.get(2) != null);
		GridView all = (GridView) page.pageViews.get(2);
		// The tile's soft_info view must be visible for the unbought package.
		assertEquals(View.VISIBLE, all.getAdapter().getView(austria(all), null, all).findViewById(R.id.soft_info).getVisibility());
		// The first tap opens the description activity; peek waits without consuming the intent,
		// and getNext then pops it.
		all.performItemClick(null, austria(all), 0);

		PayFlowTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(AustriaEobdSoftwareDescriptionActivity.class.getName(), next.getComponent().getClassName());
		// rightBottomClickEvent(1) on the description is its Buy, which adds PayTypeFragment to
		// the grid activity.
		Robolectric.buildActivity(AustriaEobdSoftwareDescriptionActivity.class, next).setup().get().rightBottomClickEvent(1, null);
		activity.getFragmentManager().executePendingTransactions();
		Fragment pay = activity.getFragmentManager().findFragmentByTag(PayTypeFragment.class.getName());
		assertEquals("49.0", pay.getArguments().getString("price"));
		// With price 49.0 on the payment page, the server must now hold the order in state 2 under
		// the same order number PayTypeFragment was given.
		OrderSoftState state = new MycarApiClient(activity).getDiagSoftState(SERIAL, EobdSoftPurchase.softType);
		assertEquals(2, state.getSoftState());
		assertEquals(pay.getArguments().getString("order_id"), state.getOrderSn());
		// A second tap still lands on the description, since the order stays unpaid.
		all.performItemClick(null, austria(all), 0);
		PayFlowTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		assertEquals(AustriaEobdSoftwareDescriptionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// Credit card brings up CreditCardFragment, found by its class-name tag once pending
		// transactions run.
		pay.getView().findViewById(R.id.btn_credit_card).performClick();
		activity.getFragmentManager().executePendingTransactions();
		Fragment card = activity.getFragmentManager().findFragmentByTag(CreditCardFragment.class.getName());
		assertTrue(card.isVisible());

		// onKeyDown must return true, meaning the activity consumed Back; each press is followed
		// by pending transactions so the pop is visible to the asserts.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		activity.getFragmentManager().executePendingTransactions();
		// The first Back removes only the card page and restores the purchase title.
		assertFalse(card.isAdded());
		assertTrue(pay.isVisible());
		assertEquals(activity.getString(R.string.software_purchase), title(activity));
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		activity.getFragmentManager().executePendingTransactions();
		// The second Back removes the payment page and shows the grid under the local-diagnose
		// title.
		assertNull(activity.getFragmentManager().findFragmentByTag(PayTypeFragment.class.getName()));
		assertTrue(page.isVisible());
		assertEquals(activity.getString(R.string.personal_infomation_local_diagnose), title(activity));
	}

	/**
	 * Reads the first child of the private titleMiddleView by reflection, as a TextView.
	 */
	private static String title(CarIconActivity activity) {
		return ((TextView) ((ViewGroup) ReflectionHelpers.getField(activity, "titleMiddleView")).getChildAt(0)).getText().toString();
	}

	/** With an order of it paid (written here, as nothing pays), the tile's tap downloads Austria OBD and opens it. */
	@Test
	public void aPaidAustriaObdDownloadsFromItsTileAndOpens() throws Exception {
		// Registers 1,000,000 blocks with 500,000 free and 500,000 available for the temporary
		// root, so StatFs queries on it report room for the download.
		ShadowStatFs.registerStats(tmp.getRoot(), 1000000, 500000, 500000);
		// The order JSON goes into the server's data folder before the activity is built, so the
		// first look-up already finds it.
		Files.write(new File(data, "orders.json").toPath(), ("[{\"serialNo\":\"" + SERIAL + "\",\"packageId\":\"EOBDEVI\",\"status\":\"1\"}]").getBytes("UTF-8"));
		CarIconActivity activity = Robolectric.buildActivity(CarIconActivity.class).setup().get();
		CarIconFragmentForAll page = (CarIconFragmentForAll) activity.getFragmentManager().findFragmentByTag(CarIconFragmentForAll.class.getName());
		PayFlowTestSupport.waitFor(() -> page.pageViews != null && page.pageViews.get(2) != null);
		GridView all = (GridView) page.pageViews.get(2);
		// The tap must download the package, leaving its PackageAreaKeys record valid, and then
		// start DiagnoseActivity for EobdSoftPurchase.softType instead of the description.
		all.performItemClick(null, austria(all), 0);
		PayFlowTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		assertTrue(PackageAreaKeys.getInstance(activity).findSoftPackage(SERIAL, EobdSoftPurchase.softType).valid);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(DiagnoseActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(EobdSoftPurchase.softType, next.getBundleExtra("select_version").getString("softpackageid"));
	}

	@Test
	public void afterTheTwentyEightDayTrialNoMakeOpens() throws Exception {
		// VW is installed first, so the tapped Europe tile is a real package and a refusal comes
		// from the trial state.
		downloadTicked("VW");
		PreferenceHelper prefs = PreferenceHelper.getInstance(RuntimeEnvironment.getApplication());
		// The trial flag is set with a start 29 days back; the L suffix keeps the product long, as
		// 29 * 86,400,000 = 2,505,600,000 ms is above the int maximum of 2,147,483,647.
		prefs.put("tryFlag", true);
		prefs.put("tryFlagStartTime", System.currentTimeMillis() - 29L * 24 * 60 * 60 * 1000);
		CarIconActivity activity = Robolectric.buildActivity(CarIconActivity.class).setup().get();
		CarIconFragmentForAll page = open(activity);

		((GridView) page.pageViews.get(EUROPE)).performItemClick(null, 0, 0);
		// The tap must start no activity at all.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
	/** An online session that offers VW alone: the makes of the tablet come down to VW. */
	@Test
	public void anOnlineSessionShowsOnlyTheMakesTheRemoteSideOffers() throws Exception {
		downloadTicked("DEMO", "VW");
		CarIconManager manager = CarIconManager.getInstance(RuntimeEnvironment.getApplication());
		// Collects each map the listener delivers; the first one is read once the list is
		// non-empty.
		final List<SparseArray<List<SoftPackage>>> loaded = new ArrayList<SparseArray<List<SoftPackage>>>();
		manager.setListener(data -> loaded.add(data));
		SoftPackageIdsResult offered = new SoftPackageIdsResult();
		// The offered map names VW alone, at V21.30, though DEMO and VW are both installed.
		offered.setSoftPackageIds(Collections.singletonMap("VW", "V21.30"));
		// connect takes the serial, an empty string and the offer; its result arrives only through
		// the listener.
		manager.connect(SERIAL, "", offered);
		PayFlowTestSupport.waitFor(() -> !loaded.isEmpty());
		// Under KEY_ALL only VW may remain.
		List<SoftPackage> all = loaded.get(0).get(CarIconManager.KEY_ALL);
		assertEquals(1, all.size());
		assertEquals("VW", all.get(0).softPackageId);
	}

	/** A merged delete that fails on the io thread closes its loading dialog and tells the user. */
	@Test
	public void aFailedMergedDeleteClosesItsLoadingDialogAndSaysSo() throws Exception {
		CarIconActivity activity = Robolectric.buildActivity(CarIconActivity.class).setup().get();
		CarIconFragmentForAll page = (CarIconFragmentForAll) activity.getFragmentManager().findFragmentByTag(CarIconFragmentForAll.class.getName());
		// Waits until no loading dialog shows, so the one opened below is the latest dialog.
		PayFlowTestSupport.waitFor(() -> page.pageViews != null && page.pageViews.get(2) != null && !LoadingDialog.isLoadingShowing());
		// The delete dialog is built with an empty list and a VW package for this serial; only its
		// observer's error path is run.
		MergeDeleteDialog delete = new MergeDeleteDialog(new CarIconGridClickListener(page), new ArrayList<Object>(), new SoftPackage(SERIAL, "VW", "VW"));
		LoadingDialog.showLoadingDelegate(page.mContext, page.getString(R.string.delete_now));
		Dialog deleting = ShadowDialog.getLatestDialog();
		assertTrue(deleting.isShowing());
		// onError gets an IOException; idling the main looper runs what it posts, after which the
		// dialog must be closed and the failure toast shown.
		new MergeDeleteObserver(delete).onError(new IOException("I/O error"));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertFalse(deleting.isShowing());
		assertEquals(activity.getString(R.string.operation_failed), ShadowToast.getTextOfLatestToast());
		// Ends once LoadingDialog reports nothing showing.
		PayFlowTestSupport.waitFor(() -> !LoadingDialog.isLoadingShowing());
	}
}
