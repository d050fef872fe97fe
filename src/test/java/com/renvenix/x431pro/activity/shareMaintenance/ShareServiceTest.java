/*
 * Robolectric test that starting ShareService with a saved shared serial number does two things:
 * it launches QueryRemainingTimeActivity, and it opens a socket to the IoT address taken from the
 * saved configuration. The config URLs come from a local stub server. An iot_ip_port entry
 * pointing at a loopback ServerSocket is added to them and saved before the service starts. A
 * background thread accepts one connection and records how many bytes arrive, and the test polls
 * that count. The finally block clears the stored serial and stops the stub server.
 */
package com.renvenix.x431pro.activity.shareMaintenance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.renvenix.x431pro.activity.pay.renewals.PayFlowTestSupport;
import com.renvenix.x431pro.activity.shareMaintenance.connection.ShareSerialStore;
import com.renvenix.x431pro.activity.shareMaintenance.connection.SocketManager;
import com.renvenix.x431pro.module.config.ConfigDBManager;
import com.renvenix.x431pro.module.config.action.ConfigAction;
import com.renvenix.x431pro.module.config.model.ConfigUrl;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ShareServiceTest {

	@Test
	public void aSharedSerialOpensThePayScreenAndTheServiceOpensTheIotLink() throws Exception {
		StubServer server = StubServer.startBesideApp();
		// Port 0 makes the system pick a free port, the backlog is 1 because only one connection
		// is expected, and the socket listens on loopback only.
		try (final ServerSocket iot = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			Application app = RuntimeEnvironment.getApplication();
			List<ConfigUrl> urls = new ConfigAction(app).getConfigService(server.base() + "/?action=config_service.urls", "0", "1").getData().getUrls();
			ConfigUrl link = new ConfigUrl();
			link.setKey("iot_ip_port");
			link.setValue("127.0.0.1:" + iot.getLocalPort());
			urls.add(link);
			ConfigDBManager.getInstance(app).saveConfig(urls);
			ShareSerialStore.saveSerialNo(app, "982690424300");
			SocketManager.getInstance().context = null;
			// Stays 0 until the accept thread finishes. It is then set to the byte count of the
			// first read, or to -1 on an exception or when the stream closes without data, which
			// read reports as -1.
			final AtomicInteger received = new AtomicInteger();
			new Thread(() -> {
				try (Socket tool = iot.accept(); InputStream in = tool.getInputStream()) {
					received.set(in.read(new byte[256]));
				} catch (Exception e) {
					received.set(-1);
				}
			}).start();

			Robolectric.setupService(ShareService.class);
			assertEquals(QueryRemainingTimeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
			// Waits for the thread to store any result, so the assertion below fails for both a
			// failed link and an empty one.
			PayFlowTestSupport.waitFor(() -> received.get() != 0);
			assertTrue(received.get() > 0);
			assertEquals("982690424300", ShareSerialStore.getSerialNo(app));
		} finally {
			// Saving an empty serial undoes the one saved above, so later tests start without it.
			ShareSerialStore.saveSerialNo(RuntimeEnvironment.getApplication(), "");
			server.stop();
		}
	}
}
