/*
 * Runs the share flow end to end. The signed-in user's only serial is picked in My Connector's
 * serial share list and stored as the shared serial. Creating ShareService then starts
 * QueryRemainingTimeActivity and registers the tool with the stub IoT socket, which writes it to
 * iot_devices.json. A separate test checks that a ShareNotifier message survives recreation and
 * closes on OK. leaveShareMode is also used by QueryRemainingTimeActivityTest to reset the share
 * state after each test.
 */
package com.renvenix.x431pro.activity.shareMaintenance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.login.SignInSupport;
import com.renvenix.x431pro.activity.mine.MineActivity;
import com.renvenix.x431pro.activity.pay.renewals.PayFlowTestSupport;
import com.renvenix.x431pro.activity.shareMaintenance.connection.ShareNotifier;
import com.renvenix.x431pro.activity.shareMaintenance.connection.ShareSerialStore;
import com.renvenix.x431pro.activity.shareMaintenance.connection.SocketManager;
import com.renvenix.x431pro.utils.StoragePaths;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** A shared tool's serial is shared from My Connector; after the restart ShareService registers the tool on the IoT socket and shows its status. */
@RunWith(RobolectricTestRunner.class)
public class ShareMaintenanceTest {
	/**
	 * Used both as the user's serial and as the value looked for in the IoT socket's device file.
	 */
	private static final String SHARED = "982690424300";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** The IoT socket keeps the tool that registered with it. */
	private static boolean registered(File data) {
		try {
			File devices = new File(data, "iot_devices.json");
			// A plain substring match on "serial_no":"982690424300" with no spaces, so JSON
			// written with any other spacing counts as not registered.
			return devices.isFile() && new String(Files.readAllBytes(devices.toPath()), StandardCharsets.UTF_8).contains("\"serial_no\":\"" + SHARED + "\"");
		} catch (java.io.IOException e) {
			// A missing or unreadable file counts as not registered, so the waitFor polling keeps
			// going instead of failing.
			return false;
		}
	}

	/** Leaves share mode as the tool's end of sharing does: no shared serial, no IoT socket, and Back no longer locked. */
	static void leaveShareMode(Application app) {
		// Saving an empty serial clears the stored shared serial, and nulling the SocketManager
		// singleton drops the IoT socket so the next test builds a new one.
		ShareSerialStore.saveSerialNo(app, "");
		ReflectionHelpers.setStaticField(SocketManager.class, "instance", null);
		MainActivity.setShareMaintenanceMode(false);
	}

	@Test
	public void aSharedSerialRegistersTheToolAndShowsItsStatus() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		StoragePaths.setRootDir(tmp.getRoot().getPath());
		File data = tmp.newFolder();
		StubServer server = SignInSupport.startServer(data);
		// Cleared before the test so no socket or deviceId from an earlier test is reused.
		ReflectionHelpers.setStaticField(SocketManager.class, "instance", null);
		SignInSupport.newDatabase();
		try {
			SignInSupport.newUser(server, SHARED);
			MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
			// the personal page shows the user once its load has answered
			PayFlowTestSupport.waitFor(() -> {
				// Idling inside the poll runs main-thread callbacks on each check, since the load
				// answers on a background thread.
				shadowOf(Looper.getMainLooper()).idle();
				TextView name = (TextView) mine.findViewById(R.id.detail_nickrname);
				return name != null && name.getText().length() > 0;
			});
			mine.findViewById(R.id.mine_menu_serial_share).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			ListView serials = (ListView) mine.findViewById(R.id.lv_user_serial_number);
			// The user owns exactly one serial, which the list must show as its only row.
			assertEquals(1, serials.getAdapter().getCount());
			assertEquals(SHARED, ((TextView) serials.getAdapter().getView(0, null, serials).findViewById(android.R.id.text1)).getText().toString());
			// Selecting the serial stores it asynchronously, so the store is polled with the
			// looper idled until it holds SHARED.
			serials.performItemClick(null, 0, 0);
			PayFlowTestSupport.waitFor(() -> {
				shadowOf(Looper.getMainLooper()).idle();
				return SHARED.equals(ShareSerialStore.getSerialNo(app));
			});

			// after the restart: the application starts ShareService for the shared serial
			assertTrue(ShareSerialStore.isSerialAvailable(app));
			// Creating the service is enough to start the status screen; the application's shadow
			// returns that intent for the page at 531.
			Robolectric.buildService(ShareService.class).create();
			Intent status = shadowOf(app).getNextStartedActivity();
			assertEquals(QueryRemainingTimeActivity.class.getName(), status.getComponent().getClassName());
			PayFlowTestSupport.waitFor(() -> {
				shadowOf(Looper.getMainLooper()).idle();
				return registered(data);
			});
			QueryRemainingTimeActivity page = Robolectric.buildActivity(QueryRemainingTimeActivity.class, status).setup().get();
			assertEquals(SHARED, ((TextView) page.findViewById(R.id.tv_serial_no)).getText().toString());
		} finally {
			leaveShareMode(app);
			server.stop();
			System.clearProperty(StubServer.BASE_PROPERTY);
		}
	}

	@Test
	public void theToolsMessageStillShowsAndClosesOnOkAfterTheScreenTurns() {
		Application app = RuntimeEnvironment.getApplication();
		new ShareNotifier(app).showMessage2("Tip", "The tool went offline");
		// recreate() rebuilds the activity as a configuration change would, so the text and the OK
		// button are checked on the new instance.
		ActivityController<MessageActivity> screen = Robolectric.buildActivity(MessageActivity.class, shadowOf(app).getNextStartedActivity()).setup().recreate();
		MessageActivity message = screen.get();
		assertEquals("The tool went offline", ((TextView) message.findViewById(R.id.tv_message)).getText().toString());
		message.findViewById(R.id.tv_confirm).performClick();
		assertTrue(message.isFinishing());
	}
}
