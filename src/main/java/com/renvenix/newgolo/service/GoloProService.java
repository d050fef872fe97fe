/*
 * Keeps an XMPP session going in the background. A login request, taken from the stored login
 * info, is posted to a dedicated handler thread, which signs the token and connects. Connection
 * events arrive through an application-wide event listener. Failures schedule delayed retries on a
 * single-thread scheduler with a growing delay, and a successful connect resets the retry counter.
 * Password errors and conflicts delete the stored login and stop the service. Connectivity
 * broadcasts log in again when the network comes back and disconnect when it drops. Incoming
 * packets become ChatMessage records that are passed to a ReceiveTask.
 */
package com.renvenix.newgolo.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.renvenix.golo3.message.R;
import com.renvenix.golo3.utils.SharePreferenceUtils;
import com.renvenix.newgolo.GoloApplication;
import com.renvenix.newgolo.Http.HttpHelper;
import com.renvenix.newgolo.Listeners.NoticeMessageHandler;
import com.renvenix.newgolo.Xmpp.XConnection;
import com.renvenix.newgolo.model.ChatMessage;
import com.renvenix.newgolo.model.ChatType;
import com.renvenix.newgolo.model.LoginEntity;
import com.renvenix.newgolo.model.LoginMgr;
import com.renvenix.newgolo.model.event.Event;
import com.renvenix.newgolo.model.event.EventListener;
import com.renvenix.newgolo.model.event.XmppEvent;
import com.renvenix.newgolo.task.ReceiveTask;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.packet.Packet;
import org.json.JSONException;
import org.json.JSONObject;

public class GoloProService extends Service {

	protected static final String TAG = "GoloProService";

	class ConnectionThread extends HandlerThread {

		public ConnectionThread(String name) {
			super(name);
		}

	}

	public static final String ACTION_LOGIN = "action_login";

	private ConnectionThread connectionThread;
	private Handler handler;
	private final int WHAT_LOGIN = 100001;

	private NoticeMessageHandler mNoticeMessageHandler;

	private Handler mUIHandler = new Handler();

	@Override
	public void onCreate() {
		super.onCreate();
		// The thread must be started before getLooper, which returns null for a thread that is not
		// alive. Both the login handler and the notice handler run on this looper.
		connectionThread = new ConnectionThread("XMPP Connection");
		connectionThread.start();
		handler = new Handler(connectionThread.getLooper(), callback);
		connection = XConnection.getInstance();
		GoloApplication.addEventListener(eventListener);

		mNoticeMessageHandler = new NoticeMessageHandler(this,connectionThread.getLooper(), mUIHandler);
		GoloApplication.addMessageHandlers(mNoticeMessageHandler);

		// 监听网络是否连接
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(connectionReceiver, intentFilter);
		Log.i(TAG, "onCreate");
	}

	@Override
	public void onDestroy() {
		// Quitting the looper discards queued login messages. Shutting down the executor makes any
		// later scheduleLogin call return early.
		connectionThread.quit();
		loginExecutor.shutdownNow();
		unregisterReceiver(connectionReceiver);
		GoloApplication.removeEventListener(eventListener);
		GoloApplication.removeMessageHandlers(mNoticeMessageHandler);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A restarted service can be handed a null intent, so the action is read defensively, and
		// only ACTION_LOGIN triggers a login.
		String action = intent == null ? null : intent.getAction();
		Log.i(TAG, "action:" + action);
		if (action != null && ACTION_LOGIN.equals(action)) {
			login(true);
		}
		return super.onStartCommand(intent, flags, startId);
	}

	private XConnection connection;
	private Handler.Callback callback = new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			// Runs on the connection thread. The login info is read again here because it can
			// change between posting and handling; for example, showNotifyDialog deletes it.
			case WHAT_LOGIN:
				LoginEntity entity = LoginMgr
						.getLoginInfo(GoloProService.this);
				if (entity != null) {
					Log.i(TAG, "user_id:" + entity.user_id);
					String sign = HttpHelper.getInstance().getLoginSign(
							entity.user_id, entity.token);
					connection.login(entity.ip, entity.port, entity.user_id,
							sign, entity.domain, "android");
				}
				break;
			}
			// Returning true marks every message as handled, including unknown what values.
			return true;
		}

	};

	/**
	 * Only decides whether to post WHAT_LOGIN. The receiver, the scheduler and onStartCommand can
	 * all call this, while the connection work stays on one thread.
	 */
	private void login(boolean single) {
		if (GoloApplication.context == null) {
			return;
		}
		LoginEntity loginEntity = LoginMgr
				.getLoginInfo(GoloProService.this);
		Log.i(TAG, "entity "+(loginEntity == null ? "is null":"not null"));
		if (loginEntity != null) {
			handler.obtainMessage(WHAT_LOGIN, null).sendToTarget();
		}
	}

	/**
	 * Counts consecutive scheduled retries, and is reset to 0 only on connect_successfully.
	 */
	private int login_count = 0;

	// Retry delay grows with the number of consecutive failed attempts
	private void relogin() {
		if (!checkNetwork())
			return;
		// Example: retries 0 to 9 wait 1 s each and retries 10 to 59 wait 5 s; from then on each
		// waits 30 s. Without an active network nothing is scheduled and the count does not grow.
		if (login_count < 10) {
			scheduleLogin(1);
		} else if (login_count < 60) {
			scheduleLogin(5);
		} else {
			scheduleLogin(30);
		}
		login_count++;
	}

	private boolean checkNetwork() {
		ConnectivityManager cm = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// True only when an active network exists and is CONNECTED. A missing network, or one that
		// is still connecting, gives false.
		return info != null && info.getState() == NetworkInfo.State.CONNECTED;
	}

	private ScheduledExecutorService loginExecutor = Executors
			.newSingleThreadScheduledExecutor();

	private void scheduleLogin(int second) {

		// After onDestroy the executor rejects new tasks, so this check returns before schedule is
		// called.
		if (loginExecutor.isShutdown()) {
			return;
		}
		loginExecutor.schedule(new Runnable() {

			@Override
			public void run() {
				login(false);
			}
		}, second, TimeUnit.SECONDS);
	}

	/**
	 * Created during field initialization, so it uses the looper of the thread that constructs the
	 * service.
	 */
	private EventListener eventListener = new EventListener(
			Looper.myLooper()) {

		@Override
		public void onReceiveEvent(Event event) {
			if (event instanceof XmppEvent) {
				// This intent is built for every XmppEvent but is broadcast only for conflict,
				// carrying STATUS 2.
				Intent x431iDiagIntent = new Intent("XMPP_CONNECTION_STATUS");
				x431iDiagIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				switch (((XmppEvent) event).getCode()) {
				case connect_successfully:
					login_count = 0;
					break;
				case connect_failed:
					relogin();
					break;
				// Both pwd_error and conflict call showNotifyDialog, which deletes the login info.
				// Later login calls then find no entity and post nothing.
				case pwd_error:
					showNotifyDialog(GoloProService.this
							.getString(R.string.pwd_error));
					break;
				case conflict:
					showNotifyDialog(GoloProService.this
							.getString(R.string.another_device_login));
					x431iDiagIntent.putExtra("STATUS", 2);
					sendBroadcast(x431iDiagIntent);
					break;
				// Send and ping failures go through the same network-gated retry delay as a failed
				// connect.
				case send_failed:
					relogin();
					break;
				case ping_failed:
					relogin();
					break;
				case receive_msg:
					receiveMessage(((XmppEvent) event).getPacket());
					break;
				default:
					break;
				}
			}

		}
	};

	private BroadcastReceiver connectionReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// When the network comes up, login runs at once. When it goes down, the existing
			// connection is closed.
			if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
				ConnectivityManager connectivityManager = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo activeNetInfo = connectivityManager
						.getActiveNetworkInfo();
				if (activeNetInfo != null
						&& activeNetInfo.getState() == NetworkInfo.State.CONNECTED) {
					login(false);
				} else {
					if (connection != null) {
						connection.disConnect();
					}
				}
			}
		}
	};

	private void receiveMessage(Packet packet) {
		ChatMessage chatMessage = new ChatMessage();
		org.jivesoftware.smack.packet.Message message = (org.jivesoftware.smack.packet.Message) packet;
		// Example: a chat from 123@host/res gives roomId and speakerId "123". Any other type is
		// treated as a group message, with the room taken from the recipient and the speaker taken
		// from the sender.
		if (message.getType() == org.jivesoftware.smack.packet.Message.Type.chat) {
			chatMessage.roomId = message.getFrom().split("@")[0];
			chatMessage.roomType = ChatType.single;
			chatMessage.speakerId = chatMessage.roomId;
		} else {
			chatMessage.roomId = message.getTo().split("@")[0];
			chatMessage.roomType = ChatType.group;
			chatMessage.speakerId = message.getFrom().split("@")[0];
			// Skip group messages sent by the current user
			if (chatMessage.speakerId.equals(GoloApplication.getUserId_2())) {
				return;
			}
		}
		chatMessage.status = ChatMessage.STATUS.done;
		chatMessage.time = XConnection.getStamp(message);
		SharePreferenceUtils spu = new SharePreferenceUtils(this, GoloApplication.getUserId_2());
		// The stamp is also saved as the last message time in this user's preferences, before the
		// message is handed on.
		spu.saveLastMessageTime(XConnection.getStamp(message));
		chatMessage.flag = ChatMessage.FLAG.unread;
		JSONObject jsonObject;
		// A body that is not valid JSON gives an empty JSONObject, so content is set either way
		// before ReceiveTask runs.
		try {
			jsonObject = new JSONObject(message.getBody());
			chatMessage.content = jsonObject;
		} catch (JSONException e) {
			chatMessage.content = new JSONObject();
		}
		ReceiveTask task = new ReceiveTask(chatMessage);
		task.receive(this);
	}

	/**
	 * Deletes the stored login info, then calls stopSelf. That leads to onDestroy, which tears
	 * down the thread, the executor, the receiver and the listeners.
	 */
	public void showNotifyDialog(String msg) {
		LoginMgr.deleteLoginInfo(GoloProService.this);
		stopSelf();
	}
}
