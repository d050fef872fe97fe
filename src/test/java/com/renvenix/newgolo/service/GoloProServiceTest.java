/*
 * Runs GoloProService against a local XmppServer that has one account, 1001, whose password is the
 * login sign HttpHelper makes for token-1. login hands LaunchIMManager a sign-in reply that names
 * that server, takes the service intent it starts and runs that service. Tests then wait on the
 * server's view of presence and messages and on the ChatManager list of a single-chat room.
 */
package com.renvenix.newgolo.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.renvenix.newgolo.Http.HttpHelper;
import com.renvenix.newgolo.Xmpp.XConnection;
import com.renvenix.newgolo.manager.LaunchIMManager;
import com.renvenix.newgolo.model.ChatManager;
import com.renvenix.newgolo.model.ChatMessage;
import com.renvenix.newgolo.model.ChatRoom;
import com.renvenix.newgolo.model.ChatType;
import com.renvenix.newgolo.model.LoginMgr;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import stubxmpp.XmppServer;

@RunWith(RobolectricTestRunner.class)
public class GoloProServiceTest {
	private XmppServer server;
	private Application app;
	private ServiceController<GoloProService> service;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the system pick a free port, which login reads back through getPort.
		server = new XmppServer(0, "127.0.0.1");
		server.addUser("1001", HttpHelper.getInstance().getLoginSign("1001", "token-1"));
		app = RuntimeEnvironment.getApplication();
		LaunchIMManager manager = LaunchIMManager.getIntance(app);
		// LaunchIMManager is a shared instance, so its contexts are set again for each test.
		manager.setContext(app);
		manager.setGoloContext(app);
	}

	@After
	public void tearDown() throws Exception {
		// The service is null when a test fails before login creates it.
		if (service != null) {
			service.destroy();
		}
		XConnection.getInstance().disConnect();
		server.close();
	}

	private void login(String token) {
		String info = "{\"code\":0,\"data\":{\"token\":\"" + token + "\",\"user\":{\"user_id\":\"1001\",\"user_name\":\"tech\"},"
				+ "\"xmpp\":{\"ip\":\"127.0.0.1\",\"port\":" + server.getPort() + ",\"domain\":\"127.0.0.1\"}}}";
		// loginIM stores the reply and requests the service; the assert below checks that the
		// request is a login.
		LaunchIMManager.getIntance(app).loginIM(info);
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(GoloProService.ACTION_LOGIN, started.getAction());
		service = Robolectric.buildService(GoloProService.class, started).create().startCommand(0, 1);
	}

	private static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			// idle runs only the main-looper work that is due now and does not move the clock
			// forward.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}

	@Test
	public void wrongPasswordIsRefusedAndTheStoredLoginDropped() throws Exception {
		// Any token other than token-1 yields a different sign, so the server is expected to
		// refuse this login.
		login("stale-token");
		// The login info is stored as soon as loginIM runs, before the refusal arrives.
		assertNotNull(LoginMgr.getLoginInfo(app));
		waitFor(() -> LoginMgr.getLoginInfo(app) == null);
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
		assertTrue(!server.isOnline("1001"));
	}

	@Test
	public void textChatGoesBothWaysAndIsListedAgainFromTheUsersStore() throws Exception {
		login("token-1");
		waitFor(() -> server.isOnline("1001"));

		server.sendMessage("2002", "1001", "{\"type\":1,\"text\":\"hello from 2002\"}");
		final ChatRoom room = new ChatRoom("2002", "2002", ChatType.single);
		// A ChatRoom built here by value is expected to find the list that the service filled for
		// sender 2002.
		waitFor(() -> !ChatManager.getInstance().getChatList(room).isEmpty());

		LaunchIMManager.getIntance(app).sendTxtMessage("hi 2002", "2002", 0, "", null);
		waitFor(() -> server.getReceivedMessages().size() == 1);
		assertTrue(server.getReceivedMessages().get(0).contains("hi 2002"));

		List<ChatMessage> listed = ChatManager.getInstance().getChatList(room);
		// The incoming message comes first, then the reply. The received one is marked unread, and
		// the sent one is done once the server has it.
		assertEquals(2, listed.size());
		assertEquals("hello from 2002", listed.get(0).getText());
		assertEquals(ChatMessage.FLAG.unread, listed.get(0).flag);
		assertEquals("hi 2002", listed.get(1).getText());
		assertEquals(ChatMessage.STATUS.done, listed.get(1).status);
	}

	@Test
	public void aMessageThatWaitedForTheSignInIsListed() throws Exception {
		// Sent while 1001 is offline; the server keeps the message and delivers it after the
		// login.
		server.sendMessage("2002", "1001", "{\"type\":1,\"text\":\"while you were away\"}");
		login("token-1");
		final ChatRoom room = new ChatRoom("2002", "2002", ChatType.single);
		waitFor(() -> !ChatManager.getInstance().getChatList(room).isEmpty());
		assertEquals("while you were away", ChatManager.getInstance().getChatList(room).get(0).getText());
	}
}
