/*
 * Lays out a bare frame and puts a MessageFragment into it, passing the room and an isRemote flag
 * of true as arguments. Before that, it points the IM launch manager at the application context.
 * The back key hands control to the enclosing tab host when there is one.
 */
package com.renvenix.im;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.renvenix.golo3.message.R;
import com.renvenix.newgolo.fragment.MessageFragment;
import com.renvenix.newgolo.manager.LaunchIMManager;
import com.renvenix.newgolo.model.ChatRoom;
import com.renvenix.newgolo.model.ChatType;
import com.renvenix.newgolo.model.LoginMgr;

/**
 * The remote-diagnosis chat: the IM chat in remote mode, with the room given in the "chatroom"
 * extra or else the remote-diagnosis service room. The IM service is started when a login is stored.
 */
public class IMActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout container = new FrameLayout(this);
		// The frame needs this id so that replace() below can find it, and so the fragment manager
		// can restore the fragment into it after recreation.
		container.setId(R.id.msg_fragment);
		setContentView(container);

		LaunchIMManager manager = LaunchIMManager.getIntance(getApplicationContext());
		manager.setGoloContext(getApplicationContext());
		if (LoginMgr.getLoginInfo(this) != null) {
			manager.startImService(this);
		}
		// After recreation the fragment manager restores the earlier fragment, so a new one is
		// added only on first creation; adding it again would stack a second chat.
		if (savedInstanceState == null) {
			ChatRoom room = getIntent().getParcelableExtra(ChatRoom.EXTR_CHATROOM);
			if (room == null) {
				// The fallback room is a single chat with the remote-diagnosis id and a localized
				// title.
				room = new ChatRoom(ChatRoom.ID_CHEYUNDIAGNOSE, getString(R.string.remote_diag), ChatType.single);
			}
			Bundle args = new Bundle();
			args.putParcelable(ChatRoom.EXTR_CHATROOM, room);
			args.putBoolean("isRemote", true);
			MessageFragment fragment = new MessageFragment();
			fragment.setArguments(args);
			getFragmentManager().beginTransaction().replace(R.id.msg_fragment, fragment).commit();
		}
	}

	@Override
	public void onBackPressed() {
		// Inside MainActivity's tab host, back switches to the previous tab instead of finishing
		// this activity.
		if (getParent() instanceof com.renvenix.x431pro.activity.MainActivity) {
			((com.renvenix.x431pro.activity.MainActivity) getParent()).backToPreviousTab();
		} else {
			super.onBackPressed();
		}
	}
}
