/*
 * Robolectric tests that record live data-stream readings on DataStreamShowFragment and replay
 * them, talking to the connector over a real local WLAN socket. Each test starts the connector,
 * points WLANManager's static address and port at it and connects. Teardown quits the socket
 * before stopping the connector. The helpers mount a fragment in a bare Activity, feed rpm values
 * into the first stream entry and read back a row's shown value.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.physics.wifi.WLANManager;
import com.renvenix.x431pro.utils.StoragePaths;

import com.renvenix.x431pro.activity.diagnose.VehicleBeans;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import vcistandin.ConnectorStandIn;

@RunWith(RobolectricTestRunner.class)
public class DataStreamShowFragmentTest {
	private ConnectorStandIn vci;
	private WLANManager wlan;
	private Activity activity;

	@Before
	public void connect() throws Exception {
		vci = new ConnectorStandIn().start();
		// WLANManager reads its target from these static fields, so they must be set before
		// connectWIFISocket. Its result is asserted so that a failed socket stops the test here.
		WLANManager.WIFI_CONNECT_ADDRESS = "127.0.0.1";
		WLANManager.WIFI_CONNECT_PORT = vci.getPort();
		wlan = WLANManager.getInstance(RuntimeEnvironment.getApplication());
		assertTrue(wlan.connectWIFISocket());
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		wlan.quit();
		vci.stop();
	}

	private DataStreamShowFragment show(Bundle bundle) {
		DataStreamShowFragment fragment = new DataStreamShowFragment();
		fragment.setArguments(bundle);
		// commitNow runs the transaction at once, so the fragment's view already exists when this
		// returns.
		activity.getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
		return fragment;
	}

	private String shownValue(DataStreamShowFragment fragment, int row) {
		ListView list = (ListView) fragment.getView().findViewById(R.id.lv_datastream);
		// A fresh row view from the adapter shows the adapter's current data, whichever rows the
		// ListView has laid out.
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.value)).getText().toString();
	}

	/** The tip's Confirm with its "don't show again" box as it starts, ticked. */
	private static void confirmTip() {
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
	}

	private void read(DataStreamShowFragment fragment, String... rpms) {
		for (String rpm : rpms) {
			// Each value overwrites the third field of the first stream entry and pushes one full
			// update. The looper is idled once after all of them, so for "1500", "2400" the screen
			// ends on 2400.
			vci.dataStream.get(0)[2] = rpm;
			fragment.updateDataStream(VehicleBeans.stream(vci));
		}
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void recordsLiveValuesRenamesTheRecordThenReplaysItAgainstASample() {
		DataStreamShowFragment live = show(new Bundle());
		confirmTip();
		read(live, "780");
		assertEquals("780", shownValue(live, 0));

		// Button 2 works as a toggle here: this press starts recording, and the next one ends it
		// and opens the rename dialog. So 1500 and 2400 are recorded but 780 is not.
		live.rightBottomClickEvent(2, null);
		read(live, "1500", "2400");
		live.rightBottomClickEvent(2, null);
		RecordRenameDialog rename = (RecordRenameDialog) ShadowDialog.getLatestDialog();
		EditText name = (EditText) rename.findViewById(R.id.et_input);
		// A name with a slash keeps the dialog open; only a valid name closes it and writes the
		// record.
		name.setText("bad/name");
		rename.findViewById(R.id.button1).performClick();
		assertTrue(rename.isShowing());
		name.setText("trip1");
		rename.findViewById(R.id.button1).performClick();
		assertFalse(rename.isShowing());
		File record = new File(StoragePaths.getRecordDir(), "trip1.x431");
		assertTrue(record.exists());
		assertFalse(new File(StoragePaths.getTempRecordDir()).list().length > 0);

		read(live, "900");
		live.rightBottomClickEvent(2, null);
		// 900 is read before this recording starts, so sample1 holds only 950.
		read(live, "950");
		live.rightBottomClickEvent(2, null);
		((RecordRenameDialog) ShadowDialog.getLatestDialog()).onInputConfirmed("sample1");

		Bundle replay = new Bundle();
		replay.putString("record_file", record.getPath());
		replay.putString("sample_file", new File(StoragePaths.getRecordDir(), "sample1.x431").getPath());
		DataStreamShowFragment player = show(replay);
		assertTrue(player.getReplayManager().next());
		ShadowLooper.idleMainLooper();
		assertEquals("1500", shownValue(player, 0));
		player.rightBottomClickEvent(3, null);
		confirmTip();
		assertEquals("1500 / 950", shownValue(player, 0));
		// trip1 holds two frames, so after comparing the first one (1500 against the sample's 950)
		// one more next() succeeds and the third fails.
		assertTrue(player.getReplayManager().next());
		assertFalse(player.getReplayManager().next());
	}
}
