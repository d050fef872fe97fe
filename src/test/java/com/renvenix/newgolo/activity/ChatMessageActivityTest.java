package com.renvenix.newgolo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static com.renvenix.x431pro.activity.pay.renewals.PayFlowTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import com.renvenix.golo3.message.R;
import com.renvenix.newgolo.GoloApplication;
import com.renvenix.newgolo.Listeners.NoticeMessageHandler;
import com.renvenix.newgolo.handler.MessageHandler;
import com.renvenix.newgolo.manager.LaunchIMManager;
import com.renvenix.newgolo.model.ChatMessage;
import com.renvenix.newgolo.model.ChatRoom;
import com.renvenix.newgolo.model.ChatType;
import com.renvenix.newgolo.model.LoginEntity;
import com.renvenix.newgolo.task.ReceiveTask;
import com.renvenix.newgolo.task.SendTask;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ChatMessageActivityTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final LoginEntity user = new LoginEntity("{\"data\":{\"token\":\"t\",\"user\":{\"user_id\":\"5001\"},\"xmpp\":{}}}");

	private static final ChatRoom ROOM = new ChatRoom("1079500", "Bob", ChatType.single);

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
	public void tearDown() throws Exception {
		// an accept that fails to go out (no IM connection here) is tried again 5 s later: it ends here, not on a later test's connection
		ThreadPoolExecutor sends = ReflectionHelpers.getStaticField(SendTask.class, "threadPool");
		waitFor(() -> sends.getActiveCount() == 0);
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

	@Test
	public void aChatStartedWithoutItsRoomLeavesTheOpenChatCounted() throws Exception {
		// while a chat is open, its messages raise no notification
		final int before = NoticeMessageHandler.getCount();
		open();
		Robolectric.buildActivity(ChatMessageActivity.class).setup().pause().stop().destroy();
		assertEquals(before + 1, NoticeMessageHandler.getCount());
	}

	/** A message of the room's other side reaches the chat, as the IM service hands it over. */
	private static void receive(ChatMessage message) {
		message.speakerId = ROOM.getId();
		for (MessageHandler handler : new ArrayList<MessageHandler>(GoloApplication.getMessageHandlers())) {
			handler.notifyMessageAdd(message);
		}
	}

	/** The other side asks for a remote diagnosis and the user accepts it. */
	private static void acceptDiagnosis() throws Exception {
		final AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		ChatMessage ask = ROOM.createMessage(ChatMessage.TYPE_DIAG);
		ask.setText("help");
		ask.setContent("{\"ver\":2,\"app\":\"A-pro\",\"cmd\":\"askfor\",\"snkey\":\"968190000001\"}");
		receive(ask);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static int overlays() {
		WindowManager windows = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
		int shown = 0;
		for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
			// the floating chat is the one window shown over other apps
			if (((WindowManager.LayoutParams) view.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_PHONE) {
				shown++;
			}
		}
		return shown;
	}

	@Test
	public void aChatGetsNewMessagesAfterTheDiagnosisOverlayCloses() throws Exception {
		ChatMessageActivity chat = open().get();
		acceptDiagnosis();
		assertEquals(1, overlays());
		// the diagnosis ends and closes the overlay
		LaunchIMManager.getIntance(RuntimeEnvironment.getApplication()).removeFloatingWindow();
		// the accept sent to the other side settles first
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		final ListView list = (ListView) chat.findViewById(R.id.msg_listview);
		final int shown = list.getAdapter().getCount();

		ChatMessage text = ROOM.createMessage(ChatMessage.TYPE_TEXT);
		text.setText("thanks");
		receive(text);
		waitFor(() -> list.getAdapter().getCount() == shown + 1);
	}

	@Test
	public void aSecondAcceptedDiagnosisLeavesNoOverlayBehind() throws Exception {
		open();
		final int handlers = GoloApplication.getMessageHandlers().size();
		acceptDiagnosis();
		// the other side asks again while the overlay is shown, the user accepts, and the diagnosis then ends
		acceptDiagnosis();
		LaunchIMManager.getIntance(RuntimeEnvironment.getApplication()).removeFloatingWindow();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, overlays());
		assertEquals(handlers, GoloApplication.getMessageHandlers().size());
	}
}
