package com.renvenix.diagnosemodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renvenix.diagnosemodule.bean.BasicBean;
import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.listener.OnDiagnoseDataListener;
import com.renvenix.diagnosemodule.utils.DiagnoseProcessInfoUtil;
import com.renvenix.physics.listener.DataListener;
import com.renvenix.physics.wifi.WLANManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import vcistandin.ConnectorStandIn;

@RunWith(RobolectricTestRunner.class)
public class DiagnoseBusinessTest {
	private ConnectorStandIn vci;
	private WLANManager wlan;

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
		wlan.quit();
		vci.stop();
	}

	@Test
	public void sessionReadsSystemStatusFaultCodesAndDataStreamAsBeans() {
		final List<ArrayList<BasicBean>> pages = new ArrayList<ArrayList<BasicBean>>();
		DiagnoseBusiness business = new DiagnoseBusiness();
		business.setOnDiagnoseDataListener(new OnDiagnoseDataListener() {
			@Override
			public void onDataReceived(ArrayList<BasicBean> data) {
				pages.add(data);
			}
		});

		ArrayList<BasicSystemStatusBean> systems = business.readSystemStatus(wlan);
		ArrayList<BasicDataStreamBean> stream = business.readDataStream(wlan);

		assertEquals(2, systems.size());
		assertEquals("Engine", systems.get(0).getSystemName());
		assertEquals("P0301", systems.get(0).getSystemFaultCodeBean().get(0).getTitle());
		assertEquals("Cylinder 1 misfire detected", systems.get(0).getSystemFaultCodeBean().get(0).getContext());
		assertEquals("C0035", systems.get(1).getSystemFaultCodeBean().get(0).getTitle());
		assertEquals(systems, DiagnoseProcessInfoUtil.getInstance().getArSysData());
		assertEquals("Engine speed", stream.get(0).getTitle());
		assertEquals("780", stream.get(0).getValue());
		assertEquals("rpm", stream.get(0).getUnit());
		assertEquals(2, pages.size());
		assertEquals(DiagnoseBusiness.TYPE_DATA_STREAM, pages.get(1).get(0).getType());
	}

	@Test
	public void readsTheVehicleVoltage() {
		final String[] voltage = {null};
		vci.voltage = 12345;

		boolean read = new DiagnoseBusiness().readVoltage(wlan, new DataListener() {
			@Override
			public void onDataReceived(int type, String data) {
				if (type == 18) {
					voltage[0] = data;
				}
			}

			@Override
			public void onProgress(int type, long current, long total) {
			}
		});

		assertTrue(read);
		assertEquals(12345, Integer.parseInt(voltage[0], 16));
	}
}
