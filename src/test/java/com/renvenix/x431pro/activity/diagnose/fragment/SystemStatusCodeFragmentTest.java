/*
 * Robolectric tests of SystemStatusCodeFragment inside DiagnoseActivity, with a connector on a
 * local WLAN socket supplying the systems and fault codes. They cover listing a scan and comparing
 * it with an earlier saved one, opening the parts search for the selected code, and removing the
 * refresh receivers on destroy. Setup points WLANManager's static address and port at the started
 * connector and connects.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.physics.wifi.WLANManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;

import com.renvenix.x431pro.activity.diagnose.VehicleBeans;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import stubserver.StubServer;

import vcistandin.ConnectorStandIn;

@RunWith(RobolectricTestRunner.class)
public class SystemStatusCodeFragmentTest {
	private ConnectorStandIn vci;
	private WLANManager wlan;
	private DiagnoseActivity activity;

	@Before
	public void connect() throws Exception {
		vci = new ConnectorStandIn().start();
		WLANManager.WIFI_CONNECT_ADDRESS = "127.0.0.1";
		WLANManager.WIFI_CONNECT_PORT = vci.getPort();
		wlan = WLANManager.getInstance(RuntimeEnvironment.getApplication());
		assertTrue(wlan.connectWIFISocket());
		activity = Robolectric.buildActivity(DiagnoseActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		wlan.quit();
		vci.stop();
	}

	/**
	 * The lookup relies on replaceFragment tagging the fragment with its class name.
	 * executePendingTransactions makes sure it is attached before the lookup.
	 */
	private <T extends Fragment> T show(Class<T> page, Bundle bundle) {
		activity.replaceFragment(page.getName(), bundle, false);
		activity.getFragmentManager().executePendingTransactions();
		return page.cast(activity.getFragmentManager().findFragmentByTag(page.getName()));
	}

	@Test
	public void scanListsSystemsWithFaultsAndComparesWithTheEarlierScan() {
		// The earlier scan is taken before the connector's codes change: entry 1 is removed and
		// P0420 is added. This leaves P0301 in both scans, P0420 only in the current one and C0035
		// only in the earlier one.
		ArrayList<BasicSystemStatusBean> earlier = VehicleBeans.systems(vci);
		vci.faultCodes.remove(1);
		vci.faultCodes.add(new String[] {"01", "2", "P0420", "Catalyst efficiency below threshold", "Current"});
		ArrayList<BasicSystemStatusBean> current = VehicleBeans.systems(vci);

		Bundle saved = new Bundle();
		saved.putSerializable("SystemStatus", earlier);
		// Button 1 on a screen holding the earlier scan stores that scan, and the records list
		// below finds exactly this one.
		show(SystemStatusCodeFragment.class, saved).rightBottomClickEvent(1, null);

		Bundle scan = new Bundle();
		scan.putSerializable("SystemStatus", current);
		SystemStatusCodeFragment status = show(SystemStatusCodeFragment.class, scan);
		// The current scan lists only Engine, the one system with faults now.
		assertEquals(1, status.statusAdapter.getGroupCount());
		assertEquals("Engine", ((BasicSystemStatusBean) status.statusAdapter.getGroup(0)).getSystemName());
		// Button 2 with no code selected leaves faultCodeTitle empty. After selecting child 1 of
		// group 0 it holds P0420.
		status.rightBottomClickEvent(2, null);
		assertEquals("", status.faultCodeTitle);
		new SystemStatusChildClickListener(status).onChildClick(null, null, 0, 1, 1);
		status.rightBottomClickEvent(2, null);
		assertEquals("P0420", status.faultCodeTitle);

		// Button 0 opens the saved records, and picking the one record shows both scans merged
		// into two systems.
		status.rightBottomClickEvent(0, null);
		activity.getFragmentManager().executePendingTransactions();
		ListView records = (ListView) activity.findViewById(R.id.lv_system_code_list);
		assertEquals(1, records.getCount());
		records.performItemClick(null, 0, 0);
		activity.getFragmentManager().executePendingTransactions();
		ExpandableListView merged = (ExpandableListView) activity.findViewById(R.id.lv_sys_code_list);
		assertEquals(2, merged.getExpandableListAdapter().getGroupCount());
		BasicSystemStatusBean engine = (BasicSystemStatusBean) merged.getExpandableListAdapter().getGroup(0);
		// The expected compare statuses follow from the scans above. A code in both scans gets
		// "2", one only in the current scan gets "0", and one only in the earlier scan gets "1".
		assertEquals("2", codeStatus(engine, "P0301"));
		assertEquals("0", codeStatus(engine, "P0420"));
		BasicSystemStatusBean abs = (BasicSystemStatusBean) merged.getExpandableListAdapter().getGroup(1);
		assertEquals("1", codeStatus(abs, "C0035"));
	}

	@Test
	public void partsSearchOpensTheServersPartsOfTheSelectedCode() throws Exception {
		StubServer server = StubServer.startBesideApp();
		try {
			Bundle scan = new Bundle();
			scan.putSerializable("SystemStatus", VehicleBeans.systems(vci));
			SystemStatusCodeFragment status = show(SystemStatusCodeFragment.class, scan);
			// Selecting child 0 of group 0 picks P0301, and button 5 then starts a browser intent
			// whose URL names that code. Fetching that URL from the server returns the matching
			// part.
			new SystemStatusChildClickListener(status).onChildClick(null, null, 0, 0, 0);
			status.rightBottomClickEvent(5, null);
			Intent browser = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
			assertTrue(browser.getDataString(), browser.getDataString().contains("fault_code=P0301"));
			assertTrue(new String(new URL(browser.getDataString()).openStream().readAllBytes(), StandardCharsets.UTF_8).contains("Spark Plug (part 5340)"));
		} finally {
			server.stop();
		}
	}

	@Test
	public void closingTheScanLeavesNoRefreshReceiverRegistered() {
		ActivityController<DiagnoseActivity> screen = Robolectric.buildActivity(DiagnoseActivity.class).setup();
		Bundle scan = new Bundle();
		scan.putSerializable("SystemStatus", VehicleBeans.systems(vci));
		screen.get().replaceFragment(SystemStatusCodeFragment.class.getName(), scan, false);
		screen.get().getFragmentManager().executePendingTransactions();
		// This screen registers two refresh receivers, against one for the fault code list, and
		// destroying the activity must remove both.
		assertEquals(2, refreshReceivers());
		screen.pause().stop().destroy();
		assertEquals(0, refreshReceivers());
	}

	/**
	 * Counts the application's registered receivers whose filter has the BeimaiDataRefresh action.
	 * FaultCodeFragmentTest uses it too. Because it counts application-wide, receivers left by
	 * other screens are counted as well.
	 */
	static int refreshReceivers() {
		int found = 0;
		for (ShadowApplication.Wrapper wrapper : org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
			found += wrapper.getIntentFilter().hasAction("BeimaiDataRefresh") ? 1 : 0;
		}
		return found;
	}

	/**
	 * Returns the compare status of the first code with this title, or null when the system has
	 * none. A missing code therefore fails the assertion with null.
	 */
	private static String codeStatus(BasicSystemStatusBean system, String title) {
		for (BasicFaultCodeBean code : system.getSystemFaultCodeBean()) {
			if (code.getTitle().equals(title)) {
				return code.getStaus_forCompare();
			}
		}
		return null;
	}
}
