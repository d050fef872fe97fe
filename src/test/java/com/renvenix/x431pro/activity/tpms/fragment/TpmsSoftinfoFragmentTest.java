package com.renvenix.x431pro.activity.tpms.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.widget.ListView;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.physics.connect.ConnectRequest;
import com.renvenix.physics.downloadbin.util.DpuOrderUtils;
import com.renvenix.physics.wifi.WLANManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.pay.renewals.PayFlowTestSupport;
import com.renvenix.x431pro.module.tpms.TpmsManager;
import com.renvenix.x431pro.activity.tpms.BluetoothListActivity;
import com.renvenix.x431pro.activity.tpms.DownloadBinActivity;
import com.renvenix.x431pro.utils.StoragePaths;
import com.renvenix.x431pro.utils.db.GunRecord;
import com.renvenix.x431pro.utils.db.manager.DbManager;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

import java.io.File;
import java.io.FileWriter;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import vcistandin.ConnectorStandIn;

@RunWith(RobolectricTestRunner.class)
public class TpmsSoftinfoFragmentTest {

	/** Job 2: versions, the binding check for an account without a gun, start of TPMS diagnosis, and a gun reply reaching the diagnosis. */
	@Test
	public void versionsBindingCheckStartAndGunReply() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		PreferenceHelper.getInstance(app).putString("serialNo", "988890001234");
		PreferenceHelper.getInstance(app).putString("user_id", "u1");
		assertTrue(new File(StoragePaths.getVehiclesPath(app, "988890001234"), "TPMS/V10.20").mkdirs());
		Bundle soft = new Bundle();
		soft.putString("carname", "TPMS");
		soft.putString("softpackageid", "TPMS");
		DiagnoseActivity activity = Robolectric.buildActivity(DiagnoseActivity.class,
				new Intent(app, DiagnoseActivity.class).putExtra("tpmsgun_softinfo", soft)).setup().get();
		ShadowLooper.idleMainLooper();

		ListView versions = (ListView) activity.findViewById(R.id.lv_carver);
		assertEquals(1, versions.getAdapter().getCount());
		Dialog binding = ShadowDialog.getLatestDialog();
		assertTrue(binding instanceof ConfirmDialog && binding.isShowing());

		TpmsSoftinfoFragment page = (TpmsSoftinfoFragment) activity.getFragmentManager().findFragmentByTag(TpmsSoftinfoFragment.class.getName());
		page.getBottomRightView(2).performClick();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(DiagnoseActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("TPMSGUN_DIAG", started.getStringExtra("diagnose_flag"));

		ConnectorStandIn gun = new ConnectorStandIn().start();
		WLANManager.WIFI_CONNECT_PORT = gun.getPort();
		WLANManager link = WLANManager.getInstance(app);
		try {
			assertTrue(link.connectWIFISocket());
			final AtomicReference<byte[]> toEngine = new AtomicReference<byte[]>();
			activity.setServiceMessenger(new Messenger(new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					if (msg.what == 30) {
						toEngine.set(msg.getData().getByteArray("cmd"));
					}
				}
			}));
			TpmsManager.getInstance(app).device = new ConnectRequest(link);
			TpmsManager.getInstance(app).sendOrder(DpuOrderUtils.hostOrder(0x2701, new byte[]{0x61, 0x2C, 0x01}));
			PayFlowTestSupport.waitFor(() -> toEngine.get() != null);
			assertArrayEquals(gun.tpmsReading, toEngine.get());
		} finally {
			link.quit();
			gun.stop();
		}
	}

	/** Job 2: a gun bound on the bind page passes the check; Upgrade offers its newer local firmware and asks for the gun's link. */
	@Test
	public void boundGunGetsFirmwareUpdate() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		PreferenceHelper.getInstance(app).putString("user_id", "u1");
		GunRecord gun = new GunRecord();
		gun.serialNumber = "960780000202";
		gun.userId = "u1";
		gun.isSelect = true;
		DbManager.getInstance(app).session.serialNumberDao.saveRecord(gun);
		File ini = new File(StoragePaths.getRootPath(app, "960780000202") + "Diagnostic/Configure/Download/DOWNLOAD.ini");
		ini.getParentFile().mkdirs();
		FileWriter writer = new FileWriter(ini);
		writer.write("Version=V1.02\n");
		writer.close();
		Bundle soft = new Bundle();
		soft.putString("carname", "TPMS");
		soft.putString("softpackageid", "TPMS");
		DiagnoseActivity activity = Robolectric.buildActivity(DiagnoseActivity.class,
				new Intent(app, DiagnoseActivity.class).putExtra("tpmsgun_softinfo", soft)).setup().get();
		ShadowLooper.idleMainLooper();
		assertEquals("960780000202", PreferenceHelper.getInstance(app).getString("TpmsGunSerialNo"));

		TpmsSoftinfoFragment page = (TpmsSoftinfoFragment) activity.getFragmentManager().findFragmentByTag(TpmsSoftinfoFragment.class.getName());
		page.getBottomRightView(1).performClick();
		Intent update = shadowOf(app).getNextStartedActivity();
		assertEquals(DownloadBinActivity.class.getName(), update.getComponent().getClassName());
		assertEquals("V1.02", update.getStringExtra("DownloadBin_Ver"));
		TpmsManager.getInstance(app).device = null;
		Robolectric.buildActivity(DownloadBinActivity.class, update).setup().get().onClick(null);
		Intent gunList = shadowOf(app).getNextStartedActivity();
		assertEquals(BluetoothListActivity.class.getName(), gunList.getComponent().getClassName());
		assertTrue(gunList.getBooleanExtra("isTpmsgunConnect", false));
	}
}
