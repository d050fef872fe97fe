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
import com.renvenix.newgolo.manager.LaunchIMManager;
import com.renvenix.newgolo.model.ChatRoom;
import com.renvenix.newgolo.service.GoloProService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IMActivityTest {

	@Test
	public void opensTheRemoteChatAndStartsTheImServiceOnlyWithAStoredLogin() {
		Application app = RuntimeEnvironment.getApplication();
		IMActivity first = Robolectric.buildActivity(IMActivity.class).setup().get();
		assertNull(shadowOf(app).getNextStartedService());
		Fragment chat = first.getFragmentManager().findFragmentById(R.id.msg_fragment);
		assertTrue(chat instanceof MessageFragment);
		assertTrue(chat.getArguments().getBoolean("isRemote"));
		assertEquals(ChatRoom.ID_CHEYUNDIAGNOSE, ((ChatRoom) chat.getArguments().getParcelable("chatroom")).getId());

		LaunchIMManager manager = LaunchIMManager.getIntance(app);
		manager.setContext(app);
		manager.loginIM("{\"code\":0,\"data\":{\"token\":\"t\",\"user\":{\"user_id\":\"1001\"},"
				+ "\"xmpp\":{\"ip\":\"127.0.0.1\",\"port\":5222,\"domain\":\"127.0.0.1\"}}}");
		shadowOf(app).getNextStartedService();
		Robolectric.buildActivity(IMActivity.class).setup();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(GoloProService.class.getName(), started.getComponent().getClassName());
		assertEquals(GoloProService.ACTION_LOGIN, started.getAction());
	}
}
