package com.renvenix.newgolo.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.renvenix.newgolo.model.ChatRoom;
import com.renvenix.newgolo.model.ChatType;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ChatMessageActivityTest {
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

	/** The chat with the room, as Android starts it. */
	private static ActivityController<ChatMessageActivity> open() {
		return Robolectric.buildActivity(ChatMessageActivity.class, new Intent().putExtra("chatroom", ROOM)).setup();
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
}
