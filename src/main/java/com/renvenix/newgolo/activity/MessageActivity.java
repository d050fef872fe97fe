/*
 * Shows one chat room: onCreate reads a ChatRoom parcelable from the launching intent, titles the
 * screen from it and hands it to a MessageFragment placed in the msg_fragment container. The
 * activity is pushed onto ScreenManager when created and popped when destroyed. While a room is
 * shown it listens for the "login_cancle" broadcast and closes itself when one arrives.
 */
package com.renvenix.newgolo.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.renvenix.golo3.message.BaseActivity;
import com.renvenix.golo3.message.R;
import com.renvenix.newgolo.fragment.MessageFragment;
import com.renvenix.newgolo.model.ChatRoom;
import com.renvenix.newgolo.utils.ScreenManager;

public class MessageActivity extends BaseActivity {
	private ChatRoom currentChatRoom;
	public Context mContext;
	public static final String TAG = "MessageActivity";
	public static final String ROOMID_1 = "1079500";
	private String prefix;
	private LinearLayout headerView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ScreenManager.getInstance().push(this);
		addContentView(R.layout.activity_chatmessage);
		mContext = this;

		Intent intent = getIntent();
		currentChatRoom = intent.getParcelableExtra("chatroom");
		
		// Without a room the method returns before any view setup, so no fragment is attached and
		// no receiver is registered.
		if(null == currentChatRoom){
			Toast.makeText(MessageActivity.this, R.string.start_room_error,
					Toast.LENGTH_LONG).show();
			return;
		}
		prefix = intent.getStringExtra("prefix");
		// isEmpty is checked first so equals is never called on a null prefix; only these two
		// prefix values switch the header background.
		if(!TextUtils.isEmpty(prefix) && (prefix.equals("98384") || prefix.equals("98394"))){
			headerView = (LinearLayout) findViewById(R.id.header_view);
			headerView.setBackgroundResource(R.drawable.top_bg_scanpad );
		}
		
		initView();

		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		
			MessageFragment msgFragment = new MessageFragment();
			Bundle args = new Bundle();
			// The fragment receives the same room object under the same "chatroom" key the
			// activity read it from.
			args.putParcelable("chatroom", currentChatRoom);
			msgFragment.setArguments(args);
			ft.replace(R.id.msg_fragment, msgFragment);
			ft.commit();
			Log.i(TAG, "onCreat");
			registerBroadcastReceiver();
	}

	private void initView() {
		setRightBtnVisible(false);
		// getId must be non-null here; the room with id "666666" always gets the fixed team name
		// instead of its own name.
		if(currentChatRoom.getId().equals("666666")){
			setTitel(getString(R.string.cheyunteam_name));
		} else {
			String name = currentChatRoom.getName();
			// A missing name, or the literal text "null" in any case, falls back to the room id;
			// for example a room named "NULL" with id 12345 is titled 12345.
			if(TextUtils.isEmpty(name) || "null".equalsIgnoreCase(name)){
				name = currentChatRoom.getId();
			}
			
			setTitel(name);
		}
	}

	@Override
	public void leftNavClick() {
		MessageActivity.this.finish();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void rightNavClick() {

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		Log.i(TAG, "onDestroy");
		ScreenManager.getInstance().pop(this);
		// the receiver is only registered when a chat room was given
		if (currentChatRoom != null) {
			unregisterReceiver(mReceiver);
		}
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Only the "login_cancle" action is registered for this receiver, and the match
			// ignores case.
			if (action.equalsIgnoreCase("login_cancle")) {
				finish();
			}
		}
	};
	/**
	 * 注册登录取消的广播
	 */
	private void registerBroadcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("login_cancle");
		// 注册广播
		this.registerReceiver(mReceiver, myIntentFilter);
	}
}
