package com.renvenix.x431pro.activity.diagnose.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.renvenix.physics.wifi.WLANManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.fittingsearch.FittingSearchActivity;

import com.renvenix.x431pro.activity.diagnose.VehicleBeans;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Locale;

import vcistandin.ConnectorStandIn;

@RunWith(RobolectricTestRunner.class)
public class FaultCodeFragmentTest {
	private ConnectorStandIn vci;
	private WLANManager wlan;
	private final Locale locale = Locale.getDefault();

	@Before
	public void connect() throws Exception {
		vci = new ConnectorStandIn().start();
		WLANManager.WIFI_CONNECT_ADDRESS = "127.0.0.1";
		WLANManager.WIFI_CONNECT_PORT = vci.getPort();
		wlan = WLANManager.getInstance(RuntimeEnvironment.getApplication());
		assertTrue(wlan.connectWIFISocket());
	}

	@After
	public void tearDown() {
		Locale.setDefault(locale);
		wlan.quit();
		vci.stop();
	}

	@Test
	public void eachCodeGivesItsHelpAndSearchButFreezeDataOnlyToABoughtSoftware() {
		vci.faultCodes.add(new String[] {"01", "3", "P0171", "System too lean", "Current", "Check the intake for leaks"});
		Locale.setDefault(Locale.CHINA);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Bundle bundle = new Bundle();
		bundle.putSerializable("FaultCode", VehicleBeans.codes(vci, "01"));
		bundle.putString("serialNo", "986690000001");
		bundle.putString("softpackageid", "DEMO");
		bundle.putString("diagnoseType", "710");
		FaultCodeFragment fragment = new FaultCodeFragment();
		fragment.setArguments(bundle);
		activity.getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();

		assertFalse(fragment.isAuthorized);
		ListView list = (ListView) fragment.getView().findViewById(R.id.lv_faultcode);
		assertEquals(2, list.getAdapter().getCount());
		View misfire = list.getAdapter().getView(0, null, list);
		assertFalse(misfire.findViewById(R.id.btn_help).isEnabled());
		View lean = list.getAdapter().getView(1, null, list);
		assertFalse(lean.findViewById(R.id.btn_freeze).isEnabled());

		lean.findViewById(R.id.btn_help).performClick();
		assertEquals("Check the intake for leaks", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		View search = lean.findViewById(R.id.accessary_search);
		assertTrue(search.isEnabled());
		search.performClick();
		assertEquals(FittingSearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
