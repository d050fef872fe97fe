package com.renvenix.newgolo.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.renvenix.golo3.dao.InterfaceDao;
import com.renvenix.golo3.dto.InterfaceUrl;
import com.renvenix.newgolo.Http.HttpHelper;
import com.renvenix.newgolo.Xmpp.XConnection;
import com.renvenix.newgolo.manager.LaunchIMManager;
import com.renvenix.newgolo.model.ChatManager;
import com.renvenix.newgolo.model.ChatMessage;
import com.renvenix.newgolo.model.ChatRoom;
import com.renvenix.newgolo.model.ChatType;
import com.renvenix.newgolo.service.GoloProService;
import com.renvenix.x431.diag.R;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import stubxmpp.XmppServer;

@RunWith(RobolectricTestRunner.class)
public class MessageFragmentMediaTest {
	private XmppServer server;
	private HttpServer files;
	private ServiceController<GoloProService> service;
	private final List<String> uploadedTypes = Collections.synchronizedList(new ArrayList<String>());

	@After
	public void tearDown() throws Exception {
		service.destroy();
		XConnection.getInstance().disConnect();
		server.close();
		files.stop(0);
	}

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

	/** The file server of the chat: keeps nothing, answers each upload with an address. */
	private void startFileServer() throws Exception {
		final AtomicInteger count = new AtomicInteger();
		files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		files.createContext("/upload", exchange -> {
			InputStream in = exchange.getRequestBody();
			byte[] buffer = new byte[8192];
			while (in.read(buffer) > 0) {
			}
			String query = exchange.getRequestURI().getQuery();
			uploadedTypes.add(query.replaceAll(".*type=(\\d+).*", "$1"));
			byte[] body = ("{\"code\":0,\"data\":{\"url\":\"http://127.0.0.1:" + files.getAddress().getPort()
					+ "/f/" + count.incrementAndGet() + "\"}}").getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		});
		files.start();
		InterfaceUrl upload = new InterfaceUrl();
		upload.setKey("file.upload");
		upload.setValue("http://127.0.0.1:" + files.getAddress().getPort() + "/upload");
		InterfaceDao.getInstance().update(Collections.singletonList(upload));
	}

	@Test
	public void voicePictureAndReportGoOutWithTheirUploadedAddress() throws Exception {
		server = new XmppServer(0, "127.0.0.1");
		server.addUser("1001", HttpHelper.getInstance().getLoginSign("1001", "token-1"));
		startFileServer();
		final Application app = RuntimeEnvironment.getApplication();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3500, 0));
		LaunchIMManager manager = LaunchIMManager.getIntance(app);
		manager.setContext(app);
		manager.setGoloContext(app);
		manager.loginIM("{\"code\":0,\"data\":{\"token\":\"token-1\",\"user\":{\"user_id\":\"1001\",\"nick_name\":\"tech\"},"
				+ "\"xmpp\":{\"ip\":\"127.0.0.1\",\"port\":" + server.getPort() + ",\"domain\":\"127.0.0.1\"}}}");
		service = Robolectric.buildService(GoloProService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
		waitFor(() -> server.isOnline("1001"));

		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		MessageFragment chat = new MessageFragment();
		Bundle args = new Bundle();
		final ChatRoom room = new ChatRoom("2002", "Peer", ChatType.single);
		args.putParcelable("chatroom", room);
		chat.setArguments(args);
		host.getFragmentManager().beginTransaction().add(android.R.id.content, chat).commitNow();

		// voice: press the talk button, speak for more than the minimum, release
		android.view.View talk = host.findViewById(R.id.msg_send_voice_btn);
		long down = SystemClock.uptimeMillis();
		talk.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 0, 0, 0));
		String recorded = shadowOf(manager.getRecorder()).getOutputPath();
		try (FileOutputStream out = new FileOutputStream(recorded)) {
			out.write("#!AMR\n".getBytes("US-ASCII"));
		}
		Thread.sleep(2100);
		talk.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
		waitFor(() -> server.getReceivedMessages().size() == 1);

		// picture: the preview screen hands back the chosen picture
		File picture = new File(app.getCacheDir(), "photo.png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		chat.onActivityResult(5, Activity.RESULT_OK, new Intent().setData(Uri.parse(picture.getPath())));
		waitFor(() -> server.getReceivedMessages().size() == 2);

		// report: the file picker hands back a report file
		File report = new File(app.getCacheDir(), "report.txt");
		try (FileOutputStream out = new FileOutputStream(report)) {
			out.write("DTC P0300".getBytes("UTF-8"));
		}
		chat.onActivityResult(4, Activity.RESULT_OK, new Intent().putExtra("file", report.getPath()));
		waitFor(() -> server.getReceivedMessages().size() == 3);

		assertEquals(java.util.Arrays.asList("2", "1", "0"), uploadedTypes);
		List<String> sent = server.getReceivedMessages();
		int[] types = { 2, 3, 6 };
		for (int i = 0; i < 3; i++) {
			String body = sent.get(i).replaceAll("(?s).*<body>(.*)</body>.*", "$1").replace("&quot;", "\"").replace("&amp;", "&");
			JSONObject content = new JSONObject(body);
			assertEquals(types[i], content.getInt("type"));
			assertTrue(content.getString("url").contains("/f/" + (i + 1)));
		}
		waitFor(() -> ChatManager.getInstance().getChatList(room).size() == 3);
		for (ChatMessage stored : ChatManager.getInstance().getChatList(room)) {
			assertEquals(ChatMessage.STATUS.done, stored.status);
		}
	}
}
