package com.renvenix.newgolo.activity;

import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.renvenix.newgolo.GoloApplication;
import com.renvenix.newgolo.handler.MessageHandler;
import com.renvenix.newgolo.manager.LaunchIMManager;
import com.renvenix.newgolo.model.ChatMessage;
import com.renvenix.newgolo.model.ChatRoom;
import com.renvenix.newgolo.model.ChatType;
import com.renvenix.newgolo.model.LoginEntity;
import com.renvenix.newgolo.task.ReceiveTask;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ChatMessageActivityTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final LoginEntity user = new LoginEntity("{\"data\":{\"token\":\"t\",\"user\":{\"user_id\":\"5001\"},\"xmpp\":{}}}");

	private static final ChatRoom ROOM = new ChatRoom("1079500", "Bob", ChatType.single);

	private static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
	}

	private final List<ActivityController<ChatMessageActivity>> opened = new ArrayList<ActivityController<ChatMessageActivity>>();

	@Before
	public void setUp() {
		// the app's IM screens hand over the application before the chat tasks load, which keep the context they find
		LaunchIMManager.getIntance(RuntimeEnvironment.getApplication()).setGoloContext(RuntimeEnvironment.getApplication());
		ReceiveTask.isAutoPlay = false;
		// a signed-in user opens the chats
		GoloApplication.setUser(user);
	}

	@After
	public void tearDown() {
		for (ActivityController<ChatMessageActivity> chat : opened) {
			if (!chat.get().isDestroyed()) {
				chat.pause().stop().destroy();
			}
		}
		LaunchIMManager.getIntance(RuntimeEnvironment.getApplication()).setDiagnoseStatusListener(null);
		LaunchIMManager.getIntance(RuntimeEnvironment.getApplication()).setGoloContext(RuntimeEnvironment.getApplication());
	}

	/** The chat with the room, as Android starts it. */
	private ActivityController<ChatMessageActivity> open() {
		ActivityController<ChatMessageActivity> chat = Robolectric.buildActivity(ChatMessageActivity.class, new Intent().putExtra("chatroom", ROOM)).setup();
		opened.add(chat);
		return chat;
	}

	private static int handlerThreads() {
		int alive = 0;
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.isAlive() && thread.getName().equals("MessageRoom")) {
				alive++;
			}
		}
		return alive;
	}

	@Test
	public void aClosedChatLeavesNoThreadBehind() throws Exception {
		final int before = handlerThreads();
		for (int i = 0; i < 3; i++) {
			open().pause().stop().destroy();
		}
		waitFor(() -> handlerThreads() == before);
	}

	@Test
	public void aReportTooLargeToSendIsNotLaterReportedAsSent() throws Exception {
		open();
		File report = tmp.newFile("report.pdf");
		RandomAccessFile sized = new RandomAccessFile(report, "rw");
		sized.setLength(6L * 1024 * 1024);
		sized.close();
		// the diagnosis hands its PDF report to the chat
		LaunchIMManager.getIntance(RuntimeEnvironment.getApplication()).remoteReport_PDF(report.getPath(), null);
		shadowOf(Looper.getMainLooper()).idle();

		// the remote-diagnosis report is refused as too large; later a file that the user sends in the chat goes out
		final ChatMessage file = ROOM.createMessage(ChatMessage.TYPE_FILE);
		file.speakerId = user.user_id;
		file.status = ChatMessage.STATUS.done;
		for (MessageHandler handler : GoloApplication.getMessageHandlers()) {
			handler.notifyMessageUpdate(file);
		}
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			assertNotEquals("com.zenmeno.idiag.SendPDFSuccess", sent.getAction());
		}
	}

	@Test
	public void aChatStartedWithoutItsRoomCloses() throws Exception {
		// the screen only shows that the room could not be started; Back closes it
		Robolectric.buildActivity(ChatMessageActivity.class).setup().pause().stop().destroy();
	}
}
