/*
 * A chat screen for one room: it lists that room's messages, sends text, voice, picture and file
 * messages through LaunchIMManager, and runs a remote-diagnosis exchange of command messages built
 * by imManager. Room events reach ChatRoomMessageHandler, which is built on the looper of a
 * background HandlerThread; it posts every change to the shared data list onto the main-thread
 * mHandler, which also refreshes the adapter and shows the diagnosis dialogs. LoadMessageAsyn
 * fills the list first, after the views and adapter exist. Once a diagnosis request is accepted, a
 * second copy of the chat UI is added as an overlay window through WindowManager, using the same
 * adapter. While the overlay is up, its own handler takes the place of the screen's handler in the
 * application handler list, and removeFloatingHandler later swaps them back.
 */
package com.renvenix.newgolo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.message.BaseActivity;
import com.renvenix.golo3.message.R;
import com.renvenix.golo3.ui.business.MyReport2Activity;
import com.renvenix.golo3.ui.folder.FolderActivity;
import com.renvenix.golo3.utils.RecorderHelper;
import com.renvenix.newgolo.GoloApplication;
import com.renvenix.newgolo.Listeners.NoticeMessageHandler;
import com.renvenix.newgolo.Tool.NetTool;
import com.renvenix.newgolo.adapter.ChatMessageAdapter;
import com.renvenix.newgolo.adapter.ChatPagerAdapter;
import com.renvenix.newgolo.adapter.GlobalAdapter;
import com.renvenix.newgolo.data.shared.SharedPreference;
import com.renvenix.newgolo.handler.MessageHandler;
import com.renvenix.newgolo.manager.LaunchIMManager;
import com.renvenix.newgolo.manager.ProImRemoteDiagnose;
import com.renvenix.newgolo.model.ChatManager;
import com.renvenix.newgolo.model.ChatMessage;
import com.renvenix.newgolo.model.ChatRoom;
import com.renvenix.newgolo.model.ICallback;
import com.renvenix.newgolo.provider.ViewPagerProvider;
import com.renvenix.newgolo.task.ReceiveTask;
import com.renvenix.newgolo.task.SendTask;
import com.renvenix.newgolo.utils.FileTools;
import com.renvenix.newgolo.widget.RecordDialog;
import com.renvenix.newgolo.widget.SelectDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChatMessageActivity extends BaseActivity implements
		View.OnClickListener {
	public static final String TAG = "MessageActivity";
	private Context mContext;
	/**
	 * 当前会话
	 */
	private ChatRoom currentChatRoom;

	private Button mAddBtn, mShowVoiceBtn, mShowContentBtn, mSendVoice, mSend;
	private EditText mContentTxt;
	private ListView mListView;
	private ViewGroup mSubView;
	private View mWarningTips;
	private ChatMessageAdapter mChatMessageAdapter;
	private LaunchIMManager mLaunchIMManager;
	/**
	 * Messages shown by both lists, read by adapter position in every item callback. It is changed
	 * only on the main thread: in onPostExecute, in runnables posted by the room handler, and on
	 * delete.
	 */
	private ArrayList<ChatMessage> data;
	private RecordDialog mVoiceStatusDialog;
	private ProgressDialog waitDialog;
	/**
	 * Created in initRemoteDiagManager and null before it; beginDialog and every diagnose send
	 * path dereference it.
	 */
	public ProImRemoteDiagnose imManager;
	/**
	 * Holds the single result or request dialog; each show method dismisses and replaces the
	 * previous one, so at most one is tracked at a time.
	 */
	private Dialog okDialog;
	/**
	 * Target file for the camera, kept across the capture so onActivityResult can preview it on
	 * success or delete it on cancel.
	 */
	private File pictureFile;

	/**
	 * Key under which the file pickers return the chosen path in their result extras.
	 */
	private final static String EXTRA_FILE = "file";

	/**
	 * Request codes given to startActivityForResult and matched again in onActivityResult.
	 */
	private static final int REQUEST_CODE_SELECT_PICTURE = 0;
	private static final int REQUEST_CODE_TAKE_PICTURE = 1;
	private static final int REQUEST_CODE_SELECT_VIDEO = 2;
	private static final int REQUEST_CODE_TAKE_VIDEO = 3;
	private static final int REQUEST_CODE_SELECT_FILE = 4;
	private static final int REQUEST_CODE_SELECT_PREVIEW = 5;
	private static final int REQUEST_CODE_SELECT_CARD = 6;
	private static final int REQUEST_CODE_SELECT_PLACE = 7;
	private static final int REQUEST_CODE_FORWARD = 8;
	private static final int REQUEST_CODE_GET_FILE = 9;

	/**
	 * Minimum recording length handed to recordVoice; shorter recordings end in the callback's
	 * lessMinTime, which shows the too-short toast.
	 */
	private static final int MIN_REC_TIME = 2000;

	/**
	 * Message codes for mHandler, so that callbacks arriving off the main thread can show dialogs
	 * and toasts in handleMessage.
	 */
	private static final int MSG_DIAGNOSE_FAIL = 1;
	private static final int MSG_DIAGNOSE_INIT = 2;
	private static final int MSG_DIAGNOSE_REFUSE = 3;
	private static final int MSG_DIAGNOSE_ERROR = 4;
	private static final int MSG_DIAGNOSE_NEEDUPDATE = 5;
	private static final int MSG_DIAGNOSE_START = 6;
	private static final int MSG_DIAGNOSE_ASKFOR = 7;
	private static final int MSG_DIAGNOSE_STOP = 8;
	private static final int MSG_UPDATAUI = 9;
	private static final int MSG_ERROR_FILE_LARGER = 10;
	/**
	 * Armed by the first tap on the overlay's exit button and cleared by a second tap or by a
	 * thread that sleeps 5000 ms. Being static, it is shared by every instance of this screen.
	 */
	private static boolean exitFlag;
	/**
	 * True while a PDF report send is pending. While set, onMessageUpdate watches the user's own
	 * file messages for done or failed, and exitFloatingMode keeps the overlay handler registered
	 * so the outcome still arrives.
	 */
	private static boolean sendFlag;
	private View titleBar;
	private ImageView zoom;
	private TextView title;
	private ImageView exit;
	private MessageHandlerThread mMessageHandlerThread;

	public static final String ROOMID_1 = "1079500";

	/**
	 * With no chatroom extra, only a toast is shown, and the screen stays without views, handlers,
	 * receivers or a notice count; onDestroy checks currentChatRoom before it decrements that
	 * count.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentView(R.layout.activtity_message);
		mContext = this;
		mLaunchIMManager = LaunchIMManager.getIntance(this);
		mLaunchIMManager.setGoloContext(this);
		currentChatRoom = getIntent().getParcelableExtra("chatroom");
		if (currentChatRoom == null) {
			Toast.makeText(this, R.string.start_room_error, Toast.LENGTH_LONG)
					.show();
		} else {
			mLaunchIMManager.setCurrentChatRoom(currentChatRoom);
			this.data = new ArrayList<ChatMessage>();
			// The thread starts itself in its constructor, so getLooper on the next line waits for
			// the looper and does not return null.
			mMessageHandlerThread = new MessageHandlerThread("MessageRoom");
			mChatRoomMessageHandler = new ChatRoomMessageHandler(
					mMessageHandlerThread.getLooper());
			// Registering the handler is what makes room events reach this screen; onDestroy and
			// creatFloatingWindowForIdiag remove it again.
			GoloApplication.addMessageHandlers(mChatRoomMessageHandler);
			initView();
			// Must run after initView, because onPostExecute uses mChatMessageAdapter and
			// mListView.
			LoadMsgData();
			registerNetWorkChang();
			// imManager has to exist before the diagnose status listener is set, because every
			// sending callback of that listener builds its message with imManager.
			initRemoteDiagManager();
			mLaunchIMManager
					.setDiagnoseStatusListener(mDiagnoseStatusListener);
			registerBroadcastReceiver();
			// Paired with subCount in onDestroy; the overlay adds and removes its own count
			// separately.
			NoticeMessageHandler.addCount();
			Log.i(TAG, "onCreat");
		}
	}

	private NetWorkBroadcastReceiver mReceiver;

	/**
	 * The receiver kept here is unregistered in onDestroy, which is only reached with a non-null
	 * mReceiver when a room was given.
	 */
	private void registerNetWorkChang() {
		mReceiver = new NetWorkBroadcastReceiver();
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(mReceiver, mFilter);
	}

	private class NetWorkBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i(TAG, "intent.getAction:" + intent.getAction());
			if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent
					.getAction())) {
				// Only the main screen's banner follows connectivity changes; the overlay's banner
				// is set once, when the overlay is built.
				mWarningTips
						.setVisibility(NetTool.isNetConnect(context) ? View.GONE
								: View.VISIBLE);
			}
		}
	}

	/**
	 * Clears showMenu on every message and returns true when at least one menu was open, so
	 * callers refresh the adapter only then. Null entries are skipped, and a null or empty list
	 * returns false.
	 */
	protected boolean hidenMenu() {
		boolean showing = false;
		if (data != null) {
			for (int i = 0; i < data.size(); i++) {
				ChatMessage msg = data.get(i);
				if (msg != null&&msg.getShowMenu()) {
					showing = true;
					msg.setShowMenu(false);
				}
			}
		}
		return showing;
	}

	/**
	 * A tap first closes any open item menu and does nothing else; only when no menu was open does
	 * it act on the message type. Types other than text, file, picture and voice are ignored.
	 */
	private ChatMessageAdapter.ItemEntityClick itemEntityClick = new ChatMessageAdapter.ItemEntityClick() {

		@Override
		public void onClick(int position) {
			ChatMessage message = data.get(position);
			if (hidenMenu()) {
				mChatMessageAdapter.notifyDataSetChanged();
			} else {
				Log.i(TAG, "message path:" + message.getPath());
				switch (message.getType()) {
				case ChatMessage.TYPE_TEXT:
					openTextContent(message);
					break;
				case ChatMessage.TYPE_FILE:
					openFile(message);
					break;
				case ChatMessage.TYPE_PICTURE:
					openPicture(position);
					break;
				case ChatMessage.TYPE_VOICE:
					playVoice(position);
					break;
				}
			}
		}

	};

	/**
	 * A tap on a message's error mark offers to send that message again.
	 */
	private ChatMessageAdapter.ItemErrorClick itemErrorClick = new ChatMessageAdapter.ItemErrorClick() {

		@Override
		public void onClick(int position) {
			showResendDialog(position);
		}

	};

	/**
	 * Taps reported through ItemHeadClick do nothing.
	 */
	private ChatMessageAdapter.ItemHeadClick itemHeadClick = new ChatMessageAdapter.ItemHeadClick() {

		@Override
		public void onClick(int position) {

		}

	};
	/**
	 * 第一个item 第二个id
	 */
	private ChatMessageAdapter.ItemMenuClick itemMenuClick = new ChatMessageAdapter.ItemMenuClick() {

		// id 1 sends the message again into this room's public group; id 2 copies its text and
		// closes its menu; id 5 removes it from the list and then asks the manager to delete it.
		// Any other id is ignored.
		@Override
		public void onClick(int position, int id) {
			ChatMessage msg = data.get(position);
			switch (id) {
			case 1:// 转发
				msg.setPublicGroupId(currentChatRoom.publicGroupId);
				msg.setPublicGroupName(currentChatRoom.publicGroupName);
				mLaunchIMManager.sendMessage(msg);
				break;
			case 2:// copy
				mLaunchIMManager.copyMessage(msg.getText());
				msg.setShowMenu(false);
				mChatMessageAdapter.notifyDataSetChanged();
				break;
			case 5:// 删除
				// msg was read before the removal, so delMessag still receives the removed
				// message.
				data.remove(position);
				mChatMessageAdapter.notifyDataSetChanged();
				mLaunchIMManager.delMessag(msg);
				break;
			}

		}

	};

	private ChatMessageAdapter.ItemLongClick itemLongClick = new ChatMessageAdapter.ItemLongClick() {

		// Opens the menu on the long-pressed message after closing every other one, so this path
		// never leaves two menus open; a message whose menu is already open is left alone.
		@Override
		public void onLongClick(int position) {
			ChatMessage msg = data.get(position);
			Log.i(TAG,
					"onLongClick msg:" + msg.getText() + ", show:"
							+ msg.getShowMenu());
			if (!msg.getShowMenu()) {
				hidenMenu();
				msg.setShowMenu(true);
				mChatMessageAdapter.notifyDataSetChanged();
			}
		}

	};

	/**
	 * Built on the application context, so the window is given the system-alert type before
	 * show(). Confirming restamps the message with the room's public group and hands it to
	 * sendMessage again.
	 */
	protected void showResendDialog(final int position) {
		AlertDialog.Builder mBuilder = new AlertDialog.Builder(
				getApplicationContext());
		mBuilder.setMessage(R.string.resend_msg);
		mBuilder.setTitle(R.string.resend_tt);
		mBuilder.setNegativeButton(R.string.cancle,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		mBuilder.setPositiveButton(R.string.confirm,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ChatMessage msg = data.get(position);
						msg.setPublicGroupId(currentChatRoom.publicGroupId);
						msg.setPublicGroupName(currentChatRoom.publicGroupName);
						mLaunchIMManager.sendMessage(msg);
					}
				});
		Dialog dg = mBuilder.create();
		dg.getWindow().setType(
				WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		dg.show();
	}

	/**
	 * The listener is set again before every play; the manager reports start and finish with the
	 * same position, which the listener uses to index data.
	 */
	protected void playVoice(int position) {
		String voicePath = data.get(position).getPath();
		Log.i(TAG, "voicePath:" + voicePath);
		mLaunchIMManager.setOnVoiceListener(voiceListener);
		mLaunchIMManager.palyVoice(voicePath, position);
	}

	/**
	 * Both callbacks refresh through runOnUiThread, so the adapter is notified on the main thread
	 * whichever thread calls back.
	 */
	private LaunchIMManager.OnVoiceListener voiceListener = new LaunchIMManager.OnVoiceListener() {

		@Override
		public void onStart(int pos) {
			ChatMessage msg = data.get(pos);
			boolean needUpdate = true;
			if (msg.getHasPlayed()) {
				needUpdate = false;
			}
			msg.setPlaying(true);
			msg.setHasPlayed(true);
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					mChatMessageAdapter.notifyDataSetChanged();
				}
			});
			// The database is written only on the first play of a stored message. For example, a
			// message with id 12 and hasPlayed false is saved once; a second play finds hasPlayed
			// true and skips the write. Messages with id 0 or less are never saved here.
			if (msg.id > 0 && needUpdate) {
				ChatManager.getInstance().updateDB(msg);
			}
		}

		@Override
		public void onFinish(int pos) {
			data.get(pos).setPlaying(false);
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					mChatMessageAdapter.notifyDataSetChanged();
				}
			});
		}

	};

	/**
	 * Text messages are only logged when tapped.
	 */
	protected void openTextContent(ChatMessage message) {
		Log.e("TYPE_TEXT", message.content.toString());
	}

	/**
	 * Hands the whole message list and the tapped position to the picture viewer, which picks the
	 * image itself.
	 */
	protected void openPicture(int position) {
		Intent tmpIntent = new Intent(Intent.ACTION_VIEW);
		tmpIntent.putExtra("BUNDLE", data);
		tmpIntent.putExtra("IMAGEPOSITION", position);
		tmpIntent.setClass(this, ShowPictureActivity.class);
		mContext.startActivity(tmpIntent);
	}

	/**
	 * A null or empty path does nothing; otherwise the file is opened with ACTION_VIEW and the
	 * MIME type carried by the message.
	 */
	protected void openFile(ChatMessage message) {
		String path = message.getPath();
		if (!TextUtils.isEmpty(path)) {
			Uri fileUri = Uri.fromFile(new File(path));
			Log.i(TAG, "fileUri:" + fileUri);
			Intent file = new Intent(Intent.ACTION_VIEW);
			file.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			file.setDataAndType(fileUri, message.getMIME());
			mContext.startActivity(file);
		}
	}

	private void LoadMsgData() {
		new LoadMessageAsyn().execute();
	}

	/**
	 * Needs data and currentChatRoom set first: the adapter is built on data, and the title comes
	 * from the room name.
	 */
	private void initView() {

		mAddBtn = (Button) findViewById(R.id.msg_add);
		mAddBtn.setOnClickListener(this);
		// 设置显示语音界面
		mShowVoiceBtn = (Button) findViewById(R.id.msg_voice);
		mShowVoiceBtn.setOnClickListener(this);
		// 设置显示文本界面
		mShowContentBtn = (Button) findViewById(R.id.msg_show_text_btn);
		mShowContentBtn.setOnClickListener(this);
		// 发送语音
		mSendVoice = (Button) findViewById(R.id.msg_send_voice_btn);
		// Every touch event is forwarded to recordVoice with a new callback, and false is returned
		// so the button keeps handling the touch. The switch only swaps the pressed and released
		// backgrounds.
		mSendVoice.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				switch (action) {
				case MotionEvent.ACTION_DOWN:
					mSendVoice.setBackgroundResource(R.drawable.chat_send_down);
					break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					mSendVoice.setBackgroundResource(R.drawable.chat_send);
					break;
				case MotionEvent.ACTION_MOVE:
					break;
				}
				mLaunchIMManager.recordVoice(event, MIN_REC_TIME,
						new ProRecorderStatusCallback());
				return false;
			}
		});
		mSendBar = findViewById(R.id.msg_sendgroup);
		mVoiceBar = findViewById(R.id.msg_voicegroup);
		// 发送文本
		mSend = (Button) findViewById(R.id.msg_send);
		mSend.setOnClickListener(this);
		mWarningTips = findViewById(R.id.msg_warning_tips);
		// Sets the banner from the connectivity at start-up; later changes come through
		// NetWorkBroadcastReceiver.
		mWarningTips.setVisibility(NetTool.isNetConnect(this) ? View.GONE
				: View.VISIBLE);
		mContentTxt = (EditText) findViewById(R.id.msg_content);
		mSubView = (ViewGroup) findViewById(R.id.msg_subview_id);
		mListView = (ListView) findViewById(R.id.msg_listview);
		// Tells a tap from a scroll: DOWN stores the raw Y, and UP or CANCEL counts as a tap when
		// the finger moved less than SPAN_MAX pixels. A tap closes open menus. For example, down
		// at 400 and up at 406 gives a span of 6, which is a tap; up at 430 is a scroll and
		// changes nothing. Any other action sets isTouched, which stops auto-scroll in
		// MSG_UPDATAUI until the finger lifts.
		mListView.setOnTouchListener(new View.OnTouchListener() {

			private float startY;
			private static final int SPAN_MAX = 10;
			private boolean pressDown;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					startY = event.getRawY();
					pressDown = true;
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					isTouched = false;
					float span;
					if (pressDown
							&& Math.abs(span = (event.getRawY() - startY)) < SPAN_MAX) {
						if (hidenMenu()) {
							mChatMessageAdapter.notifyDataSetChanged();
						}
					}
					pressDown = false;
					break;

				default:
					isTouched = true;
					break;
				}
				return false;
			}
		});
		// The same adapter is later given to the overlay list as well, so both lists show the same
		// data.
		mChatMessageAdapter = new ChatMessageAdapter(this, data,
				GoloApplication.getUserId_2(), null);
		mChatMessageAdapter.setItemEntityClick(itemEntityClick);
		mChatMessageAdapter.setItemErrorClick(itemErrorClick);
		mChatMessageAdapter.setItemHeadClick(itemHeadClick);
		mChatMessageAdapter.setItemMenuClick(itemMenuClick);
		mChatMessageAdapter.setItemLongClick(itemLongClick);
		mListView.setAdapter(mChatMessageAdapter);
		mViewPager = (ViewPager) findViewById(R.id.msg_subview_viewpager);
		addViewToViewPager();
		setTitel(currentChatRoom.getName());
		getRightImage().setVisibility(View.GONE);
	}

	/**
	 * Fills the attachment panel pages; item taps go to GlobalClick by position.
	 */
	private void addViewToViewPager() {
		PagerAdapter pAdapter = new ChatPagerAdapter(
				ViewPagerProvider.getViewList(this, false, new GlobalClick()));
		mViewPager.setAdapter(pAdapter);
	}

	/**
	 * The overlay gets its own panel pages, whose taps go to FloatGlobalClick.
	 */
	private void addFloatViewToViewPager() {
		PagerAdapter pAdapter = new ChatPagerAdapter(
				ViewPagerProvider.getFloatViewList(this, new FloatGlobalClick()));
		fViewPager.setAdapter(pAdapter);
	}

	/**
	 * In the overlay, each of the three panel items only shows the diagnosing toast.
	 */
	class FloatGlobalClick implements GlobalAdapter.OnGlobalItemClick {

		private static final int INDEX_REMOTE = 0;
		private static final int INDEX_PICTURE = 1;
		private static final int INDEX_FILE = 2;

		@Override
		public void onClick(View v, int position, long id) {
			Log.i(TAG, "postion:" + position);
			switch (position) {
			case INDEX_REMOTE:
				Toast.makeText(mContext, R.string.remote_diagnosing,
						Toast.LENGTH_SHORT).show();
				break;
			case INDEX_PICTURE:
				Toast.makeText(mContext, R.string.remote_diagnosing,
						Toast.LENGTH_SHORT).show();
				break;
			case INDEX_FILE:
				Toast.makeText(mContext, R.string.remote_diagnosing,
						Toast.LENGTH_SHORT).show();
				break;
			}
		}

	}

	/**
	 * Position 0 sends a diagnosis invitation, 1 opens the picture menu and 2 the file menu; any
	 * other position does nothing.
	 */
	class GlobalClick implements GlobalAdapter.OnGlobalItemClick {

		private static final int INDEX_REMOTE = 0;
		private static final int INDEX_PICTURE = 1;
		private static final int INDEX_FILE = 2;

		@Override
		public void onClick(View v, int position, long id) {
			Log.i(TAG, "postion:" + position);
			switch (position) {
			case INDEX_REMOTE:
				beginDialog();
				break;
			case INDEX_PICTURE:
				showPictureDialog();
				break;
			case INDEX_FILE:
				showFileDialog();
				break;
			}
		}

	}

	/**
	 * Turns auto-play off each time the screen starts; the overlay's zoom button is the only place
	 * in this screen that turns it on.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		ReceiveTask.isAutoPlay = false;
	}

	/**
	 * Sends an invite command whose text is the group name followed by the request string, then
	 * shows the waiting dialog; pressing back on that dialog sends a stop command.
	 */
	public void beginDialog() {
		ChatMessage msg = imManager.creatDiagnoseMsg(currentChatRoom,
				currentChatRoom.publicGroupId, currentChatRoom.publicGroupName,
				currentChatRoom.publicGroupName
						+ mContext.getResources().getString(R.string.request_diagnose),
				imManager.createInviteCMD());
		SendTask.send(msg);
		showDiagnoseWaitDialog(mContext.getString(R.string.remote_begin_waiting));
	}

	/**
	 * Both menus are built on first use and reused. Their buttons report to this activity's
	 * onClick, which passes the id on to clickPic and clickFile.
	 */
	private SelectDialog fSelectDialog;
	private SelectDialog pSelectDialog;

	public void showFileDialog() {
		if (fSelectDialog == null) {
			View view = LayoutInflater.from(ChatMessageActivity.this).inflate(
					R.layout.chat_menu_file, null);
			Button report = (Button) view.findViewById(R.id.menu_file_report);
			Button gallery = (Button) view.findViewById(R.id.menu_file_gallery);
			Button cancel = (Button) view.findViewById(R.id.menu_file_cancel);
			report.setOnClickListener(this);
			gallery.setOnClickListener(this);
			cancel.setOnClickListener(this);
			fSelectDialog = new SelectDialog(mContext,
					R.style.dialog_full);
			fSelectDialog.setContentView(view);
			fSelectDialog.setWindowAnimations(R.style.dialog_anim);
		}
		fSelectDialog.show();
	}

	public void showPictureDialog() {
		if (pSelectDialog == null) {
			View view = LayoutInflater.from(ChatMessageActivity.this).inflate(
					R.layout.chat_menu_picture, null);
			Button camera = (Button) view.findViewById(R.id.menu_picture_camera);
			Button gallery = (Button) view
					.findViewById(R.id.menu_picture_gallery);
			Button cancel = (Button) view
					.findViewById(R.id.menu_picture_cancel);
			camera.setOnClickListener(this);
			gallery.setOnClickListener(this);
			cancel.setOnClickListener(this);
			pSelectDialog = new SelectDialog(mContext,
					R.style.dialog_full);
			pSelectDialog.setContentView(view);
			pSelectDialog.setWindowAnimations(R.style.dialog_anim);
		}
		pSelectDialog.show();
	}

	/**
	 * Writes the list size and each message's room id and content to the log.
	 */
	private void printMsgData() {
		Log.i(TAG, "---size ：" + data.size());
		for (int i = 0; i < data.size(); i++) {
			Log.i(TAG, "---roomId:" + data.get(i).roomId + ", msg:"
					+ data.get(i).content.toString());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	/**
	 * While the overlay is still shown, the shared adapter and voice playback are kept, because
	 * the overlay list still uses them.
	 */
	@Override
	protected void onDestroy() {
		Log.i(TAG, "onDestroy");
		if (currentChatRoom != null) {
			NoticeMessageHandler.subCount();
		}
		if (pSelectDialog != null) {
			pSelectDialog.dismiss();
			pSelectDialog = null;
		}
		if (fSelectDialog != null) {
			fSelectDialog.dismiss();
			fSelectDialog = null;
		}
		if (mVoiceStatusDialog != null) {
			mVoiceStatusDialog.dismiss();
			mVoiceStatusDialog = null;
		}
		if (vFloatingWindow == null) {
			if (mChatMessageAdapter != null) {
				mChatMessageAdapter.destroy();
			}
			mLaunchIMManager.releasePlayVoice();
		}
		// The handler is removed and the receiver unregistered before super.onDestroy(). The
		// handlers' thread ends here unless a floating handler still uses it.
		GoloApplication.removeMessageHandlers(mChatRoomMessageHandler);
		if (mMessageHandlerThread != null && fChatRoomMessageHandler == null) {
			mMessageHandlerThread.quit();
			mMessageHandlerThread = null;
		}
		// mReceiver is null when no room was given, since onCreate then never registers it.
		if (mReceiver != null) {
			unregisterReceiver(mReceiver);
		}
		super.onDestroy();
	}

	/**
	 * clickPic and clickFile run for every id, including the screen's own buttons, and each
	 * ignores ids that are not its own menu buttons.
	 */
	@Override
	public void onClick(View v) {
		long id = v.getId();
		if (id == R.id.msg_add) {
			displayOrHidenSubView();
		} else if (id == R.id.msg_voice) {
			showVoiceBar();
		} else if (id == R.id.msg_show_text_btn) {
			showSendBar();
		} else if (id == R.id.msg_send) {
			String content = mContentTxt.getText().toString();
			if (!TextUtils.isEmpty(content)) {
				mLaunchIMManager.sendTxtMessage(content,
						currentChatRoom.getId(),
						currentChatRoom.publicGroupId,
						currentChatRoom.publicGroupName, null);
				mContentTxt.setText("");
			}
		}
		clickPic(id);
		clickFile(id);
	}

	/**
	 * The text bar and the voice bar are shown one at a time; each of these helpers shows one and
	 * hides the other.
	 */
	private void showSendBar() {
		mSendBar.setVisibility(View.VISIBLE);
		mVoiceBar.setVisibility(View.GONE);
	}
	
	private void fshowSendBar() {
		fSendBar.setVisibility(View.VISIBLE);
		fVoiceBar.setVisibility(View.GONE);
	}

	private void showVoiceBar() {
		mSendBar.setVisibility(View.GONE);
		mVoiceBar.setVisibility(View.VISIBLE);
	}
	
	private void fshowVoiceBar() {
		fSendBar.setVisibility(View.GONE);
		fVoiceBar.setVisibility(View.VISIBLE);
	}

	/**
	 * The report list and the folder browser both use REQUEST_CODE_SELECT_FILE, so their results
	 * are handled alike: the path under EXTRA_FILE is sent as a file.
	 */
	private void clickFile(long id) {
		if (id == R.id.menu_file_report) {
			fSelectDialog.dismiss();
			Intent getFile = new Intent(mContext, MyReport2Activity.class);
			startActivityForResult(getFile, REQUEST_CODE_SELECT_FILE);
		} else if (id == R.id.menu_file_gallery) {
			fSelectDialog.dismiss();
			Intent selectFile = new Intent(mContext, FolderActivity.class);
			startActivityForResult(selectFile, REQUEST_CODE_SELECT_FILE);
		} else if (id == R.id.menu_file_cancel) {
			fSelectDialog.dismiss();
		}
	}

	/**
	 * The camera writes into a file under the user's picture folder on external storage, named
	 * with the yyyy-MM-dd,HH-mm-ss pattern; the capture result comes back as
	 * REQUEST_CODE_TAKE_PICTURE.
	 */
	private void clickPic(long id) {
		if (id == R.id.menu_picture_camera) {
			pSelectDialog.dismiss();
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"yyyy-MM-dd,HH-mm-ss");
			String parent = Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ "/renvenix/xpro431/"
					+ GoloApplication.getUserId_2() + "/picture";
			pictureFile = FileTools.createPictureFile(parent,
					dateFormat.format(new Date()));
			Log.i(TAG, "parent:" + pictureFile.getAbsolutePath());
			Intent takePicture = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			takePicture.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(pictureFile));
			startActivityForResult(takePicture, REQUEST_CODE_TAKE_PICTURE);
		} else if (id == R.id.menu_picture_gallery) {
			pSelectDialog.dismiss();
			Intent selectPicture = new Intent(Intent.ACTION_GET_CONTENT);
			selectPicture.setType("image/*");
			startActivityForResult(selectPicture, REQUEST_CODE_SELECT_PICTURE);
			Log.i(TAG, "menu_picture_gallery");
		} else if (id == R.id.menu_picture_cancel) {
			pSelectDialog.dismiss();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "onActivityResult requestCode:" + requestCode
				+ ", resultCode" + resultCode);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_SELECT_PREVIEW:
				Log.i(TAG, "onActivityResult requestCode REQUEST_CODE_SELECT_PREVIEW:" + requestCode);
				sendPictureFile(data.getData().toString());
				break;
			case REQUEST_CODE_SELECT_PICTURE:
				prewPictureFile(data.getData());
				break;
			case REQUEST_CODE_SELECT_FILE:
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					sendFile(bundle.getString(EXTRA_FILE));
				}
				break;
			case REQUEST_CODE_TAKE_PICTURE:
				if (pictureFile != null && pictureFile.exists()) {
					prewPictureFile(Uri.fromFile(pictureFile));
				}
				break;
			default:
				break;
			}
		} else if (resultCode == RESULT_CANCELED) {
			switch (requestCode) {
			case REQUEST_CODE_TAKE_PICTURE:
				// A cancelled capture deletes the file created for it in clickPic.
				if (pictureFile != null && pictureFile.exists()) {
					pictureFile.delete();
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Stamps a file message with the room's public group and sends it through the manager's
	 * general send path.
	 */
	private void sendFile(String fileName) {
		Log.i(TAG, "sendFile path:" + fileName);
		ChatMessage message = currentChatRoom
				.createMessage(ChatMessage.TYPE_FILE);
		message.setPublicGroupId(currentChatRoom.publicGroupId);
		message.setPublicGroupName(currentChatRoom.publicGroupName);
		message.setPath(fileName);
		mLaunchIMManager.sendMessage(message);
	}

	/**
	 * Same as the single-argument form, but sends through sendPDFMessage and passes on the
	 * callback of the report request.
	 */
	private void sendFile(String fileName, ICallback callback) {
		Log.i(TAG, "sendFile path:" + fileName);
		ChatMessage message = currentChatRoom
				.createMessage(ChatMessage.TYPE_FILE);
		message.setPublicGroupId(currentChatRoom.publicGroupId);
		message.setPublicGroupName(currentChatRoom.publicGroupName);
		message.setPath(fileName);
		mLaunchIMManager.sendPDFMessage(message, callback);
	}

	/**
	 * path is the string form of the URI returned by the preview screen, not a file system path.
	 */
	private void sendPictureFile(String path) {
		Log.i(TAG, "sendPictureFile path:" + path);
		ChatMessage message = currentChatRoom
				.createMessage(ChatMessage.TYPE_PICTURE);
		message.setPublicGroupId(currentChatRoom.publicGroupId);
		message.setPublicGroupName(currentChatRoom.publicGroupName);
		message.setPath(path);
		mLaunchIMManager.sendMessage(message);
	}

	/**
	 * Opens the preview with the picture URI as its data; its result arrives as
	 * REQUEST_CODE_SELECT_PREVIEW.
	 */
	private void prewPictureFile(Uri fromFile) {
		Intent takePreview = new Intent(this, PicturePreviewActivity.class);
		takePreview.setData(fromFile);
		startActivityForResult(takePreview, REQUEST_CODE_SELECT_PREVIEW);
	}

	/**
	 * Toggles by isShown, which is also false when a parent is hidden; in that case the panel is
	 * set visible rather than hidden.
	 */
	private void displayOrHidenSubView() {
		if (mSubView.isShown()) {
			mSubView.setVisibility(View.GONE);
		} else {
			mSubView.setVisibility(View.VISIBLE);
		}
	}
	
	private void fdisplayOrHidenSubView() {
		if (fSubView.isShown()) {
			fSubView.setVisibility(View.GONE);
		} else {
			fSubView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Built on the application context with the system-alert window type and bound to the
	 * manager's recorder; dismissVoiceDialog drops it, so each recording builds a fresh one.
	 */
	public void showVoiceDialog() {
		if (mVoiceStatusDialog == null) {
			mVoiceStatusDialog = new RecordDialog(getApplicationContext(),
					R.style.dialog_full);
			mVoiceStatusDialog.getWindow().setType(
					WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
			mVoiceStatusDialog.setRecord(mLaunchIMManager.getRecorder());
		}
		mVoiceStatusDialog.show();
	}

	public void dismissVoiceDialog() {
		if (mVoiceStatusDialog != null) {
			mVoiceStatusDialog.dismiss();
			mVoiceStatusDialog = null;
		}
	}

	@Override
	public void leftNavClick() {
		finish();
	}

	@Override
	public void rightNavClick() {
	}

	/**
	 * Both handlers are of the same class on the same looper. The screen's handler is registered
	 * in onCreate; creatFloatingWindowForIdiag replaces it with the overlay's handler, and
	 * removeFloatingHandler removes the overlay's handler again.
	 */
	private ChatRoomMessageHandler mChatRoomMessageHandler;
	private ChatRoomMessageHandler fChatRoomMessageHandler;

	private class ChatRoomMessageHandler extends MessageHandler {

		public ChatRoomMessageHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void onMessageAdd(final ChatMessage message) {
			Log.i(TAG, "message speark id:" + message.speakerId
					+ ", message.roomid:" + message.roomId);
			Log.i(TAG, "==============1");
			// Only messages whose roomId equals this room's id are taken; a null roomId is
			// skipped.
			if ((message.roomId != null && message.roomId
					.equals(currentChatRoom.getId()))) {
				Log.i(TAG, "==============2");
				// The add is posted to mHandler before updateUi queues MSG_UPDATAUI on the same
				// handler, so the list grows before the refresh runs.
				mHandler.post(new Runnable() { public void run() { data.add(message); } });
				Log.i(TAG, "==============3");
				updateUi(true);
				Log.i(TAG, "==============4");
				// Diagnosis messages sent by the other side, whose speakerId equals the room id,
				// are passed to imManager to be handled.
				if (message.getType() == ChatMessage.TYPE_DIAG
						&& message.speakerId.equals(currentChatRoom.getId())) {
					imManager.disposeMessage(message);
					Log.i(TAG, "==============5message:" + message.getText());
				}
			}
		}

		@Override
		public void onMessageUpdate(final ChatMessage message) {
			// While a PDF send is pending, the user's own file message reports its outcome. Done
			// or failed clears sendFlag and sends the matching broadcast; other statuses only log.
			// If the overlay is already gone and its handler was kept for this, the handler is
			// removed now.
			if (sendFlag && message.speakerId.equals(GoloApplication.getUserId_2())) {
				// 发送应答消息
				if (message.getType() == ChatMessage.TYPE_FILE) {
					if (message.status.equals(ChatMessage.STATUS.done)) {
						sendFlag = false;
						Log.i(TAG, "----------->done");
						sendBroadcast(new Intent("com.zenmeno.idiag.SendPDFSuccess"));
						if (vFloatingWindow == null && fChatRoomMessageHandler != null) {
							removeFloatingHandler();
						}
					} else if (message.status.equals(ChatMessage.STATUS.failed)) {
						sendFlag = false;
						Log.i(TAG, "----------->failed");
						sendBroadcast(new Intent("com.zenmeno.idiag.SendPDFFail"));
						if (vFloatingWindow == null && fChatRoomMessageHandler != null) {
							removeFloatingHandler();
						}
					} else {
						Log.i(TAG, "----------->init");
					}
				}
			}
			// Replaces the entry with the same id on the main thread and refreshes without
			// scrolling; an update for a message not in the list changes nothing.
			if ((message.roomId != null && message.roomId
					.equals(currentChatRoom.getId()))) {
				mHandler.post(new Runnable() { public void run() {
				for (int i = 0; i < data.size(); i++) {
					if (data.get(i).id == message.id) {
						data.set(i, message);
						updateUi(false);
						break;
					}
				}
				} });
			}
		}

		@Override
		public void onMessageCountUpdate() {

		}

		/**
		 * The move flag travels as msg.obj, so MSG_UPDATAUI can decide whether to scroll.
		 */
		private void updateUi(boolean move) {
			mHandler.obtainMessage(MSG_UPDATAUI, move).sendToTarget();
		}

	}

	/**
	 * Created while the activity is constructed on the main thread, so it uses the main looper;
	 * every dialog, toast and list refresh from background callbacks goes through it.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_DIAGNOSE_FAIL:
				showDiagnoseFailDialog();
				break;
			case MSG_DIAGNOSE_INIT:
				showDiagnoseWaitDialog(mContext
						.getString(R.string.waitforotherstart));
				break;
			case MSG_DIAGNOSE_REFUSE:
				showDiagnoseRefuseDialog((String) msg.obj);
				break;
			case MSG_DIAGNOSE_ERROR:
				Toast.makeText(mContext, (String) msg.obj, Toast.LENGTH_LONG)
						.show();
				break;
			case MSG_DIAGNOSE_NEEDUPDATE:
				// A version-update notice only closes the open diagnosis dialogs.
				if (waitDialog != null && waitDialog.isShowing()) {
					waitDialog.dismiss();
				}
				if (okDialog != null && okDialog.isShowing()) {
					okDialog.dismiss();
				}
				break;
			case MSG_DIAGNOSE_ASKFOR:
				showDiagnoseAskforDialog((String) msg.obj);
				break;
			case MSG_DIAGNOSE_STOP:
				dimissDiagnoseDialog();
				break;
			case MSG_UPDATAUI:
				try {
					Log.i(TAG, "------------1");
					mChatMessageAdapter.notifyDataSetChanged();
					Log.i(TAG, "------------2");
					// Scrolls only when the update asked for it and no finger is on a list;
					// isTouched is set by either list's touch listener.
					if (!isTouched && msg.obj != null && (Boolean) msg.obj) {
						Log.i(TAG, "------------3");
						mListView.setSelection(mListView.getBottom());// 跳到下面
						Log.i(TAG, "------------4");
						if (fListView != null) {
							Log.i(TAG, "------------5");
							fListView.setSelection(fListView.getBottom());// 跳到下面
							Log.i(TAG, "------------6");
						}
						Log.i(TAG, "------------7");
					}
					Log.i(TAG, "------------8");
				} catch (Exception e) {
					Log.e(TAG, "updateUi errro:" + e.getMessage());
					e.printStackTrace();
				}
				Log.i(TAG, "------------9");
				break;
			case MSG_ERROR_FILE_LARGER:
				Toast.makeText(
						mContext,
						ChatMessageActivity.this.getResources().getString(
								R.string.too_big), Toast.LENGTH_LONG).show();
				break;
			}
		};
	};
	/**
	 * Shared by both lists' touch listeners; true from the first non-DOWN event until UP or
	 * CANCEL.
	 */
	private boolean isTouched;
	private InputMethodManager softKeyboard;
	private ViewGroup fSubView;
	private Button fAddBtn;
	private Button fShowVoiceBtn;
	private Button fShowContentBtn;
	private Button voice;
	private Button fSendVoice;
	private Button fSend;
	private View fWarningTips;
	private EditText fContentTxt;
	private ListView fListView;
	private ViewPager fViewPager;

	/**
	 * After a delay of 1000 ms on mHandler, sends the accept command and broadcasts the start
	 * request, with the same extras as the accept button in showDiagnoseAskforDialog.
	 */
	protected void autoAnswerAskfor(final String snKey) {
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				SendTask.send(imManager.creatDiagnoseMsg(currentChatRoom,
						currentChatRoom.publicGroupId,
						currentChatRoom.publicGroupName,
						getResources().getString(R.string.remote_diag_accept),
						imManager.createAcceptCMD()));
				Intent intent = new Intent("com.zenmeno.iDiagServive.startRemoteDiag");
				Bundle remoteDiagBundle = new Bundle();
				remoteDiagBundle.putString("IdentityType", "1");
				remoteDiagBundle.putString("SNKey", snKey);
				remoteDiagBundle.putString("AskFrom", "message");
				remoteDiagBundle.putString("IP", "0");
				remoteDiagBundle.putString("PORT", "0");
				remoteDiagBundle.putString("DOMAI", "");
				remoteDiagBundle.putString("UserID",
						currentChatRoom.getId());
				remoteDiagBundle.putString("NickName",
						currentChatRoom.getName());
				intent.putExtras(remoteDiagBundle);
				sendBroadcast(intent);
			}
		}, 1000);
	}

	/**
	 * Replaces any wait dialog already showing. Back is always consumed; when the dialog is
	 * showing, back also sends a stop command and closes it. Other keys pass through.
	 */
	protected void showDiagnoseWaitDialog(String info) {
		if (waitDialog != null && waitDialog.isShowing()) {
			waitDialog.dismiss();
		}
		waitDialog = new ProgressDialog(getApplicationContext());
		waitDialog.getWindow().setType(
				WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		waitDialog.setMessage(info);
		waitDialog.setCanceledOnTouchOutside(false);
		waitDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				boolean result = false;
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (waitDialog != null && waitDialog.isShowing()) {
						SendTask.send(imManager.creatDiagnoseMsg(
								currentChatRoom, currentChatRoom.publicGroupId,
								currentChatRoom.publicGroupName,
								mContext.getString(R.string.canlce_remotediag),
								imManager.createStopCMD()));
						waitDialog.dismiss();
					}
					result = true;
				}
				return result;
			}

		});
		waitDialog.show();
	}

	/**
	 * Closes the wait dialog and any earlier result dialog, then shows a non-cancelable failure
	 * notice that closes only on OK.
	 */
	protected void showDiagnoseFailDialog() {
		if (waitDialog != null && waitDialog.isShowing()) {
			waitDialog.dismiss();
		}
		if (okDialog != null) {
			okDialog.dismiss();
			okDialog = null;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(
				getApplicationContext());
		builder.setTitle(getResources().getString(R.string.remote_diag_title_name));
		builder.setMessage(getResources().getString(
				R.string.remote_diag_fail));
		builder.setCancelable(false);
		builder.setPositiveButton(
				mContext.getResources().getText(R.string.remote_dialog_ok),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		okDialog = builder.create();
		okDialog.getWindow().setType(
				WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		okDialog.show();
	}

	/**
	 * Same replacement steps as the failure dialog, showing the refusal text given by the other
	 * side.
	 */
	protected void showDiagnoseRefuseDialog(String txt) {
		Log.i(TAG, "showDiagnoseRefuseDialog start");
		if (waitDialog != null && waitDialog.isShowing()) {
			waitDialog.dismiss();
		}
		if (okDialog != null) {
			okDialog.dismiss();
			okDialog = null;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(
				getApplicationContext());
		builder.setTitle(getResources().getString(R.string.remote_diag_title_name));
		builder.setCancelable(false);
		builder.setMessage(txt);
		builder.setPositiveButton(
				mContext.getResources().getText(R.string.remote_dialog_ok),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		okDialog = builder.create();
		okDialog.getWindow().setType(
				WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		okDialog.show();
		Log.i(TAG, "showDiagnoseRefuseDialog end");
	}

	/**
	 * Takes the same steps as the request dialog below, but opens the overlay at once without
	 * asking.
	 */
	private void showDiagnoseAskforDialog() {
		if (waitDialog != null && waitDialog.isShowing()) {
			waitDialog.dismiss();
		}
		if (okDialog != null) {
			okDialog.dismiss();
			okDialog = null;
		}
		creatFloatingWindowForIdiag();
	}

	/**
	 * Accept broadcasts the init request, opens the overlay, sends the accept command and
	 * broadcasts the start request carrying the key. Refuse closes the dialogs and sends the
	 * refuse command. The dialog cannot be cancelled, so one of the two buttons must be used.
	 */
	protected void showDiagnoseAskforDialog(String snKey) {
		final String keyNo = snKey;
		if (waitDialog != null && waitDialog.isShowing()) {
			waitDialog.dismiss();
		}
		if (okDialog != null) {
			okDialog.dismiss();
			okDialog = null;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(
				getApplicationContext());
		builder.setTitle(getResources().getString(R.string.remote_diag));
		builder.setMessage(currentChatRoom.getName()
				+ getResources().getString(R.string.request_remote_diagnose));
		builder.setCancelable(false);
		builder.setPositiveButton(
				getResources().getString(R.string.receive_diagnose),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						sendBroadcast(new Intent("com.zenmeno.iDiagServive.initRemoteDiag"));
						creatFloatingWindowForIdiag();
						SendTask.send(imManager.creatDiagnoseMsg(
								currentChatRoom, currentChatRoom.publicGroupId,
								currentChatRoom.publicGroupName,
								getResources().getString(
										R.string.remote_diag_accept),
								imManager.createAcceptCMD()));
						Intent intent = new Intent("com.zenmeno.iDiagServive.startRemoteDiag");
						Bundle remoteDiagBundle = new Bundle();
						remoteDiagBundle.putString("IdentityType", "1");
						remoteDiagBundle.putString("SNKey", keyNo);
						remoteDiagBundle.putString("AskFrom", "message");
						remoteDiagBundle.putString("IP", "0");
						remoteDiagBundle.putString("PORT", "0");
						remoteDiagBundle.putString("DOMAI", "");
						remoteDiagBundle.putString("UserID",
								currentChatRoom.getId());
						remoteDiagBundle.putString("NickName",
								currentChatRoom.getName());
						intent.putExtras(remoteDiagBundle);
						sendBroadcast(intent);
					}
				})
				.setNegativeButton(
						getResources().getString(R.string.diagnose_refuse),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								if (waitDialog != null && waitDialog.isShowing()) {
									waitDialog.dismiss();
								}
								dialog.dismiss();
								SendTask.send(imManager.creatDiagnoseMsg(
										currentChatRoom,
										currentChatRoom.publicGroupId,
										currentChatRoom.publicGroupName,
										getResources().getString(
												R.string.remote_diag_refuse_1),
										imManager.createRefuseCMD()));
							}
						});
		okDialog = builder.create();
		okDialog.getWindow().setType(
				WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		okDialog.show();
	}

	private WindowManager.LayoutParams wmParams;
	private View vFloatingWindow;
	private WindowManager mWindowManager;
	private View body;
	private ImageView halfFull;

	/**
	 * Registers nothing; the only receiver of this screen is added in registerNetWorkChang.
	 */
	private void registerBroadcastReceiver() {
	}

	/**
	 * Detaches the screen's handler and any earlier overlay handler, removes an earlier overlay
	 * and its notice count, then adds a new overlay and registers a new overlay handler.
	 * Afterwards the only handler of this activity in the application list is the new overlay
	 * handler.
	 */
	@SuppressWarnings("deprecation")
	private void creatFloatingWindowForIdiag() {
		GoloApplication.removeMessageHandlers(mChatRoomMessageHandler);
		// An overlay already shown (a second request accepted) is replaced: its window and
		// handler are removed first.
		GoloApplication.removeMessageHandlers(fChatRoomMessageHandler);
		if (vFloatingWindow != null) {
			// mWindowManager is set here before vFloatingWindow is first assigned, so it is
			// non-null whenever an overlay exists.
			mWindowManager.removeView(vFloatingWindow);
			NoticeMessageHandler.subCount();
		}
		mWindowManager = (WindowManager) getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		wmParams = new WindowManager.LayoutParams();
		initFloatView();
		setFloatWindows(wmParams);

		mWindowManager.addView(vFloatingWindow, wmParams);
		// The thread may have been quit by onDestroy or removeFloatingHandler, so it is started
		// again before the new handler needs its looper.
		if (mMessageHandlerThread == null) {
			mMessageHandlerThread = new MessageHandlerThread("MessageRoom");
		}
		fChatRoomMessageHandler = new ChatRoomMessageHandler(
				mMessageHandlerThread.getLooper());
		GoloApplication.addMessageHandlers(fChatRoomMessageHandler);
		NoticeMessageHandler.addCount();
	}

	/**
	 * Reads the height through mWindowManager, so it works only after creatFloatingWindowForIdiag;
	 * both callers are reachable only from the overlay.
	 */
	private int getScreenHeight() {
		DisplayMetrics dm = new DisplayMetrics();
		mWindowManager.getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}

	/**
	 * Anchors the overlay to the bottom-left at full width and half the screen height; on a
	 * 1920-pixel-tall screen, height is 960. Gravity BOTTOM makes y an offset up from the bottom
	 * edge.
	 */
	private void setFloatWindows(WindowManager.LayoutParams wmParams) {
		wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		wmParams.format = PixelFormat.RGBA_8888;
		wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		wmParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
		wmParams.x = 0;
		wmParams.y = 0;

		DisplayMetrics dm = new DisplayMetrics();
		mWindowManager.getDefaultDisplay().getMetrics(dm);
		wmParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		wmParams.height = dm.heightPixels / 2;
	}

	/**
	 * Raw Y where the current title-bar drag began, and the screen height read at that DOWN;
	 * moveFloatWindow uses both.
	 */
	private float floatWindowY;
	private int screenH;

	/**
	 * The overlay uses the same view ids as the screen (msg_add, msg_send and so on), so its
	 * buttons use FloatonClick rather than this activity's onClick, which would act on the
	 * screen's views.
	 */
	private void initFloatView() {
		vFloatingWindow = LayoutInflater.from(mContext).inflate(
				R.layout.floating_im, null);
		vFloatingWindow.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					// An outside touch switches the window flags to the fixed value 40, and the
					// layout is updated only when the value actually changes. The text field's
					// listener switches them to 262176, so the two listeners alternate between
					// these two values.
					if (wmParams.flags != 40) {
						wmParams.flags = 40;
						mWindowManager.updateViewLayout(vFloatingWindow,
								wmParams);
					}
				}
				return false;
			}
		});
		body = vFloatingWindow.findViewById(R.id.msg_floating_body);
		halfFull = (ImageView) vFloatingWindow
				.findViewById(R.id.msg_floating_half_full);
		// The tag is a Boolean that is true while the overlay is at full height; the zoom button
		// reads it to restore the right height.
		halfFull.setTag(false);
		halfFull.setOnClickListener(new FloatonClick());
		zoom = (ImageView) vFloatingWindow.findViewById(R.id.msg_floating_zoom);
		zoom.setOnClickListener(new FloatonClick());
		exit = (ImageView) vFloatingWindow.findViewById(R.id.msg_floating_exit);
		exit.setOnClickListener(new FloatonClick());
		title = (TextView) vFloatingWindow
				.findViewById(R.id.msg_floating_title);
		title.setText(currentChatRoom.getName());
		titleBar = vFloatingWindow.findViewById(R.id.msg_floating_titlebar);
		// The title bar consumes all its touches to drag the overlay.
		titleBar.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				moveFloatWindow(event);
				return true;
			}
		});
		fAddBtn = (Button) vFloatingWindow.findViewById(R.id.msg_add);
		fAddBtn.setOnClickListener(new FloatonClick());
		fShowVoiceBtn = (Button) vFloatingWindow.findViewById(R.id.msg_voice);
		fShowVoiceBtn.setOnClickListener(new FloatonClick());
		fShowContentBtn = (Button) vFloatingWindow.findViewById(R.id.msg_show_text_btn);
		fShowContentBtn.setOnClickListener(new FloatonClick());
		voice = (Button) vFloatingWindow.findViewById(R.id.msg_floating_voice);
		voice.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mLaunchIMManager.recordVoice(event, MIN_REC_TIME,
						new ProRecorderStatusCallback());
				return false;
			}
		});
		// The voice button's background is an animation drawable, started from frame index 2.
		voice.setBackgroundResource(R.anim.carmode_talk_gray);
		AnimationDrawable animationDrawable = (AnimationDrawable) voice
				.getBackground();
		animationDrawable.selectDrawable(2);
		animationDrawable.start();
		fSendVoice = (Button) vFloatingWindow.findViewById(R.id.msg_send_voice_btn);
		fSendVoice.setOnTouchListener(new FloatonTouch());
		fSendBar = vFloatingWindow.findViewById(R.id.msg_sendgroup);
		fVoiceBar = vFloatingWindow.findViewById(R.id.msg_voicegroup);
		fSend = (Button) vFloatingWindow.findViewById(R.id.msg_send);
		fSend.setOnClickListener(new FloatonClick());
		fWarningTips = vFloatingWindow.findViewById(R.id.msg_warning_tips);
		fWarningTips.setVisibility(NetTool.isNetConnect(this) ? View.GONE
				: View.VISIBLE);
		fContentTxt = (EditText) vFloatingWindow.findViewById(R.id.msg_content);
		fContentTxt.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touching the text field switches the flags to the other fixed value and opens
				// the keyboard on DOWN; false lets the field still take the touch.
				if(wmParams.flags != 262176)
				{
					wmParams.flags = 262176;
					mWindowManager.updateViewLayout(vFloatingWindow,
							wmParams);
				}
				if(event.getAction() == MotionEvent.ACTION_DOWN)
				{
					showKeyboard(fContentTxt);
				}
				return false;
			}
		});
		fSubView = (ViewGroup) vFloatingWindow.findViewById(R.id.msg_subview_id);
		fListView = (ListView) vFloatingWindow.findViewById(R.id.msg_listview);
		// Same tap-versus-scroll logic as the main list; it refreshes mChatMessageAdapter, which
		// both lists share.
		fListView.setOnTouchListener(new View.OnTouchListener() {

			private float startY;
			private static final int SPAN_MAX = 10;
			private boolean pressDown;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					startY = event.getRawY();
					pressDown = true;
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					isTouched = false;
					float span;
					if (pressDown
							&& Math.abs(span = (event.getRawY() - startY)) < SPAN_MAX) {
						if (hidenMenu()) {
							mChatMessageAdapter.notifyDataSetChanged();
						}
					}
					pressDown = false;
					break;
				default:
					isTouched = true;
					break;
				}
				return false;
			}
		});
		// Sharing the adapter means one notifyDataSetChanged refreshes both lists.
		fListView.setAdapter(mChatMessageAdapter);
		fViewPager = (ViewPager) vFloatingWindow.findViewById(R.id.msg_subview_viewpager);
		addFloatViewToViewPager();
	}

	/**
	 * The overlay can only be dragged while collapsed (body hidden) and after the finger has moved
	 * more than 5 pixels from the DOWN point. Because the gravity is BOTTOM, y is the distance
	 * from the screen bottom: with screenH 1920 and the finger at raw Y 1500, y becomes 420.
	 */
	protected void moveFloatWindow(MotionEvent event) {
		Log.i(TAG, "event.getAction():" + event.getAction());
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			titleBar.requestFocus();
			floatWindowY = event.getRawY();
			Log.i(TAG, "ACTION_DOWN:" + floatWindowY + ", wmParams.y :"
					+ wmParams.y + ", vFloatingWindow.getY();"
					+ vFloatingWindow.getY());
			screenH = getScreenHeight();
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			floatWindowY = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			float span;
			Log.i(TAG,
					"move:" + event.getRawY() + ", span:"
							+ (span = (event.getRawY() - floatWindowY)));

			if (Math.abs(span) > 5 && !body.isShown()) {
				wmParams.y = screenH - (int) (event.getRawY());
				Log.i(TAG, "wmParams.y:" + wmParams.y);
				mWindowManager.updateViewLayout(vFloatingWindow, wmParams);
			}
			break;
		}
	}

	/**
	 * An anonymous subclass reports diagnosis events; the UI part of each goes through mHandler
	 * messages, and the listener methods also send commands and broadcasts.
	 */
	private void initRemoteDiagManager() {
		imManager = new ProImRemoteDiagnose(mContext) {

			@Override
			public void onRefuseListener(String text) {
				mHandler.obtainMessage(MSG_DIAGNOSE_REFUSE, text)
						.sendToTarget();
				Log.i(TAG, "MSG_DIAGNOSE_REFUSE onRefuseListener :" + text);
				Log.i(TAG, "Message :"
						+ currentChatRoom.getId() + ", requestid:"
						+ currentChatRoom.request_id);
				// A refusal reports handle code 4 for the room's request and clears the handle
				// listener; exitFloatingMode reports code 2 the same way.
				mLaunchIMManager.remoteDiagnoseHandle(
						currentChatRoom.getId(),
						currentChatRoom.request_id,
						4);
				mLaunchIMManager.setRemoteDiagnoseHandleListener(null);
			}

			@Override
			public void onNeedUpdateListener(int type) {
				mHandler.obtainMessage(MSG_DIAGNOSE_NEEDUPDATE, type)
						.sendToTarget();
				// When an update is needed, a stop command goes to the other side and the
				// stop-link broadcast is sent.
				SendTask.send(imManager.creatDiagnoseMsg(
						currentChatRoom, currentChatRoom.publicGroupId,
						currentChatRoom.publicGroupName,
						getString(R.string.you_need_update),
						imManager.createStopCMD()));
				Intent intentStop = new Intent("com.zenmeno.golo.StopIMLink");
				sendBroadcast(intentStop);
				Log.i(TAG,
						"MSG_DIAGNOSE_NEEDUPDATE onNeedUpdateListener type:"
								+ type);
			}

			@Override
			public void onStopListener() {
				mHandler.sendEmptyMessage(MSG_DIAGNOSE_STOP);
				Intent intentStop = new Intent("com.zenmeno.golo.StopIMLink");
				sendBroadcast(intentStop);
				Log.i(TAG, "MSG_DIAGNOSE_STOP onStopListener type:");
			}

			@Override
			public void onFailListener() {
				mHandler.sendEmptyMessage(MSG_DIAGNOSE_FAIL);
				Log.i(TAG, "MSG_DIAGNOSE_FAIL onFailListener");
			}

			@Override
			public void onErrorListener(String errorMessage) {
				mHandler.obtainMessage(MSG_DIAGNOSE_ERROR, errorMessage)
						.sendToTarget();
				Log.i(TAG,
						"MSG_DIAGNOSE_ERROR onErrorListener :" + errorMessage);
			}

			@Override
			public void onAskForListener(String snKey) {
				mHandler.obtainMessage(MSG_DIAGNOSE_ASKFOR, snKey)
						.sendToTarget();
				Log.i(TAG, "MSG_DIAGNOSE_ASKFOR onAskForListener :" + snKey);
			}

			@Override
			public void onAcceptListener(String snKey) {
				// Saves the key in shared preferences before the init broadcast, then shows the
				// waiting dialog through MSG_DIAGNOSE_INIT.
				SharedPreference.getInstance().saveString(mContext,
						"REMOTE_SN_KEY", snKey);
				mContext.sendBroadcast(new Intent("com.zenmeno.iDiagServive.initRemoteDiag"));
				mHandler.sendEmptyMessage(MSG_DIAGNOSE_INIT);
				Log.i(TAG, "MSG_DIAGNOSE_INIT onAcceptListener");
			}
		};
	}

	/**
	 * Auto-play is turned off on every tap, including the one that only arms exitFlag.
	 */
	public void exitFloating() {
		ReceiveTask.isAutoPlay = false;
		if (exitFlag) {
			exitFloatingMode();
			sendBroadcast(new Intent("com.zenmeno.iDiagServive.stopRemoteDiag"));
			exitFlag = false;
		} else {
			exitFlag = true;
			Toast.makeText(mContext, R.string.exit_toast, Toast.LENGTH_LONG)
					.show();
			// a second tap within 5 seconds really exits
			new Thread() {
				public void run() {
					try {
						Thread.sleep(5000);
						exitFlag = false;
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				};
			}.start();

		}
	}

	/**
	 * Clears both tracked dialogs and then leaves overlay mode.
	 */
	protected void dimissDiagnoseDialog() {
		if (waitDialog != null) {
			waitDialog.dismiss();
			waitDialog = null;
		}
		if (okDialog != null) {
			okDialog.dismiss();
			okDialog = null;
		}
		exitFloatingMode();
	}

	/**
	 * Callbacks from LaunchIMManager about the running diagnosis. Every callback that ends the
	 * session goes through exitFloatingMode.
	 */
	private LaunchIMManager.DiagnoseStatusListener mDiagnoseStatusListener = new LaunchIMManager.DiagnoseStatusListener() {

		@Override
		public void exitCommondCode(int code) {
			Log.d(TAG, "com.zenmeno.idiag.CommondCode=" + code);
			// Code 1 also tells the other side to stop; any code closes the overlay.
			if (code == 1) {
				SendTask.send(imManager.creatDiagnoseMsg(
						currentChatRoom, currentChatRoom.publicGroupId,
						currentChatRoom.publicGroupName,
						mContext.getString(R.string.canlce_remotediag),
						imManager.createStopCMD()));
			}
			exitFloatingMode();
		}

		@Override
		public void remoteReport(String path) {
			Log.d(TAG, "Report->filepath=" + path);
			sendDiagTexy(path);
		}

		@Override
		public void remoteReport_PDF(final String filePath, ICallback callback) {
			Log.d(TAG, "PDF->filepath=" + filePath);
			// sendFlag is set before the send starts, so an exitFloatingMode that runs while the
			// file is uploading keeps the overlay handler that reports the outcome.
			sendFlag = true;
			sendPDFFile(filePath, callback);
		}

		@Override
		public void removeFloatingWindow() {
			Log.i(TAG, "---->RemoveFloatingWindow");
			exitFloatingMode();
		}

		@Override
		public void startGoloWithMiniDiag(String ip, int port, String domain) {
			// 发送给对方 让他启动MiniDiag
			Log.i(TAG, "发送给对方 让他启动MiniDiag");
			SendTask.send(imManager.creatDiagnoseMsg(
					currentChatRoom, currentChatRoom.publicGroupId,
					currentChatRoom.publicGroupName,
					getResources().getString(R.string.remote_diag_start),
					imManager.CreateStartCMD(ip, port + "", domain)));
		}

		@Override
		public void stopToConnect() {
			Log.i(TAG, "stopToConnect");
			SendTask.send(imManager.creatDiagnoseMsg(
					currentChatRoom, currentChatRoom.publicGroupId,
					currentChatRoom.publicGroupName,
					getString(R.string.stop_remote),
					imManager.createStopCMD()));
			exitFloatingMode();
		}

	};

	/**
	 * Files larger than 5120 KB, after integer division, are rejected. For example, 6,000,000
	 * bytes gives 5859 KB and is rejected with sendFlag reset and the too-big toast; 5,243,903
	 * bytes gives 5120 KB and is sent. A missing file has length 0 and is sent.
	 */
	private void sendPDFFile(String filepath, ICallback callback2) {
		Log.d(TAG, "PDF->filepath=" + filepath);
		File temp = new File(filepath);
		if (temp.length() / 1024 > 1024 * 5) {
			sendFlag = false;
			mHandler.sendEmptyMessage(MSG_ERROR_FILE_LARGER);
		} else {
			sendFile(filepath, callback2);
		}
	}

	/**
	 * Sends the report text as a text message through SendTask, not through LaunchIMManager.
	 */
	public void sendDiagTexy(String mText) {
		ChatMessage textMsg = currentChatRoom
				.createMessage(ChatMessage.TYPE_TEXT);
		textMsg.setText(mText);
		textMsg.setPublicGroupId(currentChatRoom.publicGroupId);
		textMsg.setPublicGroupName(currentChatRoom.publicGroupName);
		SendTask.send(textMsg);
	}

	/**
	 * Focus is requested first so the window token used for the toggle belongs to the focused
	 * view.
	 */
	protected void showKeyboard(View view) {
		view.requestFocus();
		getKeyboard().toggleSoftInputFromWindow(view.getWindowToken(),
				InputMethodManager.SHOW_IMPLICIT, 1);

	}

	/**
	 * Looked up once and cached in softKeyboard.
	 */
	private InputMethodManager getKeyboard() {
		if (softKeyboard == null) {
			softKeyboard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		return softKeyboard;
	}

	/** The overlay's handler goes; the screen's own handler takes the messages again, or, once the screen is destroyed, the handlers' thread ends. */
	private void removeFloatingHandler() {
		GoloApplication.removeMessageHandlers(fChatRoomMessageHandler);
		fChatRoomMessageHandler = null;
		// When the screen is already destroyed, the thread is still alive here, because onDestroy
		// does not quit it while fChatRoomMessageHandler is set.
		if (isDestroyed()) mMessageHandlerThread.quit(); else GoloApplication.addMessageHandlers(mChatRoomMessageHandler);
	}

	/**
	 * Removes the overlay and its notice count if one is shown. The overlay handler is kept while
	 * a PDF send is pending, and onMessageUpdate removes it once done or failed arrives. The
	 * handle report runs even when no overlay was shown.
	 */
	protected void exitFloatingMode() {
		if (vFloatingWindow != null) {
			mWindowManager.removeView(vFloatingWindow);
			vFloatingWindow = null;
			NoticeMessageHandler.subCount();
		}
		if(!sendFlag && fChatRoomMessageHandler != null)
		{
			removeFloatingHandler();
		}
		Log.i(TAG, "Message :" + currentChatRoom.getId() + ", requestid:" + currentChatRoom.request_id);
		mLaunchIMManager.remoteDiagnoseHandle(
				currentChatRoom.getId(), currentChatRoom.request_id,
				2);
		mLaunchIMManager.setRemoteDiagnoseHandleListener(null);
	}

	/**
	 * Voice callbacks for both send buttons: the recording dialog is shown on start and closed on
	 * every outcome, and a finished recording is sent to this room.
	 */
	private class ProRecorderStatusCallback implements RecorderHelper.RecorderStatusCallback {

		@Override
		public void start() {
			showVoiceDialog();
		}

		@Override
		public void end() {
			dismissVoiceDialog();
		}

		@Override
		public void lessMinTime() {
			dismissVoiceDialog();
			Toast.makeText(mContext, R.string.share_voice_too_short,
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public void recordError(String error) {
			dismissVoiceDialog();
			Log.i(TAG, "recordError:" + error);
		}

		@Override
		public void recordfinish(String path) {
			dismissVoiceDialog();
			mLaunchIMManager.sendVoiceMessage(path, currentChatRoom.getId(),
					currentChatRoom.publicGroupId,
					currentChatRoom.publicGroupName, null);
		}
	}

	/**
	 * Same as ProRecorderStatusCallback, but without the recording dialog.
	 */
	private class FloatProRecorderStatusCallback implements RecorderHelper.RecorderStatusCallback {

		@Override
		public void start() {
		}

		@Override
		public void end() {
		}

		@Override
		public void lessMinTime() {
			Toast.makeText(mContext, R.string.share_voice_too_short,
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public void recordError(String error) {
			Log.i(TAG, "recordError:" + error);
		}

		@Override
		public void recordfinish(String path) {
			mLaunchIMManager.sendVoiceMessage(path, currentChatRoom.getId(),
					currentChatRoom.publicGroupId,
					currentChatRoom.publicGroupName, null);
		}
	}
	
	/**
	 * Half/full switches between full screen height and half of it; on a 1920-pixel screen, 960
	 * becomes 1920 with the tag true, and any height not below 1920 goes back to 960. Zoom
	 * collapses the overlay to a wrap-content bar with the talk button and auto-play on, or
	 * expands it to the height recorded in the tag with gravity reset.
	 */
	private class FloatonClick implements View.OnClickListener
	{
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.msg_floating_half_full) {
				int screenHeight = getScreenHeight();
				if (wmParams.height < screenHeight) {
					wmParams.height = screenHeight;
					halfFull.setTag(true);
					halfFull.setBackgroundResource(R.drawable.msg_floating_half);
				} else {
					wmParams.height = screenHeight / 2;
					halfFull.setTag(false);
					halfFull.setBackgroundResource(R.drawable.msg_floating_full);
				}
				mWindowManager.updateViewLayout(vFloatingWindow, wmParams);
			} else if (id == R.id.msg_floating_zoom) {
				if (body.isShown()) {
					ReceiveTask.isAutoPlay = true;
					wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
					voice.setVisibility(View.VISIBLE);
					body.setVisibility(View.GONE);
					halfFull.setVisibility(View.GONE);
					zoom.setBackgroundResource(R.drawable.msg_floating_room_out);
				} else {
					ReceiveTask.isAutoPlay = false;
					voice.setVisibility(View.INVISIBLE);
					if ((Boolean) halfFull.getTag()) {
						wmParams.height = getScreenHeight();
					} else {
						wmParams.height = getScreenHeight() / 2;
					}
					body.setVisibility(View.VISIBLE);
					halfFull.setVisibility(View.VISIBLE);
					zoom.setBackgroundResource(R.drawable.msg_floating_room_in);
					wmParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
				}
				mWindowManager.updateViewLayout(vFloatingWindow, wmParams);
			}
			else if (id == R.id.msg_add) 
			{
				fdisplayOrHidenSubView();
			} 
			else if (id == R.id.msg_voice) 
			{
				fshowVoiceBar();
			} 
			else if (id == R.id.msg_show_text_btn) 
			{
				fshowSendBar();
			}
			else if (id == R.id.msg_send)
			{
				String content = fContentTxt.getText().toString();
				if (!TextUtils.isEmpty(content)) {
					mLaunchIMManager.sendTxtMessage(content,
							currentChatRoom.getId(),
							currentChatRoom.publicGroupId,
							currentChatRoom.publicGroupName, null);
					fContentTxt.setText("");
				}
			}
			else if (id == R.id.msg_floating_exit) {
				exitFloating();
			}
		}
		
		
	}
	
	/**
	 * Swaps the overlay's button backgrounds on press and release, and forwards every event to
	 * recordVoice with a ProRecorderStatusCallback, so the recording dialog also appears from the
	 * overlay.
	 */
	private class FloatonTouch implements View.OnTouchListener 
	{
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int action = event.getAction();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				fSendVoice.setBackgroundResource(R.drawable.chat_send_down);
				fShowContentBtn.setBackgroundResource(R.drawable.chat_voice_logo_in_3);
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				fSendVoice.setBackgroundResource(R.drawable.chat_send);
				fShowContentBtn.setBackgroundResource(R.drawable.chat_activity_btn_text);
				break;
			case MotionEvent.ACTION_MOVE:
				break;
			}
			mLaunchIMManager.recordVoice(event, MIN_REC_TIME,
					new ProRecorderStatusCallback());
			return false;
		}
	}

	private ViewPager mViewPager;

	private View mSendBar;
	private View mVoiceBar;
	private View fSendBar;
	private View fVoiceBar;

	/**
	 * Starts in its constructor, so callers can build handlers on getLooper at once; onDestroy or
	 * removeFloatingHandler quits it.
	 */
	private class MessageHandlerThread extends HandlerThread {
		public MessageHandlerThread(String name) {
			super(name);
			start();
		}
	}

	private class LoadMessageAsyn extends AsyncTask<Void, Void, List<ChatMessage>> {
		@Override
		protected List<ChatMessage> doInBackground(Void... params) {
			// This runs off the main thread. It marks the room as read; the list is replaced on
			// the main thread in onPostExecute.
			ChatManager.getInstance().markAsRead(currentChatRoom.getId(),
					currentChatRoom.getType().name());
			return ChatManager.getInstance().getChatList(currentChatRoom);
		}

		@Override
		protected void onPostExecute(List<ChatMessage> result) {
			// Refills data in place rather than assigning a new list, so the list object passed to
			// the adapter stays the one that holds the loaded messages.
			data.clear();
			data.addAll(result);
			mChatMessageAdapter.notifyDataSetChanged();
			mListView.setSelection(mListView.getBottom());// 跳到下面
			if(fListView != null)
			{
				fListView.setSelection(fListView.getBottom());// 跳到下面
			}
		}

	}
}
