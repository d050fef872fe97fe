package com.renvenix.x431pro.activity.tpms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.pay.renewals.PayFlowTestSupport;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothDevice;

@RunWith(RobolectricTestRunner.class)
public class BluetoothListActivityTest {
	private BluetoothDevice own;

	@Before
	public void pairDevices() {
		own = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
		shadowOf(own).setName("988890001234");
		BluetoothDevice other = ShadowBluetoothDevice.newInstance("00:11:22:33:44:66");
		shadowOf(other).setName("988890009999");
		Set<BluetoothDevice> bonded = new HashSet<BluetoothDevice>();
		bonded.add(own);
		bonded.add(other);
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(bonded);
		PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).putString("serialNo", "988890001234");
	}

	/** Job 1: the scan offers only the stored connector, which is connected and ends the list with OK. */
	@Test
	public void scanOffersOwnConnectorAndConnects() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BluetoothListActivity.class)
				.putExtra("isDiagModel", true);
		ActivityController<BluetoothListActivity> controller = Robolectric.buildActivity(BluetoothListActivity.class, intent).setup();
		BluetoothListActivity activity = controller.get();
		ListView list = (ListView) activity.findViewById(R.id.listview_show);
		assertEquals(1, list.getAdapter().getCount());
		assertFalse(list.isEnabled());

		PayFlowTestSupport.waitFor(activity::isFinishing);
		assertTrue(activity.connectSucceeded);
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals("00:11:22:33:44:55", PreferenceHelper.getInstance(activity).getString("bluetooth_address"));
	}

	@Test
	public void tpmsGunListKeepsGunsOnly() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BluetoothListActivity.class)
				.putExtra("isTpmsgunConnect", true).putExtra("isFix", true);
		BluetoothListActivity activity = Robolectric.buildActivity(BluetoothListActivity.class, intent).setup().get();
		assertEquals(0, activity.adapter.getCount());
		BluetoothDevice gun = ShadowBluetoothDevice.newInstance("00:11:22:33:44:77");
		shadowOf(gun).setName("960780001234");
		Intent found = new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, gun);
		RuntimeEnvironment.getApplication().sendBroadcast(found);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, activity.adapter.getCount());
		assertTrue(((ListView) activity.findViewById(R.id.listview_show)).isEnabled());
	}
}
