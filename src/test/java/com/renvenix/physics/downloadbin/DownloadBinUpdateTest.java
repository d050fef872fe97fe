/*
 * DownloadBinUpdate reads a named file from a directory and pushes it over the WLANManager socket
 * to vci on a background thread, reporting each step to an OnDownloadBinListener. The tests
 * collect the code 8 progress calls, wait on a latch for the final code, and compare the bytes and
 * file name that vci stored.
 */
package com.renvenix.physics.downloadbin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renvenix.physics.listener.OnDownloadBinListener;
import com.renvenix.physics.wifi.WLANManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import vcistandin.ConnectorStandIn;

@RunWith(RobolectricTestRunner.class)
public class DownloadBinUpdateTest {
	private ConnectorStandIn vci;

	@After
	public void tearDown() {
		// WLANManager is a shared instance; quitting it closes this test's socket before vci
		// stops.
		WLANManager.getInstance(RuntimeEnvironment.getApplication()).quit();
		vci.stop();
	}

	@Test
	public void updatesTheConnectorFirmwareWithProgressAndResult() throws Exception {
		vci = new ConnectorStandIn().start();
		// The static address and port are set before connecting so that the socket opens on vci's
		// port.
		WLANManager.WIFI_CONNECT_ADDRESS = "127.0.0.1";
		WLANManager.WIFI_CONNECT_PORT = vci.getPort();
		WLANManager wlan = WLANManager.getInstance(RuntimeEnvironment.getApplication());
		assertTrue(wlan.connectWIFISocket());
		File dir = RuntimeEnvironment.getApplication().getCacheDir();
		byte[] bin = new byte[10000];
		// Seed 1 gives the same 10000 bytes on every run.
		new Random(1).nextBytes(bin);
		FileOutputStream out = new FileOutputStream(new File(dir, "download.bin"));
		out.write(bin);
		out.close();

		// Callbacks come from the update's own thread, hence the thread-safe list and the latch.
		final List<Long> progress = new CopyOnWriteArrayList<Long>();
		final int[] result = {0};
		final CountDownLatch done = new CountDownLatch(1);
		new DownloadBinUpdate(new OnDownloadBinListener() {
			@Override
			public void OnDownloadBinListener(int code, String msg) {
			}

			@Override
			public void OnDownloadBinListener(int code, long current, long total) {
				// Code 8 is treated as progress, and any other code is taken as the end of the
				// update.
				if (code == 8) {
					progress.add(current);
				} else {
					result[0] = code;
					done.countDown();
				}
			}
		}, wlan).updateAsync(dir.getAbsolutePath(), "download.bin");

		assertTrue(done.await(30, TimeUnit.SECONDS));
		assertEquals(7, result[0]);
		// Three progress calls are expected, the last one reporting all 10000 bytes.
		assertEquals(3, progress.size());
		assertEquals(Long.valueOf(10000), progress.get(2));
		// vci must hold exactly the bytes that were written and the file name passed to
		// updateAsync.
		assertArrayEquals(bin, vci.firmware);
		assertEquals("download.bin", vci.firmwareName);
	}

	@Test
	public void reportsFailureWhenTheBinIsMissing() throws Exception {
		vci = new ConnectorStandIn().start();
		final int[] result = {0};
		final CountDownLatch done = new CountDownLatch(1);
		new DownloadBinUpdate(new OnDownloadBinListener() {
			@Override
			public void OnDownloadBinListener(int code, String msg) {
			}

			@Override
			public void OnDownloadBinListener(int code, long current, long total) {
				result[0] = code;
				done.countDown();
			}
		}, WLANManager.getInstance(RuntimeEnvironment.getApplication())).updateAsync("/nonexistent", "download.bin");

		assertTrue(done.await(5, TimeUnit.SECONDS));
		assertEquals(6, result[0]);
		assertEquals(null, vci.firmware);
	}
}
