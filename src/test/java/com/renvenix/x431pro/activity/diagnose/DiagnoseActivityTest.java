package com.renvenix.x431pro.activity.diagnose;

import static org.junit.Assert.assertEquals;

import android.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSpeciaFunctionBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.physics.DiagnoseStateManager;
import com.renvenix.physics.connect.ConnectRequest;
import com.renvenix.physics.wifi.WLANManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.adapter.SpecialFunctionAdapter;
import com.renvenix.x431pro.activity.diagnose.fragment.DataStreamShowFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.FaultCodeFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.SpeciaFunctionFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.SystemStatusCodeFragment;
import com.renvenix.x431pro.activity.pay.renewals.PayFlowTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import vcistandin.ConnectorStandIn;

@RunWith(RobolectricTestRunner.class)
public class DiagnoseActivityTest {
	private ConnectorStandIn vci;

	@Before
	public void startConnector() throws Exception {
		vci = new ConnectorStandIn().start();
		WLANManager.WIFI_CONNECT_ADDRESS = "127.0.0.1";
		WLANManager.WIFI_CONNECT_PORT = vci.getPort();
		WLANManager.getInstance(RuntimeEnvironment.getApplication()).connectWIFISocket();
		PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).putBoolean("is_show_tip_sample_ds", false);
	}

	@After
	public void tearDown() {
		DiagnoseStateManager.getInstance().disconnect();
		WLANManager.getInstance(RuntimeEnvironment.getApplication()).quit();
		vci.stop();
	}

	private DiagnoseActivity startSession(String module) throws Exception {
		PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).putString("serialNo", vci.serialNo);
		DiagnoseStateManager.getInstance().setCurrentRequest(
				new ConnectRequest(WLANManager.getInstance(RuntimeEnvironment.getApplication())), vci.serialNo);
		DiagnoseActivity activity = Robolectric.buildActivity(DiagnoseActivity.class).setup().get();
		activity.startDiagnoseByName(module, -1);
		return activity;
	}

	/** Picks a row of the shown list page and confirms it, as a user does. */
	private static void choose(DiagnoseActivity activity, String title) {
		ListView list = (ListView) activity.currentFragment.getView().findViewById(R.id.lv_speciafunction);
		ArrayList<ArrayList<BasicSpeciaFunctionBean>> rows = ((SpecialFunctionAdapter) list.getAdapter()).groups;
		for (int i = 0; i < rows.size(); i++) {
			if (title.equals(rows.get(i).get(0).getTitle())) {
				list.performItemClick(null, i, i);
			}
		}
		((SpeciaFunctionFragment) activity.currentFragment).rightBottomClickEvent(0, null);
	}

	private static void back(DiagnoseActivity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.getFragmentManager().executePendingTransactions();
	}

	@SuppressWarnings("unchecked")
	@Test
	public void theVehicleSoftwareScansThenASystemGivesItsCodesLiveDataAndSpecialFunctions() throws Exception {
		DiagnoseActivity activity = startSession("DEMO");
		SystemStatusCodeFragment status = waitFor(activity, SystemStatusCodeFragment.class);
		ArrayList<BasicSystemStatusBean> systems = (ArrayList<BasicSystemStatusBean>) status.getArguments().getSerializable("SystemStatus");
		assertEquals("Engine", systems.get(0).getSystemName());
		assertEquals("P0301", systems.get(0).getSystemFaultCodeBean().get(0).getTitle());
		assertEquals("12.345", DiagnoseConstants.CurrentVehicleVoltage);
		assertEquals(2, activity.getDiagnoseStatue());
		assertEquals("V2.05.014", activity.getDiagnoseStatusInfo().getBinVersion());

		ViewPager pager = (ViewPager) status.getView().findViewById(R.id.vp_system_result);
		ShadowLooper.idleMainLooper();
		ExpandableListView scan = (ExpandableListView) pager.getChildAt(0);
		scan.getExpandableListAdapter().getGroupView(1, false, null, scan).findViewById(R.id.rightend).performClick();
		SpeciaFunctionFragment functions = waitFor(activity, SpeciaFunctionFragment.class);
		choose(activity, "Read Fault Code");
		FaultCodeFragment codes = waitFor(activity, FaultCodeFragment.class);
		assertEquals("C0035", ((ArrayList<BasicFaultCodeBean>) codes.getArguments().getSerializable("FaultCode")).get(0).getTitle());

		back(activity);
		assertEquals(functions, activity.getFragmentManager().findFragmentById(R.id.layout_fragment_contanier));
		activity.currentFragment = functions;
		choose(activity, "Live Data");
		DataStreamShowFragment stream = waitFor(activity, DataStreamShowFragment.class);
		vci.dataStream.get(0)[2] = "1500";
		ListView values = (ListView) stream.getView().findViewById(R.id.lv_datastream);
		PayFlowTestSupport.waitFor(() -> {
			ShadowLooper.idleMainLooper();
			return values.getCount() > 0 && "1500".equals(((TextView) values.getAdapter().getView(0, null, values).findViewById(R.id.value)).getText().toString());
		});

		back(activity);
		activity.currentFragment = functions;
		choose(activity, "Special Function");
		SpeciaFunctionFragment specials = waitFor(activity, SpeciaFunctionFragment.class, functions);
		choose(activity, "ABS bleeding");
		SpeciaFunctionFragment result = waitFor(activity, SpeciaFunctionFragment.class, specials);
		ListView lines = (ListView) result.getView().findViewById(R.id.lv_speciafunction);
		assertEquals("ABS bleeding completed", ((SpecialFunctionAdapter) lines.getAdapter()).groups.get(1).get(0).getTitle());
	}

	private static <T extends Fragment> T waitFor(DiagnoseActivity activity, Class<T> page, Fragment previous) throws InterruptedException {
		PayFlowTestSupport.waitFor(() -> page.isInstance(activity.currentFragment) && activity.currentFragment != previous);
		activity.getFragmentManager().executePendingTransactions();
		return page.cast(activity.currentFragment);
	}

	private static <T extends Fragment> T waitFor(DiagnoseActivity activity, Class<T> page) throws InterruptedException {
		return waitFor(activity, page, null);
	}
}
