package com.renvenix.newgolo.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.newgolo.Http.HttpHelper;
import com.renvenix.newgolo.activity.PublicNewsActivity;
import com.renvenix.newgolo.activity.ReportActivity;
import com.renvenix.newgolo.Xmpp.XConnection;
import com.renvenix.newgolo.manager.LaunchIMManager;
import com.renvenix.newgolo.model.ChatRoom;
import com.renvenix.newgolo.model.ChatType;
import com.renvenix.newgolo.service.GoloProService;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import com.renvenix.x431.diag.R;

import stubserver.StubServer;
import stubxmpp.XmppServer;

@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {
	private XmppServer server;
	private ServiceController<GoloProService> service;

	@After
	public void tearDown() throws Exception {
		service.destroy();
		XConnection.getInstance().disConnect();
		server.close();
	}

	private static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(50);
		}
	}

	private boolean broadcast(Application app, String action) {
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			if (action.equals(intent.getAction())) {
				return true;
			}
		}
		return false;
	}

	private void peerSends(String text, String cmd) throws Exception {
		JSONObject command = new JSONObject().put("ver", 2).put("app", "A-pro").put("cmd", cmd).put("snkey", "98490001");
		server.sendMessage("2002", "1001", new JSONObject().put("type", 10).put("text", text).put("content", command.toString()).toString());
	}

	/** Logs user 1001 in to the stand-in IM server and opens the chat with 2002. */
	private MessageFragment openChat() throws Exception {
		server = new XmppServer(0, "127.0.0.1");
		server.addUser("1001", HttpHelper.getInstance().getLoginSign("1001", "token-1"));
		final Application app = RuntimeEnvironment.getApplication();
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
		args.putParcelable("chatroom", new ChatRoom("2002", "Peer", ChatType.single));
		chat.setArguments(args);
		host.getFragmentManager().beginTransaction().add(android.R.id.content, chat).commitNow();
		return chat;
	}

	@Test
	public void remoteDiagnosisHandshakeBroadcastsEachStep() throws Exception {
		final Application app = RuntimeEnvironment.getApplication();
		openChat();

		peerSends("accepted", "accept");
		waitFor(() -> broadcast(app, "com.zenmeno.iDiagServive.initRemoteDiag"));

		peerSends("stopped", "stop");
		waitFor(() -> broadcast(app, "StopRemotoDiagnose"));

		peerSends("please help", "askfor");
		waitFor(() -> broadcast(app, "show_remotediag"));
		Intent show = null;
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			if ("show_remotediag".equals(intent.getAction())) {
				show = intent;
			}
		}
		assertEquals("98490001", show.getStringExtra("serialNum"));
		assertEquals("2002", show.getStringExtra("userId"));
		// the askfor is answered with an accept in the peer's (V2) format
		waitFor(() -> !server.getReceivedMessages().isEmpty());
		List<String> sent = server.getReceivedMessages();
		assertTrue(sent.get(sent.size() - 1).contains("accept"));
	}

	@Test
	public void aReportLinkInTheChatOpensTheReport() throws Exception {
		final Application app = RuntimeEnvironment.getApplication();
		MessageFragment chat = openChat();
		server.sendMessage("2002", "1001", new JSONObject().put("type", 1).put("text", "Your report")
				.put("report", "http://127.0.0.1/reports/r1.html").toString());
		final ListView list = (ListView) chat.getView().findViewById(R.id.msg_listview);
		waitFor(() -> list.getAdapter().getCount() == 1);

		View row = list.getAdapter().getView(0, null, list);
		TextView content = (TextView) row.findViewById(R.id.msg_item_content_text);
		ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
		links[0].onClick(content);
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(ReportActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("http://127.0.0.1/reports/r1.html", opened.getStringExtra("urlpath"));
	}

	@Test
	public void aNewsItemInTheChatOpensTheNewsPage() throws Exception {
		final Application app = RuntimeEnvironment.getApplication();
		MessageFragment chat = openChat();
		StubServer files = StubServer.startBesideApp();
		JSONObject news = new JSONObject().put("title", "Recall").put("content_url", "http://127.0.0.1/news/1.html").put("", "")
				.put("created", 1700000000L).put("pic_url", files.base() + "/ads/splash/image.png");
		server.sendMessage("2002", "1001", new JSONObject().put("type", 1).put("text", "News").put("news", "[" + news + "]").toString());
		final ListView list = (ListView) chat.getView().findViewById(R.id.msg_listview);
		waitFor(() -> list.getAdapter().getCount() == 1);
		files.stop();

		list.getAdapter().getView(0, null, list).findViewById(R.id.single_news_content).performClick();
		Intent opened = shadowOf(app).getNextStartedActivity();
		PublicNewsActivity page = Robolectric.buildActivity(PublicNewsActivity.class, opened).setup().get();
		assertEquals("http://127.0.0.1/news/1.html", shadowOf((WebView) page.findViewById(R.id.public_news_web_view)).getLastLoadedUrl());
	}
}
