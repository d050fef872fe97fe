package com.renvenix.x431pro.activity.diagnose;

import static org.junit.Assert.assertEquals;

import android.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.physics.DiagnoseStateManager;
import com.renvenix.physics.utils.DeviceChecker;
import com.renvenix.physics.wifi.WLANManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.fragment.DataStreamShowFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.FaultCodeFragment;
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

	@SuppressWarnings("unchecked")
	@Test
	public void sessionBringsSystemStatusFaultCodesAndDataStreamToThePages() throws Exception {
		PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).putString("serialNo", vci.serialNo);
		DiagnoseActivity activity = Robolectric.buildActivity(DiagnoseActivity.class).setup().get();
		activity.startDiagnoseByName("EOBD", -1);
		SystemStatusCodeFragment status = waitFor(activity, SystemStatusCodeFragment.class);
		ArrayList<BasicSystemStatusBean> systems = (ArrayList<BasicSystemStatusBean>) status.getArguments().getSerializable("SystemStatus");
		assertEquals("Engine", systems.get(0).getSystemName());
		assertEquals("12.345", DiagnoseConstants.CurrentVehicleVoltage);
		assertEquals(1, activity.getDiagnoseStatue());
		assertEquals("V2.05.014", activity.getDiagnoseStatusInfo().getBinVersion());
		assertEquals(vci.serialNo, DeviceChecker.getSerialNo());

		activity.readFaultCodes("02");
		FaultCodeFragment codes = waitFor(activity, FaultCodeFragment.class);
		assertEquals("C0035", ((ArrayList<BasicFaultCodeBean>) codes.getArguments().getSerializable("FaultCode")).get(0).getTitle());

		activity.readDataStream();
		DataStreamShowFragment stream = waitFor(activity, DataStreamShowFragment.class);
		ShadowLooper.idleMainLooper();
		ListView list = (ListView) stream.getView().findViewById(R.id.lv_datastream);
		assertEquals("780", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.value)).getText().toString());
	}

	private static <T extends Fragment> T waitFor(DiagnoseActivity activity, Class<T> page) throws InterruptedException {
		PayFlowTestSupport.waitFor(() -> page.isInstance(activity.currentFragment));
		activity.getFragmentManager().executePendingTransactions();
		return page.cast(activity.currentFragment);
	}
}
