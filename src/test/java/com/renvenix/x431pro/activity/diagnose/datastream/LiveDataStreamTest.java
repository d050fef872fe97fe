/*
 * Drives X431DataStreamManager with data-stream rows from a ConnectorStandIn reached over
 * WLANManager's socket, and records each update to a file. SingleLargeGraph then draws the last
 * live values. The recording is read back and stepped through with X431ReplayDataStreamManager,
 * and the same observer catches both the live and the replayed frames.
 */
package com.renvenix.x431pro.activity.diagnose.datastream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibevik.expedition.pro.R;
import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.physics.wifi.WLANManager;

import com.renvenix.x431pro.activity.diagnose.VehicleBeans;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import vcistandin.ConnectorStandIn;

@RunWith(RobolectricTestRunner.class)
public class LiveDataStreamTest {
	private ConnectorStandIn vci;
	private WLANManager wlan;
	/**
	 * Each list of stream items the observer receives, in arrival order; the checks look only at
	 * the last one.
	 */
	private final List<List<BasicDataStreamBean>> shown = new ArrayList<List<BasicDataStreamBean>>();
	private final DataStreamObserver observer = new DataStreamObserver() {
		@Override
		public void updateDataStream(long streamId, List<ArrayList<BasicDataStreamBean>> streamPerUnit,
				List<BasicDataStreamBean> streams) {
			shown.add(streams);
		}
	};

	@Before
	public void connect() throws Exception {
		vci = new ConnectorStandIn().start();
		// The static address and port are set before getInstance and connectWIFISocket are called.
		WLANManager.WIFI_CONNECT_ADDRESS = "127.0.0.1";
		WLANManager.WIFI_CONNECT_PORT = vci.getPort();
		wlan = WLANManager.getInstance(RuntimeEnvironment.getApplication());
		assertTrue(wlan.connectWIFISocket());
	}

	@After
	public void tearDown() {
		// The socket client quits before the connector is stopped.
		wlan.quit();
		vci.stop();
	}

	@Test
	public void liveValuesFeedTheGraphAndAreRecordedThenReplayedFrameByFrame() {
		X431DataStreamManager manager = new X431DataStreamManager(new ArrayList<ArrayList<BasicDataStreamBean>>(), 0);
		manager.addObserver(observer);
		File record = new File(RuntimeEnvironment.getApplication().getCacheDir(), "live.x431");
		assertTrue(manager.startRecording(record));
		for (String rpm : new String[] {"780", "1500", "2400"}) {
			// Overwrites the value column of the first stream row, and stream() copies it into new
			// beans, so the three updates carry 780, 1500 and 2400.
			vci.dataStream.get(0)[2] = rpm;
			manager.update(VehicleBeans.stream(vci));
		}
		manager.stopRecording();
		// Runs any work queued on the main looper before shown and the frame count are checked.
		ShadowLooper.idleMainLooper();

		assertEquals(3, manager.getTimes());
		assertEquals("2400", shown.get(shown.size() - 1).get(0).getValue());
		assertEquals("Coolant temperature", shown.get(shown.size() - 1).get(1).getTitle());

		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		View page = LayoutInflater.from(activity).inflate(R.layout.fragment_datastream_show, null);
		activity.setContentView(page);
		RelativeLayout container = (RelativeLayout) page.findViewById(R.id.layout_single_graph);
		SingleLargeGraph graph = new SingleLargeGraph(activity, container);
		graph.show();
		graph.updateData(manager.getDataStream().get(0), manager.getTimes());
		// With a maximum of 2000 and a minimum of 1000, the top line reads 2000 even though the
		// last value, 2400, is above it.
		graph.SetMaxMin(2000, 1000);
		assertTrue(graph.isShowing());
		assertEquals("Engine speed", ((TextView) container.findViewById(R.id.tv_name)).getText().toString());
		assertEquals("(rpm)", ((TextView) container.findViewById(R.id.tv_unit)).getText().toString());
		assertEquals(2000.0, graph.getMaxLineValue(), 0.01);
		View maxLine = container.findViewById(R.id.rlMax);
		assertEquals("2000", ((TextView) maxLine.findViewById(R.id.measureValue)).getText().toString());
		graph.hide();

		// Emptied so that the checks below see only replayed frames.
		shown.clear();
		List<ArrayList<BasicDataStreamBean>> recorded = ReplayDataStreamManager.readRecord(record);
		X431ReplayDataStreamManager replay = new X431ReplayDataStreamManager(recorded, ReplayDataStreamManager.countFrames(recorded));
		replay.addObserver(observer);
		assertTrue(replay.next());
		assertTrue(replay.next());
		// Two steps over the frames 780, 1500 and 2400 leave the second frame, 1500, as the last
		// one shown.
		ShadowLooper.idleMainLooper();
		assertEquals("1500", shown.get(shown.size() - 1).get(0).getValue());
		assertTrue(replay.next());
		// A fourth step finds no frame left after the three recorded ones.
		assertFalse(replay.next());
	}
}
