/*
 * Shows one chat room's conversation and runs the remote-diagnosis handshake over it. Messages are
 * loaded once on a background task. After that they arrive live through a ChatRoomMessageHandler
 * on its own HandlerThread, which forwards every change to the main-thread mHandler; mHandler is
 * where the shared data list and the adapter are updated. Text, voice, camera, gallery and file
 * input all end in LaunchIMManager send calls, and picker results come back through
 * onActivityResult, which onFragmentResult also reaches. Remote-diagnosis callbacks from imManager
 * post MSG_DIAGNOSE_* codes to mHandler, which shows the dialogs, and a two-minute timeout is
 * armed when an invite is sent and removed by each callback. onCreate needs a non-null "chatroom"
 * argument, because onActivityCreated, both loaders and every send path read currentChatRoom.
 */
package com.renvenix.x431pro.activity.golo.tab;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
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
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.renvenix.framework.utils.NToast;
import com.renvenix.golo3.utils.RecorderHelper;
import com.renvenix.newgolo.GoloApplication;
import com.renvenix.newgolo.Listeners.NoticeMessageHandler;
import com.renvenix.newgolo.Tool.NetTool;
import com.renvenix.newgolo.activity.PicturePreviewActivity;
import com.renvenix.newgolo.activity.ShowPictureActivity;
import com.renvenix.newgolo.adapter.ChatMessageAdapter;
import com.renvenix.newgolo.adapter.ChatPagerAdapter;
import com.renvenix.newgolo.adapter.GlobalAdapter;
import com.renvenix.newgolo.db.CustemInfoDB;
import com.renvenix.newgolo.fragment.InfaceMessageCallBack;
import com.renvenix.newgolo.handler.MessageHandler;
import com.renvenix.newgolo.manager.GoloLightManager;
import com.renvenix.newgolo.manager.LaunchIMManager;
import com.renvenix.newgolo.manager.ProImRemoteDiagnose;
import com.renvenix.newgolo.model.ChatManager;
import com.renvenix.newgolo.model.ChatMessage;
import com.renvenix.newgolo.model.ChatRoom;
import com.renvenix.newgolo.model.ICallback;
import com.renvenix.newgolo.provider.ViewPagerProvider;
import com.renvenix.newgolo.task.SendTask;
import com.renvenix.newgolo.utils.FileTools;
import com.renvenix.newgolo.widget.RecordDialog;
import com.renvenix.newgolo.widget.SelectDialog;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.golo.function.GoloFunctionActivity;
import com.renvenix.x431pro.activity.golo.listenter.InfaceFragmentParent;
import com.renvenix.x431pro.activity.golo.listenter.OnActivityResultListenter;
import com.renvenix.x431pro.common.RemoteDiagObserve;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.renvenix.x431pro.widget.dialog.MessageDialog;
import com.renvenix.x431pro.widget.dialog.SelectMessageDialog;
import com.mibevik.expedition.pro.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lint is silenced for the anonymous Handler subclasses held in fields and for the
 * SimpleDateFormat built without a Locale in clickPopItem.
 */
@SuppressLint({"HandlerLeak", "SimpleDateFormat"})
public class ProMessageFragment extends BaseFragment implements View.OnClickListener ,InfaceMessageCallBack,OnActivityResultListenter{
	// Tag used for this fragment's log lines; some error paths log under a separate literal tag
	// instead.
	public static final String TAG = ProMessageFragment.class.getName();

	public static final String ROOMID_1 ="1079500";
	private Context mContext;

	// Read from the "isRemote" argument; it only selects which page set addViewToViewPager asks
	// ViewPagerProvider for.
	private boolean isRemoteMessageFragment=false;
	// Read from the "LaunchRemote" argument, and only when the chat room is present; when true,
	// onActivityCreated sends a diagnosis invite as soon as the fragment is shown.
	private boolean isLaunchRemote=false;
	// Host activity cast to the result-forwarding interface. While it is registered, results the
	// activity receives are routed back through onFragmentResult.
	private InfaceFragmentParent infaceFragmentParent = null;

	private NetWorkBroadcastReceiver mReceiver;

	// The request codes only need to differ from each other, because onActivityResult switches on
	// them. Gallery and camera both lead to the preview request, and only the preview result
	// actually sends a picture.
	private static final int REQUEST_CODE_SELECT_PICTURE = 0;
	private static final int REQUEST_CODE_TAKE_PICTURE = 1;
	// Bundle key under which the file-picker activity returns the chosen file path.
	private static final String EXTRA_FILE = "file";
	private static final int REQUEST_CODE_SELECT_FILE = 4;
	private static final int REQUEST_CODE_SELECT_PREVIEW = 5;

	// "what" codes for mHandler. They share no handler with outsideHandler, so the overlap with
	// its 0 and 1 codes causes no conflict.
	private static final int MSG_ADD_DATA = 12;
	private static final int MSG_DIAGNOSE_FAIL = 1;
	private static final int MSG_DIAGNOSE_INIT = 2;
	private static final int MSG_DIAGNOSE_REFUSE = 3;
	private static final int MSG_DIAGNOSE_ERROR = 4;
	private static final int MSG_DIAGNOSE_NEEDUPDATE = 5;
	private static final int MSG_DIAGNOSE_ASKFOR = 7;
	private static final int MSG_DIAGNOSE_STOP = 8;
	private static final int MSG_UPDATAUI = 9;
	private static final int MSG_DIAGNOSE_TIMEOUT = 11;
	// Minimum recording length passed to every recordVoice call. A shorter recording ends in
	// ProRecorderStatusCallback.lessMinTime.
	private static final int MIN_REC_TIME = 2000;

	private InputMethodManager softKeyboard;
	// The room this fragment shows, taken from the arguments. Its id filters incoming messages,
	// and its public group fields are stamped on every outgoing message.
	private ChatRoom currentChatRoom;
	private ChatRoomMessageHandler mChatRoomMessageHandler;
	private SelectDialog pSelectDialog;
	private SelectDialog fSelectDialog;
	private RecordDialog mVoiceStatusDialog;
	// Created in onCreate only when a chat room was supplied. Its overridden listeners turn
	// diagnosis replies into mHandler messages.
	public ProImRemoteDiagnose imManager;
	// Output target of the camera intent. It is kept until the result arrives, so it can then be
	// previewed on success or deleted on cancel.
	private File pictureFile;
	// List shared with mChatMessageAdapter. LoadMessageAsyn replaces it wholesale; otherwise
	// mHandler messages and the item callbacks mutate it in place.
	private ArrayList<ChatMessage> data;
	private LaunchIMManager mLaunchIMManager;
	private ChatMessageAdapter mChatMessageAdapter;
	// At most one remote-diagnosis message dialog is kept. Each path that creates a new one first
	// dismisses the old one through dimissDialog.
	private MessageDialog okDialog;
	private Button mSendVoice; // 录音按钮
	private Button mAddBtn; // 拓展按钮
	private Button mSend; // 发送按钮
	private Button mShowContentBtn;//切换到文字
	private Button mShowVoiceBtn;//切换到语音
	private View mWarningTips;

	private EditText mContentTxt; // 输入框
	private ListView mListView; // 会话内容框
	private ViewGroup mSubView; // 拓展区
	private ViewPager mViewPager;//拓展区
	private View mSendBar; // 正常发送区
	private View mVoiceBar; // 语音发送区

	// Supplies the looper for mChatRoomMessageHandler, so incoming chat events are handled off the
	// main thread; onDestroy quits it.
	private MessageHandlerThread mMessageHandlerThread;

	private CustemInfoDB mCustemInfoDB;

	// Delay in milliseconds (120000 = two minutes) before MSG_DIAGNOSE_TIMEOUT fires after an
	// invite or after choosing to wait again.
	private static final int MAX_WAIT_TIME = 120000;

	// Set while a list touch gesture is in progress past ACTION_DOWN, and cleared on up or cancel.
	// While it is set, incoming messages do not auto-scroll the list, so the user's scroll
	// position is kept.
	private boolean isTouched;

    // Created with the no-argument constructor, so it runs on the looper of the thread that
    // constructs the fragment. Every branch is skipped once the fragment is no longer added, so
    // messages that land after detach do nothing.
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (isAdded()) {
                switch (msg.what) {
                    case MSG_DIAGNOSE_FAIL:
                        showDialogForRemoteDiag(R.string.remote_diag_fail);
                        break;
                    case MSG_ADD_DATA:
                    	// Appends here rather than on the message thread, so the list the adapter
                    	// reads is only grown on this looper.
                    	data.add((ChatMessage)msg.obj);
                    	mChatMessageAdapter.notifyDataSetChanged();
                    	break;
                    case MSG_DIAGNOSE_INIT:
                        showDiagnoseWaitDialog(mContext
                                .getString(R.string.waitforotherstart));
                        break;
                    case MSG_DIAGNOSE_ASKFOR:
                        LoadDialog.dismiss(getActivity());
                        dimissDialog(okDialog);
                        // obj carries the serial key string that the ask-for callback received.
                        autoAnswerAskfor((String) msg.obj);
                        break;
                    case MSG_DIAGNOSE_STOP:
                        LoadDialog.dismiss(getActivity());
                        dimissDialog(okDialog);
                        break;
                    case MSG_DIAGNOSE_ERROR:
                        NToast.longToast(mContext, (String) msg.obj);
                        break;
                    case MSG_DIAGNOSE_REFUSE: // 被拒绝
                        showDialogForRemoteDiag(R.string.tip_other_deny_your_request);
                        break;
                    case MSG_DIAGNOSE_NEEDUPDATE:
                        LoadDialog.dismiss(getActivity());
                        if (okDialog != null && okDialog.isShowing()) {
                            okDialog.dismiss();
                        }
                        break;
                    // obj is the Boolean isAdd from updateUi. Only true scrolls to the end; for
                    // example, with 5 messages and no active drag it selects position 4.
                    // Exceptions are logged and swallowed, so a failed refresh does not crash the
                    // handler.
                    case MSG_UPDATAUI:
						try {
							mListView.requestLayout();
							mChatMessageAdapter.notifyDataSetChanged();
							if (!isTouched && msg.obj != null && (Boolean) msg.obj) {
								mListView.setSelection(data==null?0:data.size()-1);
							}
						} catch (Exception e) {
							Log.e(TAG,"updateUi errro:" + e.getMessage());
							e.printStackTrace();
						}
                    	break;
                    // Reached only if no diagnosis callback removed the pending message within
                    // MAX_WAIT_TIME. It replaces any current dialog with an exit-or-wait prompt.
                    case MSG_DIAGNOSE_TIMEOUT:
                        dimissDialog(okDialog);
                        okDialog = new MessageDialog(getActivity(),
                                R.string.remote_diag,
                                R.string.tip_longtime_no_accept, false);
                        okDialog.setPositiveButton(R.string.btn_exit,
                                true, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Exit sends a stop command with the cancel text to the
                                        // room, sets the diagnosis status to 4 and dismisses the
                                        // waiting dialog.
                                        SendTask.send(imManager
                                                .creatDiagnoseMsg(
                                                        currentChatRoom,
                                                        currentChatRoom.publicGroupId,
                                                        currentChatRoom.publicGroupName,
                                                        mContext.getString(R.string.canlce_remotediag),
                                                        imManager
                                                                .createStopCMD()));
                                        RemoteDiagObserve.updateStatue(4);
                                        LoadDialog.dismiss(getActivity());
                                    }
                                });
                        okDialog.setNegativeButton(R.string.btn_wait_argin,
                                true, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Waiting again re-arms the same delay, so the prompt
                                        // comes back after another 120000 ms unless a callback
                                        // removes it first.
                                        mHandler.sendEmptyMessageDelayed(
                                                MSG_DIAGNOSE_TIMEOUT,
                                                MAX_WAIT_TIME);
                                    }
                                });
                        okDialog.show();
                        break;
                    default:
                        break;
                }
            }
        }

    };

	@Override
	public View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.activtity_message, null);
		// initView must run before the loader starts, because onPostExecute uses mListView and
		// mChatMessageAdapter, which initView assigns.
		initView(mView);
		new LoadMessageAsyn().execute();
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Dereferences currentChatRoom without a null check, which is why onCreate must have
		// received a chat room. The title is left as it is when the name is empty.
		if(!TextUtils.isEmpty(currentChatRoom.getName())){
			setTitle(currentChatRoom.getName());
		}
		if(isLaunchRemote){
			launchRemoteDiag();
		}

		try {
			// A host that does not implement the interface throws ClassCastException here; it is
			// caught and logged, the field stays null and results are not forwarded.
			infaceFragmentParent = (InfaceFragmentParent) getActivity();
			if (infaceFragmentParent != null)
				infaceFragmentParent.setOnFragmentResultListenter(this);
		} catch (Exception e) {
			Log.e("Sanda","infaceFragmentParent Error:"+e.toString());
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// onAttach runs before onCreate, so mContext is already set when onCreate passes it to the
		// managers.
		mContext = activity;

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The listener is cleared only while the activity keeps running; a finishing activity is
		// left as it is.
		if(infaceFragmentParent != null && !getActivity().isFinishing())
			infaceFragmentParent.setOnFragmentResultListenter(null);
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mLaunchIMManager = LaunchIMManager.getIntance(mContext);
		mLaunchIMManager.setGoloContext(mContext);
		Bundle bundle = getArguments();
		// getArguments must be non-null here. The "chatroom" parcelable decides whether the rest
		// of setup runs at all.
		currentChatRoom = bundle.getParcelable("chatroom");
		if(bundle.containsKey("isRemote")){
			isRemoteMessageFragment = bundle.getBoolean("isRemote");
		}
		if(bundle.containsKey("seriNo")){
			// Serial key attached to the invite that launchRemoteDiag sends; it stays empty when
			// the argument is absent.
			remotSNKey=bundle.getString("seriNo");
		}
		if(currentChatRoom!=null){
			// 设置当前聊天室
			mLaunchIMManager.setCurrentChatRoom(currentChatRoom);

			// 设置数据
			data = new ArrayList<ChatMessage>();
			// 初始化消息监听和监听Handler
			mMessageHandlerThread = new MessageHandlerThread("MessageRoom");
			// MessageHandlerThread starts itself in its constructor, so getLooper returns a
			// running looper instead of null.
			mChatRoomMessageHandler = new ChatRoomMessageHandler(mMessageHandlerThread.getLooper());
			// Registered globally so the application delivers chat events to this room; onDestroy
			// removes it before the thread quits.
			GoloApplication.addMessageHandlers(mChatRoomMessageHandler);
			// 注册网络广播
			registerNetWorkChang();
			// 初始化远程诊断管理器
			initRemoteDiagManager();
			//设置诊断监听
			mLaunchIMManager.setDiagnoseStatusListener(mDiagnoseStatusListener);
			//注册消息计数器
			NoticeMessageHandler.addCount();
			//关闭灯光
			GoloLightManager.close();
			//客户
			mCustemInfoDB = CustemInfoDB.getInstance(mContext);

			if(bundle.containsKey("LaunchRemote")){
				isLaunchRemote=bundle.getBoolean("LaunchRemote");
			}
		}else{
			NToast.longToast(mContext, R.string.start_room_error);
		}

	}


	// Registers a receiver for connectivity-change broadcasts so the offline warning follows the
	// network state. It is only called from onCreate when a room exists, which is why the
	// unregister in onDestroy is wrapped in try.
	private void registerNetWorkChang() {
		mReceiver = new NetWorkBroadcastReceiver();
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		mContext.registerReceiver(mReceiver, mFilter);
	}

	// Marks the room as read and loads its history on a background thread, then hands the list to
	// the adapter and scrolls to the newest item on the main thread.
	private class LoadMessageAsyn extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			ChatManager.getInstance().markAsRead(currentChatRoom.getId(), currentChatRoom.getType().name());
			// Replaces the data field with the loaded list; the adapter uses it only once
			// refreshList runs in onPostExecute.
			data = ChatManager.getInstance().getChatList(currentChatRoom);
			return null;
		}

		@Override
		protected void onPostExecute(Void nothing) {
			mListView.requestLayout();
			mChatMessageAdapter.refreshList(data);
			// A null list selects 0; otherwise the last index, for example 9 for 10 messages.
			mListView.setSelection(data==null?0:data.size()-1);
		}

	}

	private class MessageHandlerThread extends HandlerThread {

		public MessageHandlerThread(String name) {
			super(name);
			start();
		}

	}

	// Runs on mMessageHandlerThread. It never touches views directly: every list or UI change is
	// posted to mHandler.
	private class ChatRoomMessageHandler extends MessageHandler{

		public ChatRoomMessageHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void onMessageAdd(ChatMessage message) {
			// Events with no room id, or from another room, are dropped.
			if (message.roomId == null || !message.roomId.equals(currentChatRoom.getId())) {
				return;
			}
			// Both messages go to the same looper in order, so the item is appended before the
			// refresh-and-scroll message is handled.
			mHandler.obtainMessage(MSG_ADD_DATA, message).sendToTarget();
			updateUi(true);
			// Diagnosis-type messages whose speaker id equals the room id go to imManager. Its
			// listeners below are therefore called from this background thread and forward to
			// mHandler.
			if(message.getType()==ChatMessage.TYPE_DIAG&&message.speakerId.equals(currentChatRoom.getId())){
				imManager.disposeMessage(message);
			}
		}

		@Override
		public void onMessageUpdate(ChatMessage message) {
			if (message.roomId == null || !message.roomId.equals(currentChatRoom.getId())) {
				return;
			}
			final ChatMessage updated = message;
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					// Runs on mHandler's thread so the search and replace do not race with other
					// list changes. Only the first entry with the same id is replaced; if none
					// matches, nothing changes. The refresh passes false so the list does not
					// jump.
					for (int i = 0; i < data.size(); i++) {
						if (data.get(i).id == updated.id) {
							data.set(i, updated);
							updateUi(false);
							break;
						}
					}
				}
			});
		}

		@Override
		public void onMessageCountUpdate() {
		}

		/**
		 * Passes isAdd boxed as the message object; MSG_UPDATAUI scrolls only when it is true.
		 */
		private void updateUi(boolean isAdd){
			mHandler.obtainMessage(MSG_UPDATAUI, isAdd).sendToTarget();
		}
	}

	// Clears the menu flag on every message and returns whether at least one was showing. Callers
	// refresh the list only when it returns true.
	protected boolean hidenMenu() {
		boolean isHide=false;
		if (data != null) {
			for (int i = 0; i < data.size(); i++) {
				ChatMessage msg = data.get(i);
				if (msg != null && msg.getShowMenu()) {
					msg.setShowMenu(false);
					if (!isHide) {
						isHide = true;
					}
				}

			}
		}
		return isHide;
	}

	// Opens the menu on one message and closes any other, so at most one menu is open. A long
	// click on a message whose menu is already open does nothing.
	private ChatMessageAdapter.ItemLongClick itemLongClick = new ChatMessageAdapter.ItemLongClick() {
		@Override
		public void onLongClick(int position) {
			ChatMessage msg =data.get(position);
			if (!msg.getShowMenu()) {
				hidenMenu();
				msg.setShowMenu(true);
				mListView.requestLayout();
				mChatMessageAdapter.notifyDataSetChanged();
			}
		}
	};

	// Forward re-sends the message stamped with this room's public group. Copy closes the menu.
	// Delete removes the message locally before telling the manager. Other button types are
	// ignored.
	private ChatMessageAdapter.ItemMenuClick itemMenuClick = new ChatMessageAdapter.ItemMenuClick() {
		@Override
		public void onClick(int position, int buttonType) {
			ChatMessage msg =data.get(position);
			switch (buttonType) {
				case 1:// 转发
					msg.setPublicGroupId(currentChatRoom.publicGroupId);
					msg.setPublicGroupName(currentChatRoom.publicGroupName);
					mLaunchIMManager.sendMessage(msg);
					break;
				case 2://复制
					mLaunchIMManager.copyMessage(msg.getText());
					msg.setShowMenu(false);
					mListView.requestLayout();
					mChatMessageAdapter.notifyDataSetChanged();
					break;
				case 5: //删除
					// The position must still match the adapter's current list, because removal
					// shifts every later index down by one.
					data.remove(position);
					mListView.requestLayout();
					mChatMessageAdapter.notifyDataSetChanged();
					mLaunchIMManager.delMessag(msg);
					break;
			}
		}
	};

	private ChatMessageAdapter.ItemHeadClick itemHeadClick = new ChatMessageAdapter.ItemHeadClick() {
		@Override
		public void onClick(int position) {
		}
	};



	private ChatMessageAdapter.ItemErrorClick itemErrorClick = new ChatMessageAdapter.ItemErrorClick() {
		@Override
		public void onClick(int position) {
			showResendDialog(position);
		}
	};

	// Playback callbacks may come from outside the main thread, so list refreshes go through
	// runOnUiThread. They are skipped when the fragment has no activity, but the message flags are
	// still updated.
	private LaunchIMManager.OnVoiceListener voiceListener = new LaunchIMManager.OnVoiceListener(){

		@Override
		public void onStart(final int pos) {
			ChatMessage msg = data.get(pos);
			// Only the first playback writes to the database, and only for messages with a
			// positive id. Replaying, or playing a message with id 0, changes memory only.
			boolean needUpdateDB=!msg.getHasPlayed();
			msg.setPlaying(true);
			msg.setHasPlayed(true);

			Activity activity=getActivity();
			if (activity != null) {
				// Activity可能为空
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mListView.requestLayout();
						mChatMessageAdapter.notifyDataSetChanged();
					}
				});
			}

			if(msg.id>0 && needUpdateDB){
				ChatManager.getInstance().updateDB(msg);
			}
		}

		@Override
		public void onFinish(int pos) {
			data.get(pos).setPlaying(false);
			Activity activity=getActivity();
			if (activity != null) {
				// Activity可能为空
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mListView.requestLayout();
						mChatMessageAdapter.notifyDataSetChanged();
					}
				});
			}
		}
	};

	private ChatMessageAdapter.ItemEntityClick itemEntityClick = new ChatMessageAdapter.ItemEntityClick() {
		@Override
		public void onClick(int position) {
			ChatMessage message =data.get(position);
			// When any menu is open, a tap only closes the menus and does not open the item; types
			// other than picture, voice and file do nothing.
			if(hidenMenu()){
				mListView.requestLayout();
				mChatMessageAdapter.notifyDataSetChanged();
				return;
			}
			switch (message.getType()) {
				case ChatMessage.TYPE_PICTURE: //图片
					openPicture(position);
					break;
				case ChatMessage.TYPE_VOICE: //播放语音
					playVoice(position);
					break;
				case ChatMessage.TYPE_FILE: //文件
					openFile(message);
					break;
			}
		}
	};

	protected void playVoice(int position) {
		String path = data.get(position).getPath();
		// The listener is set before playback starts so that the start and finish callbacks for
		// this position reach voiceListener.
		mLaunchIMManager.setOnVoiceListener(voiceListener);
		mLaunchIMManager.palyVoice(path, position);
	}

	protected void openPicture(int position) {
		Intent tmpIntent = new Intent(Intent.ACTION_VIEW);
		// The whole list and the tapped index are passed, so the viewer can show this picture
		// among the others.
		tmpIntent.putExtra("BUNDLE", data);
		tmpIntent.putExtra("IMAGEPOSITION", position);
		tmpIntent.setClass(mContext, ShowPictureActivity.class);
		mContext.startActivity(tmpIntent);
	}

	// Opens an attached file in an external viewer using the message's MIME type. An empty path
	// returns silently; if no activity resolves the intent, a toast is shown instead of starting
	// it.
	protected void openFile(ChatMessage message) {
		String path = message.getPath();
		File file;
		if (TextUtils.isEmpty(path)) {
			return;
		} else {
			file = new File(path);
		}
		Uri fileUri = Uri.fromFile(file);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(fileUri, message.getMIME());
		List<ResolveInfo> resolveInfos = mContext.getPackageManager()
				.queryIntentActivities(intent, 32);
		if(resolveInfos!=null && resolveInfos.size()>0){
			mContext.startActivity(intent);
		}else{
			NToast.longToast(mContext, R.string.file_open_fail);
		}
	}


	// Confirm re-sends the failed message stamped with this room's public group fields; decline
	// does nothing.
	protected void showResendDialog(final int position) {
		new SelectMessageDialog() {
			@Override
			public void yesOnClickListener() {
				ChatMessage msg = data.get(position);
				msg.setPublicGroupId(currentChatRoom.publicGroupId);
				msg.setPublicGroupName(currentChatRoom.publicGroupName);
				mLaunchIMManager.sendMessage(msg);
			}

			@Override
			public void noOnClickListener() {
			}
		}.showDialog(getActivity(), R.string.resend_tt, R.string.resend_msg, false);
	}

	private void initView(View baseView) {


		mAddBtn = (Button) baseView.findViewById(R.id.msg_add);
		mAddBtn.setOnClickListener(this);
		mShowVoiceBtn = (Button) baseView.findViewById(R.id.msg_voice);
		mShowVoiceBtn.setOnClickListener(this);
		mShowContentBtn = (Button) baseView
				.findViewById(R.id.msg_show_text_btn);
		mShowContentBtn.setOnClickListener(this);

		mSendVoice = (Button) baseView.findViewById(R.id.msg_send_voice_btn);
		// Changes the button background on press and release. Every touch event, including moves,
		// is forwarded to recordVoice. Returning false lets the button keep its normal touch
		// handling.
		mSendVoice.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						mSendVoice.setBackgroundResource(R.drawable.chat_send_down);
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						mSendVoice.setBackgroundResource(R.drawable.chat_send);
						break;
				}
				mLaunchIMManager.recordVoice(event, MIN_REC_TIME, new ProRecorderStatusCallback());
				return false;
			}
		});

		mSendBar = baseView.findViewById(R.id.msg_sendgroup);
		mVoiceBar = baseView.findViewById(R.id.msg_voicegroup);

		mSend = (Button) baseView.findViewById(R.id.msg_send);
		mSend.setOnClickListener(this);

		mWarningTips = baseView.findViewById(R.id.msg_warning_tips);
		mWarningTips.setVisibility(NetTool.isNetConnect(mContext) ? View.GONE: View.VISIBLE);
		mContentTxt = (EditText) baseView.findViewById(R.id.msg_content);

		mSubView = (ViewGroup) baseView.findViewById(R.id.msg_subview_id);

		mListView = (ListView) baseView.findViewById(R.id.msg_listview);
		// Treats a gesture as a tap when the finger moves less than SPAN_MAX vertically between
		// down and up; a tap closes any open message menus. For example, down at y=300 and up at
		// 306 is a tap, while up at 320 counts as a scroll.
		mListView.setOnTouchListener(new View.OnTouchListener() {
			private static final int SPAN_MAX = 10;
			private float startY;
			private boolean pressDown;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 点击（未滑动）抬起时隐藏消息菜单
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						startY = event.getRawY();
						pressDown=true;
						break;
					// Placed before the up/cancel cases, but switch order has no effect: moves and
					// every other action end up here.
					default:
						isTouched=true;
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						isTouched=false;
						if (pressDown&&Math.abs(event.getRawY() - startY) < SPAN_MAX) {
							if(hidenMenu()){
								mListView.requestLayout();
								mChatMessageAdapter.notifyDataSetChanged();
							}
						}
						pressDown=false;
						break;
				}
				return false;
			}
		});
		// Built with the list created in onCreate, which LoadMessageAsyn later replaces through
		// refreshList. outsideHandler receives the adapter's report and appraisal link clicks.
		mChatMessageAdapter=new ChatMessageAdapter(mContext,data, GoloApplication.getUserId_2(),outsideHandler);
		mChatMessageAdapter.setItemEntityClick(itemEntityClick);
		mChatMessageAdapter.setItemErrorClick(itemErrorClick);
		mChatMessageAdapter.setItemHeadClick(itemHeadClick);
		mChatMessageAdapter.setItemMenuClick(itemMenuClick);
		mChatMessageAdapter.setItemLongClick(itemLongClick);
		mListView.setAdapter(mChatMessageAdapter);

		mViewPager = (ViewPager) baseView.findViewById(R.id.msg_subview_viewpager);
		// The pager is built now and rebuilt after LoadCustomerAsyn finishes.
		addViewToViewPager();
		new LoadCustomerAsyn().execute();
	}

	// The only difference between the branches is the remote flag passed to getViewList; page
	// clicks go to GlobalClick.
	private void addViewToViewPager(){
		if (!isRemoteMessageFragment) {
			PagerAdapter pAdapter = new ChatPagerAdapter(
					ViewPagerProvider.getViewList(mContext, false,new GlobalClick()));
			mViewPager.setAdapter(pAdapter);
		} else {
			PagerAdapter pAdapter = new ChatPagerAdapter(
					ViewPagerProvider.getViewList(mContext, true, new GlobalClick()));
			mViewPager.setAdapter(pAdapter);
		}
	}

	// Loads the stored request id for this room on a background thread. autoAnswerAskfor later
	// passes it to RemoteDiagObserve.init, and it is null until this task finishes.
	private class LoadCustomerAsyn extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			request_id=mCustemInfoDB.getRequestId(currentChatRoom.getId());
			return null;
		}

		@Override
		protected void onPostExecute(Void nothing) {
			addViewToViewPager();
		}
	}

	// Builds the file menu once and reuses it. Its buttons share this fragment's onClick, which
	// routes them through clickPopItem.
	public void showFileDialog() {
		if (fSelectDialog == null) {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			View view = inflater.inflate(R.layout.chat_menu_file, null);
			Button report = (Button) view.findViewById(R.id.menu_file_report);
			Button gallery = (Button) view.findViewById(R.id.menu_file_gallery);
			Button cancel = (Button) view.findViewById(R.id.menu_file_cancel);
			report.setOnClickListener(this);
			gallery.setOnClickListener(this);
			cancel.setOnClickListener(this);
			fSelectDialog = new SelectDialog(mContext, R.style.dialog_full);
			fSelectDialog.setContentView(view);
			fSelectDialog.setWindowAnimations(R.style.dialog_anim);
		}

		fSelectDialog.show();
	}

	// Built once and reused like the file menu; the camera, gallery and cancel ids are handled in
	// clickPopItem.
	public void showPictureDialog() {
		if (pSelectDialog == null) {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			View view = inflater.inflate(R.layout.chat_menu_picture, null);
			Button camera = (Button) view.findViewById(R.id.menu_picture_camera);
			Button gallery = (Button) view.findViewById(R.id.menu_picture_gallery);
			Button cancel = (Button) view.findViewById(R.id.menu_picture_cancel);
			camera.setOnClickListener(this);
			gallery.setOnClickListener(this);
			cancel.setOnClickListener(this);
			pSelectDialog = new SelectDialog(mContext, R.style.dialog_full);
			pSelectDialog.setContentView(view);
			pSelectDialog.setWindowAnimations(R.style.dialog_anim);
		}

		pSelectDialog.show();
	}

	@Override
	public void onDestroy() {
		// Teardown mirrors onCreate. The handler is removed from the application before its thread
		// quits, so no new events are queued to a dead looper.
		NoticeMessageHandler.subCount();
		dimissDialog(pSelectDialog);
		dimissDialog(fSelectDialog);
		showVoiceDialog(false);
		GoloApplication.removeMessageHandlers(mChatRoomMessageHandler);
		if (mMessageHandlerThread != null) {
			mMessageHandlerThread.quit();
		}
		try {
			// unregisterReceiver throws when the receiver was never registered, which happens when
			// no chat room was supplied.
			mContext.unregisterReceiver(mReceiver);
		}catch (Exception e){
			Log.e(TAG,"unregisterReceiver fail e:"+e.getMessage());
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// View ids are compared as long; every click also falls through to clickPopItem, which
		// handles the dialog buttons that share this listener.
		long id = v.getId();
		if (id == R.id.msg_add) {
			displayOrHidenSubView();
		}else if(id == R.id.msg_voice){//显示语音
			showVoiceBar(true);
		}else if(id == R.id.msg_show_text_btn){//显示文字
			showVoiceBar(false);
		}else if(id ==R.id.msg_send){//发送文字
			String text =mContentTxt.getText().toString();
			// Empty input is ignored; the field is cleared only after a send call.
			if(!TextUtils.isEmpty(text)){
				mLaunchIMManager.sendTxtMessage(text, currentChatRoom.getId(), currentChatRoom.publicGroupId, currentChatRoom.publicGroupName, null);
				mContentTxt.setText("");
			}
		}
		clickPopItem(id);
	}

	private void showVoiceBar(boolean isVoice){
		if(isVoice){
			mSendBar.setVisibility(View.GONE);
			mVoiceBar.setVisibility(View.VISIBLE);
		}else{
			mSendBar.setVisibility(View.VISIBLE);
			mVoiceBar.setVisibility(View.GONE);
		}
	}

	private void clickPopItem(long id) {
		// 拍照
		if (id == R.id.menu_picture_camera) {
			pSelectDialog.dismiss();
			// The file name comes from the current time in the pattern
			// year-month-day,hour-minute-second, placed in a per-user picture folder on external
			// storage.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd,HH-mm-ss");
			String parent = Environment.getExternalStorageDirectory().getAbsolutePath()
					+ "/renvenix/xpro431/" + GoloApplication.getUserId_2() + "/picture";
			pictureFile = FileTools.createPictureFile(parent, dateFormat.format(new Date()));
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// EXTRA_OUTPUT makes the camera write the full image into pictureFile; the result
			// handler checks that the file exists before previewing it.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(pictureFile));
			startForResult(getActivity(), intent, REQUEST_CODE_TAKE_PICTURE);
		}
		// 相册
		else if (id == R.id.menu_picture_gallery) {
			pSelectDialog.dismiss();
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			startForResult(getActivity(), intent, REQUEST_CODE_SELECT_PICTURE);
		}
		// 取消
		else if (id == R.id.menu_picture_cancel) {
			pSelectDialog.dismiss();
		}
		// 报告
		else if (id == R.id.menu_file_report) {
			fSelectDialog.dismiss();
			Intent intent = new Intent(mContext, GoloFunctionActivity.class);
			intent.setAction("ACTION_REPORTFILE");
			startForResult(getActivity(), intent, REQUEST_CODE_SELECT_FILE);
			// Uses the parent activity for the slide-in transition, so the host activity is
			// expected to be nested inside a parent.
			getActivity().getParent().overridePendingTransition(
					R.anim.activity_right_to_left_in,
					R.anim.activity_right_to_left_out);
		}
		// 本地文件
		else if (id == R.id.menu_file_gallery) {
			fSelectDialog.dismiss();
			Intent intent = new Intent(mContext, GoloFunctionActivity.class);
			intent.setAction("ACTION_LOCALFILE");
			startForResult(getActivity(), intent, REQUEST_CODE_SELECT_FILE);
			getActivity().getParent().overridePendingTransition(
					R.anim.activity_right_to_left_in,
					R.anim.activity_right_to_left_out);
		}
		// 取消
		else if (id == R.id.menu_file_cancel) {
			fSelectDialog.dismiss();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Gallery and camera results both go to PicturePreviewActivity. Only its OK result sends
		// the picture, using the data Uri's string form as the path. The file picker's path comes
		// from the "file" extra.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				// 图库选择
				case REQUEST_CODE_SELECT_PICTURE:
					prewPictureFile(data.getData());
					break;
				// 拍照回调
				case REQUEST_CODE_TAKE_PICTURE:
					if(pictureFile!=null && pictureFile.exists()){
						prewPictureFile(Uri.fromFile(pictureFile));
					}
					break;
				case REQUEST_CODE_SELECT_FILE:
					Bundle bundle = data.getExtras();
					if (bundle != null) {
						sendFile(ChatMessage.TYPE_FILE,
								bundle.getString(EXTRA_FILE));
					}
					break;
				case REQUEST_CODE_SELECT_PREVIEW:
					sendFile(ChatMessage.TYPE_PICTURE, data.getData()
							.toString());
					break;
			}
		}else if(resultCode == Activity.RESULT_CANCELED){
			switch (requestCode) {
				case REQUEST_CODE_TAKE_PICTURE:
					// The camera file was created before capture, so on cancel it is deleted
					// rather than left as an empty picture.
					if(pictureFile!=null && pictureFile.exists()){
						pictureFile.delete();
					}
					break;
			}
		}
	}

	// Builds a message of the given type from the room, stamps the public group fields and the
	// path, and hands it to LaunchIMManager to send.
	private void sendFile(int type, String path) {
		ChatMessage message = currentChatRoom.createMessage(type);
		message.setPublicGroupId(currentChatRoom.publicGroupId);
		message.setPublicGroupName(currentChatRoom.publicGroupName);
		message.setPath(path);
		mLaunchIMManager.sendMessage(message);
	}

	private void prewPictureFile(Uri fromFile) {
		Intent previewIntent = new Intent(mContext,PicturePreviewActivity.class);
		previewIntent.setData(fromFile);
		startForResult(getActivity(), previewIntent, REQUEST_CODE_SELECT_PREVIEW);
	}

	/**
	 * 是否显示拓展栏
	 */
	private void displayOrHidenSubView() {
		// isShown also checks ancestor visibility, so a hidden parent makes this branch show the
		// sub view.
		if (mSubView.isShown()) {
			mSubView.setVisibility(View.GONE);
		} else {
			mSubView.setVisibility(View.VISIBLE);
		}
	}

	/**显示录音弹出框*/
	private void showVoiceDialog(boolean isSHow) {
		// The dialog is created lazily on the application context with a system-alert window type
		// and bound to the current recorder. Dismissing also drops the reference, so the next show
		// builds a fresh dialog.
		if(isSHow){
			if(mVoiceStatusDialog==null){
				mVoiceStatusDialog = new RecordDialog(mContext.getApplicationContext(), R.style.dialog_full);
				mVoiceStatusDialog .getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
				mVoiceStatusDialog.setRecord(mLaunchIMManager.getRecorder());
			}
			mVoiceStatusDialog.show();
		}else if(mVoiceStatusDialog!=null){
			mVoiceStatusDialog.dismiss();
			mVoiceStatusDialog=null;
		}
	}

	// Receives link clicks from the adapter as JSON strings. Code 0 opens an appraisal by its
	// "id", code 1 opens a report by its "url". Missing keys or bad JSON throw JSONException,
	// which shows a failure toast.
	private Handler outsideHandler=new Handler(){
		 public void handleMessage(android.os.Message msg) {
			 switch (msg.what) {//报告、评估消息拦截
				case 0:
					try {
						String jsonStr=(String)msg.obj;
						JSONObject jsonObject=new JSONObject(jsonStr);
						String id = jsonObject.getString("id");
						if(TextUtils.isEmpty(id)){
							NToast.shortToast(getActivity(), R.string.tip_fail_to_open);
						}else{
							Intent intent = new Intent(getActivity(), GoloFunctionActivity.class);
						 	intent.setAction("ACTION_APPRAISE");
						 	intent.putExtra("id", id);
						 	getActivity().startActivity(intent);
						 	getActivity().getParent().overridePendingTransition(R.anim.activity_right_to_left_in, R.anim.activity_right_to_left_out);
						}
					} catch (JSONException e) {
						Log.e("Sanda","Error[0117]:" + e.toString());
						NToast.shortToast(getActivity(), R.string.tip_fail_to_open);
					}
					break;
				case 1:
					try {
						String jsonStr=(String)msg.obj;
						JSONObject jsonObject=new JSONObject(jsonStr);
						String url = jsonObject.getString("url");
						Intent reportIntent = new Intent(getActivity(), GoloFunctionActivity.class);
						reportIntent.setAction("ACTION_REPORT");
	            		reportIntent.putExtra("url",url);
						getActivity().startActivity(reportIntent);
						getActivity().getParent().overridePendingTransition(R.anim.activity_right_to_left_in, R.anim.activity_right_to_left_out);
					} catch (JSONException e) {
						Log.e("Sanda","Error[0118]:"+e.toString());
						NToast.shortToast(getActivity(), R.string.tip_fail_to_open);
					}
					break;
				default:
					break;
			}
		}
	};

	// Shows the offline warning when connectivity is lost and hides it when it returns.
	private class NetWorkBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {//网络改变监听
				mWarningTips.setVisibility(NetTool.isNetConnect(context) ? View.GONE: View.VISIBLE);
			}
		}

	}

	/* 初始化远程诊断管理器 */
	private void initRemoteDiagManager() {
		// Each override first removes any pending MSG_DIAGNOSE_TIMEOUT, so a reply arriving in
		// time cancels the exit-or-wait prompt. UI work is then posted to mHandler.
		imManager = new ProImRemoteDiagnose(mContext) {
			@Override
			public void onStopListener() {
				mHandler.removeMessages(MSG_DIAGNOSE_TIMEOUT);
				mHandler.sendEmptyMessage(MSG_DIAGNOSE_STOP);
				// Records that a stop was received, so a later startRemoteDiag only toasts. The
				// "StopRemotoDiagnose" broadcast tells other components to end the session.
				RemoteDiagObserve.setReciveStop(true);
				Intent intentStop = new Intent("StopRemotoDiagnose");
				mContext.sendBroadcast(intentStop);
			}

			@Override
			public void onRefuseListener(String text) {
				mHandler.removeMessages(MSG_DIAGNOSE_TIMEOUT);
				mHandler.obtainMessage(MSG_DIAGNOSE_REFUSE, text).sendToTarget();
				RemoteDiagObserve.updateStatue(4);
			}

			@Override
			public void onErrorListener(String errorMessage) {
				mHandler.removeMessages(MSG_DIAGNOSE_TIMEOUT);
				mHandler.obtainMessage(MSG_DIAGNOSE_ERROR, errorMessage)
						.sendToTarget();
				RemoteDiagObserve.updateStatue(4);
			}

			@Override
			public void onAskForListener(String snKey) {
				mHandler.removeMessages(MSG_DIAGNOSE_TIMEOUT);
				dimissDialog(okDialog);
				mHandler.obtainMessage(MSG_DIAGNOSE_ASKFOR, snKey)
						.sendToTarget();
			}

			@Override
			public void onAcceptListener(String snKey) {
				mHandler.removeMessages(MSG_DIAGNOSE_TIMEOUT);
				mHandler.sendEmptyMessage(MSG_DIAGNOSE_INIT);

			}

			@Override
			public void onNeedUpdateListener(int type) {
				mHandler.removeMessages(MSG_DIAGNOSE_TIMEOUT);
				mHandler.obtainMessage(MSG_DIAGNOSE_NEEDUPDATE, type)
						.sendToTarget();
				// Besides the UI notice, answers the room with a stop command carrying the
				// need-update text and sets the status to 4.
				SendTask.send(imManager.creatDiagnoseMsg(currentChatRoom,
						currentChatRoom.publicGroupId,
						currentChatRoom.publicGroupName,
						getString(R.string.you_need_update),
						imManager.createStopCMD()));
				RemoteDiagObserve.updateStatue(4);

			}

			@Override
			public void onFailListener() {
				mHandler.removeMessages(MSG_DIAGNOSE_TIMEOUT);
				mHandler.sendEmptyMessage(MSG_DIAGNOSE_FAIL);
				RemoteDiagObserve.updateStatue(4);
			}
		};
	}

	// Refuses automatically while a local diagnosis is running. Otherwise, after a 1000 ms delay,
	// it initialises the observer with the loaded request id, sends an accept command and starts
	// the remote session.
	protected void autoAnswerAskfor(final String snKey) {

		if (MainActivity.isDiagFlag()) {
			SendTask.send(imManager.creatDiagnoseMsg(currentChatRoom,
					currentChatRoom.publicGroupId,
					currentChatRoom.publicGroupName,
					mContext.getString(R.string.tip_must_stop_diag_before),
					imManager.createRefuseCMD()));
			NToast.longToast(getActivity(),
					R.string.tip_must_stop_diag_before, Gravity.CENTER);

		} else {
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					RemoteDiagObserve.init(getActivity(),request_id);
					SendTask.send(imManager.creatDiagnoseMsg(currentChatRoom,
							currentChatRoom.publicGroupId,
							currentChatRoom.publicGroupName,
							mContext.getResources().getString(
									R.string.remote_diag_accept),
							imManager.createAcceptCMD()));
					startRemoteDiag(snKey);
				}
			}, 1000);
		}
	}

	/**
	 *
	 * @description 显示会诊过程提示对话框
	 */
	protected void showDiagnoseWaitDialog(String info) {
		LoadDialog.dismiss(getActivity());
		LoadDialog.show(getActivity(), info,
				new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						dialog.dismiss();

						mHandler.removeMessages(MSG_DIAGNOSE_TIMEOUT);
						SendTask.send(imManager.creatDiagnoseMsg(
								currentChatRoom,
								currentChatRoom.publicGroupId,
								currentChatRoom.publicGroupName,
								mContext.getString(R.string.canlce_remotediag),
								imManager.createStopCMD()));
						RemoteDiagObserve.updateStatue(4);

					}
				});
	}



	// ======================================请求远程诊断===========================================
	private String remotSNKey="";

	// Blocked with a toast while a local diagnosis runs. Otherwise it sends an invite whose text
	// is the public group name, the user's nickname in brackets and the request string (for
	// example "G(N) " followed by the request text), then shows the wait dialog and arms the
	// timeout.
	public void launchRemoteDiag() {
		if (MainActivity.isDiagFlag()) {
			NToast.longToast(getActivity(), R.string.tip_must_stop_diag_before,
					Gravity.CENTER);
		} else {
			ChatMessage msg = imManager.creatDiagnoseMsg(currentChatRoom,
					currentChatRoom.publicGroupId,
					currentChatRoom.publicGroupName,
					currentChatRoom.publicGroupName + "("
					+ GoloApplication.getUserNickName() + ") "+
					mContext.getResources().getString(R.string.request_diagnose),
					imManager.createInviteCMD());
			msg.setSNkey(remotSNKey);
			SendTask.send(msg);
			showDiagnoseWaitDialog(mContext
					.getString(R.string.remote_begin_waiting));
			mHandler.sendEmptyMessageDelayed(MSG_DIAGNOSE_TIMEOUT, MAX_WAIT_TIME);
		}
	}

	// Closes both the loading dialog and any previous message dialog before showing a single OK
	// dialog with the given text.
	private void showDialogForRemoteDiag(int string_id) {
		LoadDialog.dismiss(getActivity());
		dimissDialog(okDialog);
		okDialog = new MessageDialog(getActivity());
		okDialog.show(R.string.remote_diag_title_name, string_id,
				R.string.remote_dialog_ok);
	}

	protected void showKeyboard(View view) {
		view.requestFocus();
		InputMethodManager keyboard = getKeyboard();
		keyboard.toggleSoftInputFromWindow(view.getWindowToken(),
				InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

	// The input method service is fetched once and cached in softKeyboard.
	private InputMethodManager getKeyboard() {
		if (softKeyboard == null)
			softKeyboard = (InputMethodManager) mContext
					.getSystemService(Context.INPUT_METHOD_SERVICE);
		return softKeyboard;
	}



	private String request_id;

	// Does nothing but toast once a stop has been received. Otherwise it sets the status to 1 and
	// broadcasts "show_remotediag" with the room, user, serial key, public group, the room's own
	// request_id and the last known location.
	private void startRemoteDiag(String snKey) {
		if (RemoteDiagObserve.isReciveStop()) {
			NToast.shortToast(mContext, R.string.dialog_remotediag_handler_0B);
		} else {
			RemoteDiagObserve.updateStatue(1);
			Intent intent = new Intent("show_remotediag");
			Bundle bundle = new Bundle();
			bundle.putInt("identify", 1);
			bundle.putString("userId", currentChatRoom.getId());
			bundle.putString("userName", currentChatRoom.getName());
			bundle.putString("NickName", GoloApplication.getUserNickName());
			bundle.putString("serialNum", snKey);
			bundle.putLong("pubId", currentChatRoom.publicGroupId);
			bundle.putString("pubName", currentChatRoom.publicGroupName);
			bundle.putString("request_id", currentChatRoom.request_id);
			bundle.putString("lat", imManager.getLat());
			bundle.putString("lon", imManager.getLon());
			// Location is cleared after it is read, so a later session does not reuse these
			// coordinates.
			imManager.clearLocation();
			intent.putExtras(bundle);
			mContext.sendBroadcast(intent);
		}
	}

	// Lets the host forward touches from outside this fragment to the same recorder logic as the
	// voice button, without the background change.
	@Override
	public View.OnTouchListener getOutSideOnTouchListener() {
		return new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mLaunchIMManager.recordVoice(event, MIN_REC_TIME, new ProRecorderStatusCallback());
				return false;
			}

		};
	}

	// Pager items are told apart by the drawable resource passed as the item id; ids not listed
	// here are ignored.
	class GlobalClick implements GlobalAdapter.OnGlobalItemClick {
		@Override
		public void onClick(View v, int position, long id) {
			if (id == R.drawable.helper_02) {
				launchRemoteDiag();
			} else if (id == R.drawable.mode_picture) {
				showPictureDialog();
			} else if (id == R.drawable.mode_file) {
				showFileDialog();
			}
		}
	}

	// Every callback except start closes the voice dialog. Only recordfinish sends the recording,
	// as a voice message to this room.
	private class ProRecorderStatusCallback implements RecorderHelper.RecorderStatusCallback {

		@Override
		public void lessMinTime() {
			showVoiceDialog(false);
			NToast.shortToast(mContext, R.string.share_voice_too_short);
		}

		@Override
		public void recordError(String msg) {
			showVoiceDialog(false);
			Log.i(TAG, "recordError:" + msg);
		}

		@Override
		public void recordfinish(String voicePath) {
			showVoiceDialog(false);
			mLaunchIMManager.sendVoiceMessage(voicePath, currentChatRoom.getId(), currentChatRoom.publicGroupId, currentChatRoom.publicGroupName,null);
		}

		@Override
		public void start() {
			showVoiceDialog(true);
		}

		@Override
		public void end() {
			showVoiceDialog(false);
		}
	}

	// Turns local diagnosis session events into command messages sent to the room. The two report
	// callbacks and removeFloatingWindow do nothing here.
	private LaunchIMManager.DiagnoseStatusListener mDiagnoseStatusListener=new LaunchIMManager.DiagnoseStatusListener() {

		@Override
		public void startGoloWithMiniDiag(String ip, int port, String domain) {

			SendTask.send(imManager.creatDiagnoseMsg(currentChatRoom,
					currentChatRoom.publicGroupId,
					currentChatRoom.publicGroupName,
					mContext.getResources().getString(
							R.string.remote_diag_start),
							imManager.CreateStartCMD(ip, port + "", domain)));
		}

		@Override
		public void exitCommondCode(int type) {
			// Only type 1 sends a stop command; every other type is ignored.
			if (type == 1) {
				SendTask.send(imManager.creatDiagnoseMsg(currentChatRoom,
						currentChatRoom.publicGroupId,
						currentChatRoom.publicGroupName,
						mContext.getString(R.string.canlce_remotediag),
						imManager.createStopCMD()));
				return;
			}

		}

		@Override
		public void stopToConnect() {
			SendTask.send(imManager.creatDiagnoseMsg(
					currentChatRoom,
					currentChatRoom.publicGroupId,
					currentChatRoom.publicGroupName,
					getString(R.string.stop_remote),
					imManager.createStopCMD()));
		}

		@Override
		public void remoteReport_PDF(String filePath,final ICallback callback) {

		}

		@Override
		public void remoteReport(String path) {

		}

		@Override
		public void removeFloatingWindow() {

		}
	};


	@Override
	public void onFragmentResult(int requestCode, int resultCode, Intent data) {
		Log.i("Sanda","onFragmentResult--->requestCode="+requestCode+"|resultCode"+resultCode);
		// Results the host activity received are handled exactly like results delivered to the
		// fragment.
		onActivityResult(requestCode,resultCode,data);
	}

	private void dimissDialog(Dialog dialog){
		if(dialog!=null){
			dialog.dismiss();
		}
	}

	// With an activity present, the result goes to the activity and comes back through
	// onFragmentResult; without one, the fragment's own startActivityForResult is used.
	private void startForResult(Activity activity,Intent data,int requestCode) {
		if (activity != null) {
			activity.startActivityForResult(data,requestCode);
		} else {
			startActivityForResult(data,requestCode);
		}
	}

}
