/*
 * Opens IMActivity twice. With no stored login, the chat fragment opens on the remote diagnosis
 * room and no service starts. After a user signs in on a stub server, opening the screen again
 * starts GoloProService with ACTION_LOGIN.
 */
package com.renvenix.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Fragment;
import android.content.Intent;

import com.renvenix.golo3.message.R;
import com.renvenix.newgolo.fragment.MessageFragment;
import com.renvenix.newgolo.model.ChatRoom;
import com.renvenix.newgolo.service.GoloProService;
import com.renvenix.x431pro.activity.login.SignInSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class IMActivityTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void opensTheRemoteChatAndStartsTheImServiceOnlyWithAStoredLogin() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		IMActivity first = Robolectric.buildActivity(IMActivity.class).setup().get();
		assertNull(shadowOf(app).getNextStartedService());
		Fragment chat = first.getFragmentManager().findFragmentById(R.id.msg_fragment);
		assertTrue(chat instanceof MessageFragment);
		assertTrue(chat.getArguments().getBoolean("isRemote"));
		// The room travels as a Parcelable under "chatroom", next to the isRemote flag.
		assertEquals(ChatRoom.ID_CHEYUNDIAGNOSE, ((ChatRoom) chat.getArguments().getParcelable("chatroom")).getId());

		StubServer server = SignInSupport.startServer(tmp.newFolder());
		try {
			SignInSupport.newUser(server, "982690424200");
		} finally {
			// Only the stored login is needed from here on, so the server stops right after the
			// sign-in.
			server.stop();
		}
		// past the services that the sign-in started
		while (shadowOf(app).getNextStartedService() != null) {
		}
		// With the queue drained above, the first service recorded after this setup is the one
		// this activity started.
		Robolectric.buildActivity(IMActivity.class).setup();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(GoloProService.class.getName(), started.getComponent().getClassName());
		assertEquals(GoloProService.ACTION_LOGIN, started.getAction());
	}
}
