/*
 * Runs a chat end to end. A StubServer answers the app's HTTP calls, and a second user signs in to
 * the IM server named in its login info with its own Smack client, which records the bodies of the
 * messages it gets. The technician signs in through the app and chats from MainActivity, which
 * hosts IMActivity. Two texts, a voice recording, a gallery picture and a saved report go out in
 * turn, and the test waits for each to reach the peer before sending the next. Each body is then
 * parsed as JSON to check its type and its upload URL. tearDown destroys the service, disconnects
 * both clients and then stops the server.
 */
package com.renvenix.newgolo.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.renvenix.golo3.ui.business.MyReport2Activity;
import com.renvenix.im.IMActivity;
import com.renvenix.newgolo.Http.HttpHelper;
import com.renvenix.newgolo.Xmpp.XConnection;
import com.renvenix.newgolo.activity.PicturePreviewActivity;
import com.renvenix.newgolo.model.ChatRoom;
import com.renvenix.newgolo.model.ChatType;
import com.renvenix.newgolo.model.LoginEntity;
import com.renvenix.newgolo.model.LoginMgr;
import com.renvenix.newgolo.service.GoloProService;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.StartApp;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.login.LoginDialogBuilder;
import com.renvenix.x431pro.activity.login.SignInSupport;
import com.renvenix.x431pro.activity.mine.MyReportFragmentTest;
import com.renvenix.x431pro.common.ConfigAsyncTask;
import com.renvenix.x431pro.module.user.action.UserAction;
import com.renvenix.x431pro.utils.DeviceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MessageFragmentMediaTest {
	private StubServer server;
	private XMPPConnection peer;
	private ServiceController<GoloProService> service;
	/**
	 * Synchronized because Smack delivers packets on its own thread while the test thread reads
	 * the list.
	 */
	private final List<String> peerGot = Collections.synchronizedList(new ArrayList<String>());

	@After
	public void tearDown() throws Exception {
		if (service != null) {
			service.destroy();
		}
		// XConnection is reached through a shared instance, so its connection is closed here
		// rather than left open for a later test.
		XConnection.getInstance().disConnect();
		if (peer != null) {
			peer.disconnect();
		}
		server.stop();
	}

	/**
	 * Each round advances the main looper by 100 ms of simulated time, so posted and delayed work
	 * runs; it fails after 20 s of real time.
	 */
	private static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(50);
		}
	}

	/** The other party: a second user of the server replacement, signed in to its IM server with its own client. */
	private String peerSignsIn(Application app, String name) throws Exception {
		UserAction users = new UserAction(app);
		// Registering and then logging in leaves this user's login stored, and getLoginInfo reads
		// it back for the IM host, port, domain, user id and token.
		users.regist(name, "secret1", name + "@example.com", "");
		users.login(name, "secret1", "", "0", "");
		LoginEntity login = LoginMgr.getLoginInfo(app);
		ConnectionConfiguration config = new ConnectionConfiguration(login.ip, login.port, login.domain);
		// No reconnection, so the peer stays closed once tearDown disconnects it.
		config.setReconnectionAllowed(false);
		peer = new XMPPConnection(config);
		peer.connect();
		// The password is the sign HttpHelper builds from the user id and token; "peer" is the
		// resource name.
		peer.login(login.user_id, HttpHelper.getInstance().getLoginSign(login.user_id, login.token), "peer");
		peer.addPacketListener(new PacketListener() {
			@Override
			public void processPacket(Packet packet) {
				// The filter passes only Message packets, so the cast holds; each body is the JSON
				// content checked at the end.
				peerGot.add(((Message) packet).getBody());
			}
		}, new PacketTypeFilter(Message.class));
		return login.user_id;
	}

	private static void tapTool(View chat, int icon) {
		chat.findViewById(R.id.msg_add).performClick();
		View root = chat.getRootView();
		// Lays out the whole window at 1280x800 so the tool grid opened by msg_add gets a size
		// before its adapter is queried.
		root.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 1280, 800);
		GridView grid = find(chat, GridView.class);
		for (int pos = 0; pos < grid.getAdapter().getCount(); pos++) {
			// The adapter's item ids are compared with drawable ids, so a tool is found by its
			// icon; the view built for that position is clicked directly.
			if (grid.getAdapter().getItemId(pos) == icon) {
				grid.getAdapter().getView(pos, null, grid).findViewById(R.id.msg_sub_global_icon).performClick();
			}
		}
	}

	private static <T> T find(View v, Class<T> type) {
		// Depth-first search that returns the first view of the given type, or null.
		if (type.isInstance(v)) {
			return type.cast(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T found = find(((ViewGroup) v).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The group answers the screen that a chat page started through it, as Android hands back its result. */
	private static void answer(MainActivity main, int resultCode, Intent data) {
		// Takes the oldest activity started for result and hands its result back, so answers must
		// come in the order the screens were asked for.
		Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;
		shadowOf(main).receiveResult(asked, resultCode, data);
	}

	@Test
	public void textsVoicePictureAndReportReachTheOtherPartyAndAreListed() throws Exception {
		final Application app = RuntimeEnvironment.getApplication();
		// Port 0 picks a free port; stub data comes from stubs/server, and each run gets its own
		// work folder named by timestamp.
		server = new StubServer(0, new File("stubs/server"), new File("target/chat-" + System.currentTimeMillis())).start();
		System.setProperty(StubServer.BASE_PROPERTY, server.base());
		// the start's configuration task fetches the URL table
		assertEquals(200, (int) (Integer) org.robolectric.util.ReflectionHelpers.callInstanceMethod(new ConfigAsyncTask(app, null), "doInBackground",
				org.robolectric.util.ReflectionHelpers.ClassParameter.from(Object[].class, new Object[0])));
		// One timestamp makes both user names new on each run.
		String stamp = String.valueOf(System.currentTimeMillis());
		final String peerId = peerSignsIn(app, "peer" + stamp);
		// The report step below picks this file out of the report list by its path.
		File report = MyReportFragmentTest.saveReport("AUDI Engine P0300");
		// the tablet's storage is mounted
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);

		String tech = "tech" + stamp;
		new UserAction(app).regist(tech, "secret1", tech + "@example.com", "");
		SignInSupport.forgetSerialState();
		new LoginDialogBuilder(app).login(tech, "secret1");
		// Sign-in is asynchronous; this waits until the stored login is the technician's rather
		// than the peer's, which peerSignsIn left behind.
		waitFor(() -> LoginDialogBuilder.isLoggedIn(app) && LoginMgr.getLoginInfo(app).user_name.equals(tech));

		// the home page's app updater keeps the application of the test that started it first, and that test's URL table with it
		org.robolectric.util.ReflectionHelpers.setStaticField(DeviceUtils.class, "instance", null);
		// Called before MainActivity is built; showActivity then puts IMActivity into the main
		// screen's local activity manager, where the next line finds it.
		StartApp.hostActivityGroups();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Bundle room = new Bundle();
		room.putParcelable(ChatRoom.EXTR_CHATROOM, new ChatRoom(peerId, "Peer", ChatType.single));
		main.showActivity(IMActivity.class, room);
		Activity chatScreen = main.getLocalActivityManager().getCurrentActivity();
		// Robolectric only records the service intent the chat screen sends, so the test builds
		// and starts GoloProService from it by hand.
		Intent started = shadowOf(chatScreen).getNextStartedService();
		service = Robolectric.buildService(GoloProService.class, started).create().startCommand(0, 1);
		// Reads XConnection's private connection field and waits until it is authenticated before
		// anything is sent.
		waitFor(() -> {
			XMPPConnection own = org.robolectric.util.ReflectionHelpers.getField(XConnection.getInstance(), "connection");
			return own != null && own.isAuthenticated();
		});
		MessageFragment chat = (MessageFragment) chatScreen.getFragmentManager().findFragmentById(R.id.msg_fragment);
		View page = chat.getView();

		for (String text : new String[] {"Engine misfire on cylinder 2", "Please check the report"}) {
			((EditText) page.findViewById(R.id.msg_content)).setText(text);
			page.findViewById(R.id.msg_send).performClick();
		}
		// Both texts must reach the peer before the next step, so the order of peerGot follows the
		// order of sending.
		waitFor(() -> peerGot.size() == 2);

		// voice: hold the talk button for more than the shortest message
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3500, 0));
		page.findViewById(R.id.msg_voice).performClick();
		View talk = page.findViewById(R.id.msg_send_voice_btn);
		long down = SystemClock.uptimeMillis();
		talk.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 0, 0, 0));
		// About 2.1 s of real time between the down and up events of the hold.
		Thread.sleep(2100);
		talk.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
		waitFor(() -> peerGot.size() == 3);

		// picture: the gallery answers the group, the chat shows the preview, the preview's send answers the group again
		File picture = new File(app.getCacheDir(), "photo.png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		tapTool(page, R.drawable.mode_picture);
		((Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.menu_picture_gallery).performClick();
		answer(main, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		// Peeked, not taken, so the answer after the preview still finds this request next.
		Intent previewAsked = shadowOf(main).peekNextStartedActivityForResult().intent;
		assertEquals(PicturePreviewActivity.class.getName(), previewAsked.getComponent().getClassName());
		PicturePreviewActivity preview = Robolectric.buildActivity(PicturePreviewActivity.class, previewAsked).setup().get();
		// The preview image loads asynchronously.
		waitFor(() -> ((android.widget.ImageView) preview.findViewById(R.id.im_picture_preview_image)).getDrawable() != null);
		preview.findViewById(R.id.im_picture_preview_button).performClick();
		answer(main, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
		waitFor(() -> peerGot.size() == 4);

		// report: the report list answers the group with the saved report
		tapTool(page, R.drawable.mode_file);
		((Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.menu_file_report).performClick();
		Intent listAsked = shadowOf(main).peekNextStartedActivityForResult().intent;
		MyReport2Activity reports = Robolectric.buildActivity(MyReport2Activity.class, listAsked).setup().get();
		ListView list = reports.getListView();
		for (int pos = 0; pos < list.getCount(); pos++) {
			// The list items are file names, matched against the saved report in its own folder.
			if (new File(report.getParent(), String.valueOf(list.getItemAtPosition(pos))).equals(report)) {
				list.performItemClick(null, pos, pos);
			}
		}
		assertEquals(report.getPath(), shadowOf(reports).getResultIntent().getStringExtra("file"));
		answer(main, shadowOf(reports).getResultCode(), shadowOf(reports).getResultIntent());
		waitFor(() -> peerGot.size() == 5);

		// Expected "type" of each body in sending order: 1 for each text, then 2, 3 and 6 for
		// voice, picture and report; only the non-text ones carry a URL under the server's
		// /files/.
		int[] types = {1, 1, 2, 3, 6};
		for (int i = 0; i < types.length; i++) {
			JSONObject content = new JSONObject(peerGot.get(i));
			assertEquals(types[i], content.getInt("type"));
			if (types[i] != 1) {
				assertTrue(content.getString("url").startsWith(server.base() + "/files/"));
			}
		}
		ListView listed = (ListView) page.findViewById(R.id.msg_listview);
		// The sender's own list ends with all five messages.
		waitFor(() -> listed.getAdapter().getCount() == 5);
	}
}
