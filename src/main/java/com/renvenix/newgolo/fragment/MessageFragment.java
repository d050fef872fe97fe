/*
 * Runs one chat room's conversation screen. It loads the room's stored messages on a background
 * task and receives new and updated messages on a background looper registered with the
 * application. Every change to the shared message list is moved onto the main-thread handler,
 * which also refreshes the list view. Text, voice, picture and file messages are composed here and
 * handed to LaunchIMManager or SendTask. A remote-diagnosis exchange runs beside the chat: invite,
 * accept, refuse and stop commands travel as diagnose messages built by ProImRemoteDiagnose, whose
 * callbacks report back through the same handler, guarded by a one-minute timeout.
 */
package com.renvenix.newgolo.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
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
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.renvenix.golo3.message.R;
import com.renvenix.golo3.ui.business.MyReport2Activity;
import com.renvenix.golo3.ui.folder.FolderActivity;
import com.renvenix.golo3.utils.RecorderHelper;
import com.renvenix.newgolo.GoloApplication;
import com.renvenix.newgolo.Listeners.NoticeMessageHandler;
import com.renvenix.newgolo.Tool.NetTool;
import com.renvenix.newgolo.activity.PicturePreviewActivity;
import com.renvenix.newgolo.activity.ShowPictureActivity;
import com.renvenix.newgolo.adapter.ChatMessageAdapter;
import com.renvenix.newgolo.adapter.ChatPagerAdapter;
import com.renvenix.newgolo.adapter.GlobalAdapter;
import com.renvenix.newgolo.data.shared.SharedPreference;
import com.renvenix.newgolo.db.CustemInfoDB;
import com.renvenix.newgolo.handler.MessageHandler;
import com.renvenix.newgolo.manager.GoloLightManager;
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

/**
 * A fragment that also acts as its host's InfaceMessageCallBack. Its arguments must carry a
 * "chatroom" parcelable and may carry an "isRemote" flag; onAttach must run before onCreate so
 * that mContext is set.
 */
@SuppressLint({ "HandlerLeak", "SimpleDateFormat" })
public  class MessageFragment extends Fragment implements View.OnClickListener,InfaceMessageCallBack{

	public final static String TAG = "MessageFragment";

	public static final String ROOMID_1 = "1079500";
	// Request codes for activities started for a result. onActivityResult acts on the gallery,
	// camera, preview and file codes; the request may be launched by this fragment or by the
	// host's parent activity.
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
	// Shortest voice clip in milliseconds passed to recordVoice; a shorter recording ends in
	// lessMinTime and a toast instead of a send.
	private static final int MIN_REC_TIME = 2000;
	// 1000 * 60 = 60000 ms, the time beginDialog waits for any answer before MSG_DIAGNOSE_TIMEOUT
	// cancels the invitation.
	private static final int MAX_WAIT_TIME = 1000 * 60; 
	// Bundle key under which the report and folder pickers return the chosen file path.
	private static final String EXTRA_FILE = "file";
	// "what" codes for mHandler, carrying diagnosis events and list refreshes from background
	// threads onto the handler's thread.
	private final static int MSG_DIAGNOSE_FAIL = 1;
	private final static int MSG_DIAGNOSE_INIT = 2;
	private final static int MSG_DIAGNOSE_REFUSE = 3;
	private final static int MSG_DIAGNOSE_ERROR = 4;
	private final static int MSG_DIAGNOSE_NEEDUPDATE = 5;
	private final static int MSG_DIAGNOSE_START = 6;
	private final static int MSG_DIAGNOSE_ASKFOR = 7;
	private final static int MSG_DIAGNOSE_STOP = 8;
	private final static int MSG_UPDATAUI = 9;
	private final static int MSG_ERROR_FILE_LARGER = 10;
	private final static int MSG_DIAGNOSE_TIMEOUT = 11;

	// Set from the "isRemote" argument; when true, the bottom pager is always built in its
	// followed form, whatever the customer type.
	private boolean isRemoteMessageFragment=false;
	
	// Background looper thread on which mChatRoomMessageHandler receives message events; it is
	// quit in onDestroy.
	private MessageHandlerThread mMessageHandlerThread;
	private NetWorkBroadcastReceiver mReceiver;
	private View mWarningTips;
	private ChatMessageAdapter mChatMessageAdapter;
	private ViewPager mViewPager;
	private ListView mListView;
	private Button mAddBtn;
	private Button mShowContentBtn;
	private Button mShowVoiceBtn;
	private Button mSendVoice;
	private Button mSend;
	private EditText mContentTxt;
	private ViewGroup mSubView;
	private View mVoiceBar;
	private View mSendBar;
	
	// The room from the arguments, which supplies the id, public group id and name stamped on
	// every outgoing message.
	private ChatRoom currentChatRoom;
	// The single list instance shared with the adapter. It is only changed on mHandler's thread,
	// so the list view never sees a change made mid-layout.
	private ArrayList<ChatMessage> data;
	private SelectDialog fSelectDialog;
	private SelectDialog pSelectDialog;
	private ProgressDialog waitDialog;
	private Dialog okDialog;
	private LaunchIMManager mLaunchIMManager;
	// True while a scroll gesture is in progress on the list, so that a refresh for a newly added
	// message does not pull the view to the bottom under the user's finger.
	private boolean isTouched;
	private ChatRoomMessageHandler mChatRoomMessageHandler;
	private ChatRoomMessageHandler fChatRoomMessageHandler;
	public ProImRemoteDiagnose imManager;
	private RecordDialog mVoiceStatusDialog;
	private InputMethodManager softKeyboard;
	private Context mContext;
	// Request id read from the customer database; while it is empty or the text "null",
	// sendRemoteStatus reports nothing.
	private String request_id;
	// Static, so the flag is shared by every instance of the fragment.
	private static boolean sendFlag;
	private static boolean exitFlag;
	// Starts as the room's customer type and is replaced by "followed" when the customer database
	// marks the room as followed.
	private String customer_type;
	private CustemInfoDB mCustemInfoDB;
	// Camera output file created before the capture intent starts; it is deleted again when the
	// capture is cancelled.
	private File pictureFile;

	// Built with the no-argument constructor, so it runs on the looper of the thread that creates
	// the fragment. All dialog, toast and adapter work from background callbacks is funnelled
	// through it.
	private  Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {

			switch(msg.what){
			case MSG_DIAGNOSE_FAIL:
				showDiagnoseFailDialog();
				break;
			case MSG_DIAGNOSE_INIT:
				showDiagnoseWaitDialog(mContext.getString(R.string.waitforotherstart));
				break;
			case MSG_DIAGNOSE_REFUSE:
				showDiagnoseRefuseDialog((String)msg.obj);
				break;

			case MSG_DIAGNOSE_ERROR:
				Toast.makeText(mContext, (String)msg.obj, Toast.LENGTH_LONG).show();
				break;

			case MSG_DIAGNOSE_NEEDUPDATE:
				if (waitDialog != null && waitDialog.isShowing()) {
					waitDialog.dismiss();
				}
				if (okDialog != null && okDialog.isShowing()) {
					okDialog.dismiss();
				}
				break;
			case MSG_DIAGNOSE_ASKFOR:
				showDiagnoseAskforDialog();
				autoAnswerAskfor((String)msg.obj);
				break;

			case MSG_DIAGNOSE_STOP:
				dimissDiagnoseDialog();
				break;
			// msg.obj is the Boolean passed by updateUi: true for an added message, which scrolls
			// to the last row unless a touch is in progress; false for an update, which only
			// redraws.
			case MSG_UPDATAUI:
				
				try {
					mChatMessageAdapter.notifyDataSetChanged();
					if (!isTouched && msg.obj != null && (Boolean) msg.obj) {
						mListView
								.setSelection(data == null ? 0 : data.size() - 1);
					}
				} catch (Exception e) {
					Log.e(TAG, "updateUi errro:" + e.getMessage());
					e.printStackTrace();
				}
				break;
			case MSG_ERROR_FILE_LARGER:
				Toast.makeText(mContext, getResources().getString(R.string.too_big), Toast.LENGTH_LONG).show();
				break;
			// Fires when no diagnosis answer arrived within MAX_WAIT_TIME. It sends a stop command
			// to the other party, reports status 4 and closes the waiting dialog.
			case MSG_DIAGNOSE_TIMEOUT:
				ChatMessage timeouteMsg =  imManager.creatDiagnoseMsg(currentChatRoom, currentChatRoom.publicGroupId,
						currentChatRoom.publicGroupName, mContext.getString(R.string.canlce_remotediag), imManager.createStopCMD());
				
				SendTask.send(timeouteMsg);
				
				sendRemoteStatus(4);
				
				Toast.makeText(mContext, R.string.diagnose_timeout, Toast.LENGTH_LONG).show();
				
				if (waitDialog != null && waitDialog.isShowing()) {
					waitDialog.dismiss();
				}
				break;
			}
		}

	};

	// A tap on a bubble first closes any open long-press menu, and only when none was open does it
	// open the item by type: voice plays, pictures open the gallery viewer, files open in an
	// external viewer.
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
				case ChatMessage.TYPE_VOICE:
					playVoice(position);
					break;
				case ChatMessage.TYPE_PICTURE:
					openPicture(position);
					break;
				case ChatMessage.TYPE_FILE:
					openFile(message);
					break;
				default:
					break;
				}
			}
		}
	};

	// Tapping a message's error mark offers to send it again.
	private ChatMessageAdapter.ItemErrorClick itemErrorClick = new ChatMessageAdapter.ItemErrorClick() {

		@Override
		public void onClick(int position) {
			showResendDialog(position);
		}
	};

	private ChatMessageAdapter.ItemHeadClick itemHeadClick = new ChatMessageAdapter.ItemHeadClick() {

		@Override
		public void onClick(int position) {
		}
	};

	// buttonType selects the menu action. 1 sends the message again with the room's group id and
	// name, 2 copies its text and closes the menu, and 5 removes it from the list first and then
	// asks the manager to delete it.
	private ChatMessageAdapter.ItemMenuClick itemMenuClick = new ChatMessageAdapter.ItemMenuClick() {

		@Override
		public void onClick(int position, int buttonType) {
			ChatMessage msg = data.get(position);
			switch (buttonType) {
			case 1:
				msg.setPublicGroupId(currentChatRoom.publicGroupId);
				msg.setPublicGroupName(currentChatRoom.publicGroupName);
				mLaunchIMManager.sendMessage(msg);
				break;
			case 2:
				mLaunchIMManager.copyMessage(msg.getText());
				msg.setShowMenu(false);
				mChatMessageAdapter.notifyDataSetChanged();
				break;
			case 5:
				data.remove(position);
				mChatMessageAdapter.notifyDataSetChanged();
				mLaunchIMManager.delMessag(msg);
				break;
			default:
				break;
			}
		}
	};

	// Opens the menu on the pressed message after closing every other open menu, so at most one
	// message menu shows at a time.
	private ChatMessageAdapter.ItemLongClick itemLongClick = new ChatMessageAdapter.ItemLongClick() {

		@Override
		public void onLongClick(int position) {
			ChatMessage msg = data.get(position);
			Log.i(TAG, "onLongClick msg:" + msg.getText() + ", show:" + msg.getShowMenu());
			if (!msg.getShowMenu()) {
				hidenMenu();
				msg.setShowMenu(true);
				mChatMessageAdapter.notifyDataSetChanged();
			}
		}
	};

	class GlobalClick implements GlobalAdapter.OnGlobalItemClick{

		@Override
		public void onClick(View v, int position,long id) {

		    Log.i(TAG, "postion:"+position+", id:"+id);
			if(id==R.drawable.helper_02)
				beginDialog();
			else if(id==R.drawable.mode_picture)
				showPictureDialog();
			else if(id==R.drawable.mode_file)
				showFileDialog();

		}
	}

	// Playback callbacks from LaunchIMManager, which may arrive off the main thread, hence the
	// runOnUiThread refreshes that are skipped once the fragment has no activity.
	private LaunchIMManager.OnVoiceListener voiceListener = new LaunchIMManager.OnVoiceListener() {

		@Override
		public void onStart(int pos) {

			ChatMessage msg = data.get(pos);

			// play is true only on the first playback. The database is updated only then, and only
			// for a stored message (id > 0), so replays and unsaved messages cause no write.
			boolean play = msg.getHasPlayed() ? false : true;
			msg.setPlaying(true);
			msg.setHasPlayed(true);
			Activity activity = getActivity();
			if(activity!=null){
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {

						mChatMessageAdapter.notifyDataSetChanged();					
					}
				});	
			}
			if (msg.id > 0 && play) {
				ChatManager.getInstance().updateDB(msg);
			}
		}

		@Override
		public void onFinish(int pos) {
			ChatMessage msg = data.get(pos);
			msg.setPlaying(false);
			Activity activity = getActivity();
			if(activity!=null){
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mChatMessageAdapter.notifyDataSetChanged();

					}
				});
			}
		}
	};

	// The message list and adapter are built before the load task starts, so its result lands in
	// an adapter that already exists.
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.activtity_message, null);
		initView(contentView);
		LoadMsgData();
		return contentView;
	}

	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext=activity;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	// Needs mContext from onAttach. When the room is present it creates the message list, starts
	// the background looper, registers the handler with the application and the network receiver,
	// and prepares the diagnosis manager; onDestroy undoes these registrations.
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mLaunchIMManager = LaunchIMManager.getIntance(mContext);
		mLaunchIMManager.setGoloContext(mContext);
		
		Bundle intent = getArguments();
		currentChatRoom = intent.getParcelable("chatroom");
		if(intent.containsKey("isRemote"))
		{
			isRemoteMessageFragment=intent.getBoolean("isRemote");
			android.util.Log.d("Jorven", "isRemote");
		}else{
			android.util.Log.e("Jorven", "noRemote");
		}
		Log.i(TAG, "currentChatRoom id:" + currentChatRoom.getId()+ ", name:" + currentChatRoom.getName());
    	Log.i(TAG, "pub id"+currentChatRoom.publicGroupId+",name:"+currentChatRoom.publicGroupName);
		if (currentChatRoom == null) {
			Toast.makeText(mContext, R.string.start_room_error, Toast.LENGTH_LONG).show();
		} else {
			customer_type = currentChatRoom.customer_type;
			Log.i(TAG, "customer_type:"+customer_type);
			mLaunchIMManager.setCurrentChatRoom(currentChatRoom);
			data = new ArrayList<ChatMessage>();
			mMessageHandlerThread = new MessageHandlerThread("MessageRoom");
			// The HandlerThread constructor already called start(), and getLooper waits until that
			// thread's looper is ready.
			mChatRoomMessageHandler = new ChatRoomMessageHandler(mMessageHandlerThread.getLooper());
			GoloApplication.addMessageHandlers(mChatRoomMessageHandler);
			registerNetWorkChang();
			initRemoteDiagManager();
			mLaunchIMManager.setDiagnoseStatusListener(mDiagnoseStatusListener);
			// Paired with NoticeMessageHandler.subCount in onDestroy.
			NoticeMessageHandler.addCount();
			GoloLightManager.close();
			mCustemInfoDB = CustemInfoDB.getInstance(mContext);
			Log.i(TAG, "onCreat");
		}

	}

	// Events from LaunchIMManager about an ongoing remote diagnosis. Each one either tells the
	// other party through a diagnose message, sends a report as a chat message, or leaves floating
	// mode, which reports status 3.
	private  LaunchIMManager.DiagnoseStatusListener mDiagnoseStatusListener = new LaunchIMManager.DiagnoseStatusListener() {
		@Override
		public void stopToConnect() {
			Log.i(TAG, "stopToConnect");
			ChatMessage msg = imManager.creatDiagnoseMsg(currentChatRoom, currentChatRoom.publicGroupId,
					currentChatRoom.publicGroupName,
					getString(R.string.stop_remote),
					imManager.createStopCMD());
			
			
			SendTask.send(msg);

			exitFloatingMode();
			
		}

		
		@Override
		public void startGoloWithMiniDiag(String ip, int port, String domain) {
			Log.i(TAG, "发送给对方 让他启动MiniDiag");
			ChatMessage msg = imManager.creatDiagnoseMsg(
					currentChatRoom,
					currentChatRoom.publicGroupId,
					currentChatRoom.publicGroupName,
					mContext.getResources().getString(
							R.string.remote_diag_start),
					imManager.CreateStartCMD(ip, ""+port, domain));
			
			SendTask.send(msg);
			
		}

		@Override
		public void removeFloatingWindow() {
			Log.i(TAG, "---->RemoveFloatingWindow");

			exitFloatingMode();
		}

		@Override
		public void remoteReport_PDF(String filepath,ICallback callback) {
			Log.d(TAG, "PDF->filepath=" + filepath);
			sendFlag=true;
			sendPDFFile(filepath, callback);
		}

		@Override
		public void remoteReport(String path) {
			
			Log.d(TAG, "Report->filepath=" + path);
			sendDiagTexy(path);
		}

		// Code 1 also tells the other party that the diagnosis was cancelled; every code ends
		// floating mode.
		@Override
		public void exitCommondCode(int code) {
			Log.d(TAG, "com.zenmeno.idiag.CommondCode="+ code);
			if(1==code){
				ChatMessage msg = imManager.creatDiagnoseMsg(currentChatRoom, currentChatRoom.publicGroupId,
						currentChatRoom.publicGroupName,
						mContext.getString(R.string.canlce_remotediag), imManager.createStopCMD());
				
				SendTask.send(msg);
			}
			exitFloatingMode();
		}

	};
	

	// Shows or hides the offline warning whenever connectivity changes; unregistered in onDestroy.
	private void registerNetWorkChang() {
		 mReceiver = new NetWorkBroadcastReceiver();
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		mContext.registerReceiver(mReceiver, mFilter);
	}

	// Clears the menu flag on every message and returns true when at least one was open, which
	// callers use to decide whether a redraw is needed and whether a tap should do anything else.
	protected boolean hidenMenu() {

		boolean result = false;
		if (data != null) {
			for (int i = 0; i < data.size(); i++) {
				ChatMessage msg = data.get(i);
				if (msg != null && msg.getShowMenu()) {
					msg.setShowMenu(false);
					result = true;
				}
			}
		}
		return result;
	}

	// The dialog is built on the application context and typed as a system alert window, so it
	// does not depend on the fragment's activity window.
	protected void showResendDialog(final int position) {

		AlertDialog.Builder mBuilder = new AlertDialog.Builder(mContext.getApplicationContext());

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
		dg.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		dg.show();
	}

	// The listener is attached before playback so that the onStart and onFinish callbacks for this
	// position update the playing state.
	protected void playVoice(int position) {

		String voicePath = data.get(position).getPath();
		Log.i(TAG, "voicePath:" + voicePath);
		mLaunchIMManager.setOnVoiceListener(voiceListener);
		mLaunchIMManager.palyVoice(voicePath, position);
	}

	protected void openTextContent(ChatMessage message) {

		Log.e("TYPE_TEXT", message.content.toString());
	}

	// Passes the whole message list and the tapped position, so the viewer can page through the
	// room's pictures.
	protected void openPicture(int position) {
		 Intent tmpIntent = new Intent(Intent.ACTION_VIEW);
		 tmpIntent.putExtra("BUNDLE",data);
		 tmpIntent.putExtra("IMAGEPOSITION",position);
		 tmpIntent.setClass(mContext, ShowPictureActivity.class);
		 mContext.startActivity(tmpIntent);
	}

	// Does nothing for an empty path. The viewer is started only when the package manager resolves
	// at least one activity for the file's MIME type; otherwise a failure toast is shown.
	protected void openFile(ChatMessage message) {

		String path = message.getPath();
		if (!TextUtils.isEmpty(path)) {
			Uri fileUri = Uri.fromFile(new File(path));
			Log.i(TAG, "fileUri:" + fileUri);
			Intent file = new Intent(Intent.ACTION_VIEW);
			file.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			
			file.setDataAndType(fileUri, message.getMIME());
			List<ResolveInfo> list = mContext.getPackageManager().queryIntentActivities(
					file, 32);
			if (list != null && list.size() > 0) {
				mContext.startActivity(file);
			} else {
				Toast.makeText(mContext, R.string.file_open_fail,
						Toast.LENGTH_LONG).show();
			}
		}
	}

	// Picture flow: a gallery pick or a finished camera shot goes to the preview screen, and only
	// an OK from the preview sends the picture. The preview's data URI, as text, becomes the
	// message path.
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "onActivityResult requestCode:" + requestCode
				+ ", resultCode" + resultCode);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_SELECT_PREVIEW:
				Log.i(TAG, "onActivityResult requestCode REQUEST_CODE_SELECT_PREVIEW:" + requestCode);
				String path = data.getData().toString();
				sendPictureFile(path);
				break;
			case REQUEST_CODE_SELECT_PICTURE:
				prewPictureFile(data.getData());
				break;
			case REQUEST_CODE_TAKE_PICTURE:
				if (pictureFile != null && pictureFile.exists()) {
					prewPictureFile(Uri.fromFile(pictureFile));
				}
				break;
			case REQUEST_CODE_SELECT_FILE:
				// A missing extras bundle sends nothing.
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					sendFile(bundle.getString(EXTRA_FILE));
				}
				break;
			
			}

		} else if (resultCode == Activity.RESULT_CANCELED) {
			switch (requestCode) {
			case REQUEST_CODE_TAKE_PICTURE:
				if (pictureFile != null && pictureFile.exists()) {
					pictureFile.delete();
				}
				break;

			default:
				break;
			}
		}

	}

	// Builds a file message from the path and lets LaunchIMManager send it, with no completion
	// callback.
	private void sendFile(String path) {
		Log.i(TAG, "sendFile path:" + path);
		ChatMessage message = currentChatRoom.createMessage(ChatMessage.TYPE_FILE);
		message.setPublicGroupId(currentChatRoom.publicGroupId);
		message.setPublicGroupName(currentChatRoom.publicGroupName);
		message.setPath(path);
		mLaunchIMManager.sendMessage(message);
	}
	
	// Same as sendFile(String) but routed through sendPDFMessage so the caller's callback hears
	// the outcome.
	private void sendFile(String path,ICallback callback) {
		Log.i(TAG, "sendFile path:" + path);
		ChatMessage message = currentChatRoom.createMessage(ChatMessage.TYPE_FILE);
		message.setPublicGroupId(currentChatRoom.publicGroupId);
		message.setPublicGroupName(currentChatRoom.publicGroupName);
		message.setPath(path);
		mLaunchIMManager.sendPDFMessage(message,callback);
	}

	private void sendPictureFile(String path) {
		Log.i(TAG, "sendPictureFile path:" + path);
		ChatMessage message = currentChatRoom.createMessage(ChatMessage.TYPE_PICTURE);
		message.setPublicGroupId(currentChatRoom.publicGroupId);
		message.setPublicGroupName(currentChatRoom.publicGroupName);
		message.setPath(path);
		mLaunchIMManager.sendMessage(message);
	}

	// When the host activity sits inside a parent activity, the parent starts the preview, so the
	// result reaches the parent's onActivityResult first.
	private void prewPictureFile(Uri uri) {
		Intent intent = new Intent(mContext, PicturePreviewActivity.class);
		intent.setData(uri);
		Activity pActivity = getActivity().getParent();
		if (pActivity != null) {
			pActivity.startActivityForResult(intent,
					REQUEST_CODE_SELECT_PREVIEW);
		} else {
			startActivityForResult(intent, REQUEST_CODE_SELECT_PREVIEW);
		}

	}


	private void LoadMsgData() {

		new LoadMessageAsyn().execute();
	}

	// Wires the input bar, the voice button, the message list and the bottom pager. data must
	// already exist, since the adapter is built over that same list.
	private void initView(View contentView) {
		

		mAddBtn = (Button) contentView.findViewById(R.id.msg_add);
		mAddBtn.setOnClickListener(this);
		mShowVoiceBtn = (Button) contentView.findViewById(R.id.msg_voice);
		mShowVoiceBtn.setOnClickListener(this);
		mShowContentBtn = (Button) contentView
				.findViewById(R.id.msg_show_text_btn);
		mShowContentBtn.setOnClickListener(this);
		mSendVoice = (Button) contentView.findViewById(R.id.msg_send_voice_btn);
		// Swaps the button image for press feedback, then passes every touch event on to the
		// recorder, which starts, finishes or cancels the recording from the gesture.
		mSendVoice.setOnTouchListener(new View.OnTouchListener() {
			@SuppressWarnings("deprecation")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				switch (action) {
				case MotionEvent.ACTION_DOWN: {
					mSendVoice.setBackgroundResource(R.drawable.chat_send_down);
				}
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL: {
					mSendVoice.setBackgroundResource(R.drawable.chat_send);
				}
					break;
				}

				mLaunchIMManager.recordVoice(event,
						MIN_REC_TIME, new ProRecorderStatusCallback());
				// Returning false leaves the event unconsumed, so the button's own handling still
				// runs.
				return false;
			}
		});
		mSendBar = contentView.findViewById(R.id.msg_sendgroup);
		mVoiceBar = contentView.findViewById(R.id.msg_voicegroup);
		mSend = (Button) contentView.findViewById(R.id.msg_send);
		mSend.setOnClickListener(this);

		mWarningTips = contentView.findViewById(R.id.msg_warning_tips);
		mWarningTips.setVisibility(NetTool.isNetConnect(mContext) ? View.GONE
				: View.VISIBLE);
		mContentTxt = (EditText) contentView.findViewById(R.id.msg_content);
		
		mSubView = (ViewGroup) contentView.findViewById(R.id.msg_subview_id);
		mListView = (ListView) contentView.findViewById(R.id.msg_listview);
		// Tracks gestures on the list. Any event besides down, up or cancel marks the list as
		// touched. For example, a press at raw y 500 released at 506 moves under SPAN_MAX and
		// counts as a tap; released at 520 it counts as a scroll.
		mListView.setOnTouchListener(new View.OnTouchListener() {

			private boolean pressDown;
			private static final int SPAN_MAX = 10;
			private float startY;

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
					// a tap without scrolling closes any open item menu
					if (pressDown
							&& (Math.abs(event.getRawY() - startY) < SPAN_MAX)
							&& hidenMenu()) {
						mChatMessageAdapter.notifyDataSetChanged();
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

		// The adapter holds the same data list that the load task refills and the message handlers
		// change.
		mChatMessageAdapter = new ChatMessageAdapter(mContext, data,GoloApplication.getUserId_2(),null);
		mChatMessageAdapter.setItemEntityClick(itemEntityClick);
		mChatMessageAdapter.setItemErrorClick(itemErrorClick);
		mChatMessageAdapter.setItemHeadClick(itemHeadClick);
		mChatMessageAdapter.setItemMenuClick(itemMenuClick);
		mChatMessageAdapter.setItemLongClick(itemLongClick);
		mListView.setAdapter(mChatMessageAdapter);
		mViewPager = (ViewPager) contentView
				.findViewById(R.id.msg_subview_viewpager);
		// First build of the pager, using the room's customer type; LoadCustomerAsyn rebuilds it
		// after reading the database.
		addViewToViewPager();
		new LoadCustomerAsyn().execute();
	}

	// The boolean passed to ViewPagerProvider picks the followed set of pages; remote fragments
	// always pass true.
	private void addViewToViewPager() {
		if(!isRemoteMessageFragment)
		{
			PagerAdapter pAdapter = new ChatPagerAdapter(ViewPagerProvider.getViewList(mContext, "followed".equals(customer_type), new GlobalClick()));
			mViewPager.setAdapter(pAdapter);	
		}else{
			PagerAdapter pAdapter = new ChatPagerAdapter(ViewPagerProvider.getViewList(mContext,true, new GlobalClick()));
			mViewPager.setAdapter(pAdapter);
		}
	}

	// Sends the invitation, shows the waiting dialog and schedules the one-minute timeout, which
	// every ProImRemoteDiagnose callback removes on any answer. Status 1 is reported only when a
	// request id is known.
	public void beginDialog() {
		ChatMessage msg = imManager.creatDiagnoseMsg(
				currentChatRoom,
				currentChatRoom.publicGroupId,
				currentChatRoom.publicGroupName,
				currentChatRoom.publicGroupName
						+ "(" + GoloApplication.getUserNickName() + ") "
						+ mContext.getResources().getString(R.string.request_diagnose) ,
				imManager.createInviteCMD());
		
		SendTask.send(msg);
		showDiagnoseWaitDialog(mContext.getString(R.string.remote_begin_waiting));
		mHandler.sendEmptyMessageDelayed(MSG_DIAGNOSE_TIMEOUT, MAX_WAIT_TIME);
		
		sendRemoteStatus(1);
		
	}

	// Status values used here: 1 when inviting, 3 on leaving floating mode, and 4 on cancel,
	// refusal, failure, error or timeout.
	private void sendRemoteStatus(int status) {
		Log.i(TAG, "sendRemoteStatus:"+status+", request_id:"+request_id);
		if(TextUtils.isEmpty(request_id)||"null".equalsIgnoreCase(request_id)){
			return;
		}
		LaunchIMManager.getIntance(mContext).sendRemoteDiagnoseStatus(request_id, status);
	}

	// The dialog is built once and reused. Its buttons share this fragment's onClick, which sends
	// their ids on to clickFile.
	public void showFileDialog() {
		if (fSelectDialog == null) {
			View view = LayoutInflater.from(mContext).inflate(R.layout.chat_menu_file,null);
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

	// Built once and reused like the file dialog; its button ids are handled by clickPic.
	public void showPictureDialog() {
		if (pSelectDialog == null) {
			View view = LayoutInflater.from(mContext).inflate(R.layout.chat_menu_picture,null);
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

	// Releases what onCreate and the dialogs acquired: the notice count, the dialogs, the
	// application's handler registration, the looper thread and the network receiver.
	// Unregistering is wrapped because it throws when the receiver is not registered.
	@Override
	public void onDestroy() {
		Log.i(TAG, "onDestroy");
		
		NoticeMessageHandler.subCount();

		if (pSelectDialog != null) {
			pSelectDialog.dismiss();
			pSelectDialog=null;
		}
		
		if (fSelectDialog != null) {
			fSelectDialog.dismiss();
			fSelectDialog=null;
		}
		
		if(mVoiceStatusDialog != null)
		{
			mVoiceStatusDialog.dismiss();
			mVoiceStatusDialog=null;
		}


		GoloApplication.removeMessageHandlers(mChatRoomMessageHandler);
		if (mMessageHandlerThread != null) {
			mMessageHandlerThread.quit();
		}

		try {
			mContext.unregisterReceiver(mReceiver);
		}catch (Exception e){
			Log.e(TAG, "unregisterReceiver fail e:"+e.getMessage());
		}
		super.onDestroy();
	}

	// One listener serves the input bar and both selection dialogs. After the bar buttons, the id
	// is always offered to clickPic and clickFile, which ignore ids that are not their own.
	@Override
	public void onClick(View v) {

		long viewId = v.getId();
		if (viewId == R.id.msg_add) {

			displayOrHidenSubView();
		} else if (viewId == R.id.msg_voice) {

			showVoiceBar();
		} else if (viewId == R.id.msg_show_text_btn) {

			showSendBar();
		} else if (viewId == R.id.msg_send) {

			// Empty text is not sent; after sending, the input is cleared.
			String content = mContentTxt.getText().toString();
			if (!TextUtils.isEmpty(content)) {
				mLaunchIMManager.sendTxtMessage(content,
						currentChatRoom.getId(), currentChatRoom.publicGroupId,
						currentChatRoom.publicGroupName, null);
				mContentTxt.setText("");
			}
		}

		clickPic(viewId);

		clickFile(viewId);
	}

	private void showSendBar() {
		mSendBar.setVisibility(View.VISIBLE);
		mVoiceBar.setVisibility(View.GONE);
	}

	private void showVoiceBar() {
		mSendBar.setVisibility(View.GONE);
		mVoiceBar.setVisibility(View.VISIBLE);

	}

	// Both choices open a picker for REQUEST_CODE_SELECT_FILE, which returns the chosen path under
	// EXTRA_FILE.
	private void clickFile(long viewId) {

		if (viewId == R.id.menu_file_report) {
			fSelectDialog.dismiss();
			Intent getFile = new Intent(mContext,MyReport2Activity.class);
			Activity pActivity = getActivity().getParent();
			if (pActivity != null) {
				pActivity.startActivityForResult(getFile,REQUEST_CODE_SELECT_FILE);
			} else {
				startActivityForResult(getFile, REQUEST_CODE_SELECT_FILE);
			}
		} else if (viewId == R.id.menu_file_gallery) {
			fSelectDialog.dismiss();
			Intent selectFile = new Intent(mContext, FolderActivity.class);
			Activity pActivity = getActivity().getParent();
			if (pActivity != null) {
				pActivity.startActivityForResult(selectFile,REQUEST_CODE_SELECT_FILE);
			} else {
				startActivityForResult(selectFile, REQUEST_CODE_SELECT_FILE);
			}
		} else if (viewId == R.id.menu_file_cancel) {
			fSelectDialog.dismiss();
		}
	}

	// For the camera, a file named from the current time is created under the user's picture
	// folder on external storage and given to the camera as its output, so onActivityResult can
	// find the photo through pictureFile.
	private void clickPic(long viewId) {

		if (viewId == R.id.menu_picture_camera) {
			pSelectDialog.dismiss();
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd,HH-mm-ss");
			String parent = Environment.getExternalStorageDirectory().getAbsolutePath()+"/renvenix/xpro431/"+GoloApplication.getUserId_2()+"/picture";
			pictureFile = FileTools.createPictureFile(parent,dateFormat.format(new Date()));
			Log.i(TAG, "parent:" + pictureFile.getAbsolutePath());
			Intent takePicture = new Intent(
					android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
			takePicture.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(pictureFile));
			Activity pActivity = getActivity().getParent();
			if (pActivity != null) {
				pActivity.startActivityForResult(takePicture, REQUEST_CODE_TAKE_PICTURE);
			} else {
				startActivityForResult(takePicture, REQUEST_CODE_TAKE_PICTURE);
			}
		} else if (viewId == R.id.menu_picture_gallery) {
			pSelectDialog.dismiss();
			Intent selectPicture = new Intent(Intent.ACTION_GET_CONTENT);
			selectPicture.setType("image/*");
			Activity pActivity = getActivity().getParent();
			if (pActivity != null) {
				pActivity.startActivityForResult(selectPicture,REQUEST_CODE_SELECT_PICTURE);
			} else {
				startActivityForResult(selectPicture,REQUEST_CODE_SELECT_PICTURE);
			}
			Log.i(TAG, "menu_picture_gallery");
		} else if (viewId == R.id.menu_picture_cancel) {
			pSelectDialog.dismiss();
		}
	}

	// isShown also needs every parent to be visible, so a hidden parent makes this branch show the
	// sub-view.
	private void displayOrHidenSubView() {
		if (mSubView.isShown()) {
			mSubView.setVisibility(View.GONE);
		} else {
			mSubView.setVisibility(View.VISIBLE);
		}
	}

	// Created lazily as a system alert window over the application context, bound to the manager's
	// recorder. dismissVoiceDialog nulls it, so each recording gets a fresh dialog.
	public void showVoiceDialog() {

			if(mVoiceStatusDialog == null)
			{
				mVoiceStatusDialog = new RecordDialog(mContext.getApplicationContext(),R.style.dialog_full);
				mVoiceStatusDialog.getWindow().setType(
						WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);

					mVoiceStatusDialog.setRecord(mLaunchIMManager.getRecorder());
			}
			mVoiceStatusDialog.show();
	}

	public void dismissVoiceDialog() {
		if (mVoiceStatusDialog != null) {
			mVoiceStatusDialog.dismiss();
			mVoiceStatusDialog=null;
		}
	}
	
	// Starts itself in the constructor, so getLooper can be called right after construction.
	private class MessageHandlerThread extends HandlerThread {

		public MessageHandlerThread(String name) {

			super(name);
			start();
		}
	}

	// Receives message events on the background looper. Changes to data are posted to mHandler,
	// and refreshes are queued after them on that same handler, so each redraw sees the change it
	// announces.
	private class ChatRoomMessageHandler extends MessageHandler {

		public ChatRoomMessageHandler(Looper looper) {

			super(looper);
		}

		@Override
		public void onMessageAdd(final ChatMessage message) {
			Log.i(TAG, "message speark id:"+message.speakerId+", message.roomid:"+message.roomId);
			Log.i(TAG, "==============1");
			// Messages for other rooms are ignored. Diagnose-type messages from the room's own id
			// are also passed to the diagnosis manager.
			if (message.roomId != null
					&& message.roomId.equals(currentChatRoom.getId())) {
				Log.i(TAG, "==============2");
				mHandler.post(new Runnable() { public void run() { data.add(message); } });
				Log.i(TAG, "==============3");
				updateUi(true);
				Log.i(TAG, "==============4");
				// remote diagnosis commands from the other party
				if (message.getType() == ChatMessage.TYPE_DIAG&&message.speakerId.equals(currentChatRoom.getId())) {
					imManager.disposeMessage(message);
					Log.i(TAG, "==============5message:"+message.getText());
			}
			}
		}

		@Override
		public void onMessageUpdate(final ChatMessage message) {

			// Replaces the first list entry with the same id and refreshes without scrolling; when
			// no entry matches, nothing changes.
			if (message.roomId != null
					&& message.roomId.equals(currentChatRoom.getId())) {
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
		 * Wraps isAdd as the Boolean read by the MSG_UPDATAUI case.
		 */
		private void updateUi(boolean isAdd) {
			mHandler.obtainMessage(MSG_UPDATAUI, isAdd).sendToTarget();
		}
	}

	// Reads connectivity from the context each time instead of from the intent extras.
	private class NetWorkBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			Log.i(TAG, "intent.getAction:" + intent.getAction());
			if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent
					.getAction())) {
				mWarningTips
						.setVisibility(NetTool.isNetConnect(context) ? View.GONE
								: View.VISIBLE);
			}
		}
	}

	// Marks the room as read and reads its stored messages off the main thread.
	private class LoadMessageAsyn extends AsyncTask<Void, Void, List<ChatMessage>> {

		@Override
		protected List<ChatMessage> doInBackground(Void... params) {

			ChatManager.getInstance().markAsRead(currentChatRoom.getId(),currentChatRoom.getType().name());
			return ChatManager.getInstance().getChatList(currentChatRoom);
		}

		@Override
		protected void onPostExecute(List<ChatMessage> result) {

			// the list's data changes on the main thread, where the list reads it and new messages join it
			data.clear();
			// Refilling the existing list, rather than assigning a new one, keeps the instance the
			// adapter was built with.
			data.addAll(result);
			mChatMessageAdapter.notifyDataSetChanged();
			mListView.setSelection(data == null ? 0 : data.size() - 1);
		}
	}
	
	
	// Reads the followed state and the request id off the main thread, then rebuilds the pager on
	// the main thread so a followed customer gets the fuller page set.
	private class LoadCustomerAsyn extends AsyncTask<Void, Void, Void> {
		
		@Override
		protected Void doInBackground(Void... params) {
			if (mCustemInfoDB.isFollowed(currentChatRoom.getId())) {
				customer_type = "followed";
			}
			
			request_id = mCustemInfoDB.getRequestId(currentChatRoom.getId());
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			addViewToViewPager();
		}
	}
	
	// Recorder events. Every ending (finished, error, too short) closes the recording dialog; only
	// a finished recording is sent, as a voice message to the current room.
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
		public void recordfinish(String path) {

			dismissVoiceDialog();
			mLaunchIMManager.sendVoiceMessage(path, currentChatRoom.getId(),currentChatRoom.publicGroupId,currentChatRoom.publicGroupName,null);
		}

		@Override
		public void recordError(String message) {

			dismissVoiceDialog();
			Log.i(TAG, "recordError:" + message);
		}

		@Override
		public void lessMinTime() {

			dismissVoiceDialog();
			Toast.makeText(mContext, R.string.share_voice_too_short, Toast.LENGTH_SHORT)
					.show();
		}
	}

	// Each answer from the other party first cancels the pending timeout, then hands UI work to
	// mHandler. Refusal, failure, error and need-update also report status 4, and need-update also
	// sends a stop command.
	private void initRemoteDiagManager() {

		
		imManager = new ProImRemoteDiagnose(mContext){
			
			@Override
			public void onRefuseListener(String text) {
				mHandler.removeMessages(MSG_DIAGNOSE_TIMEOUT);
				mHandler.obtainMessage(MSG_DIAGNOSE_REFUSE, text).sendToTarget();
				Log.i(TAG, "MSG_DIAGNOSE_REFUSE onRefuseListener :" + text);
				sendRemoteStatus(4);				
			}
			
			@Override
			public void onNeedUpdateListener(int type) {
				mHandler.removeMessages(MSG_DIAGNOSE_TIMEOUT);
				mHandler.obtainMessage(MSG_DIAGNOSE_NEEDUPDATE, type)
						.sendToTarget();
				
				ChatMessage msg = imManager.creatDiagnoseMsg(currentChatRoom, currentChatRoom.publicGroupId, 
								currentChatRoom.publicGroupName, getString(R.string.you_need_update), imManager.createStopCMD());
				
				SendTask.send(msg);
				
				sendRemoteStatus(4);
				
				Log.i(TAG, "MSG_DIAGNOSE_NEEDUPDATE onNeedUpdateListener type:"
						+ type);
			}
			
			@Override
			public void onStopListener() {
				mHandler.removeMessages(MSG_DIAGNOSE_TIMEOUT);
				mHandler.sendEmptyMessage(MSG_DIAGNOSE_STOP);
				Intent intentStop = new Intent("StopRemotoDiagnose");
				mContext.sendBroadcast(intentStop);
				Log.i(TAG, "MSG_DIAGNOSE_STOP onStopListener type:");
			}
			
			@Override
			public void onFailListener() {
				mHandler.removeMessages(MSG_DIAGNOSE_TIMEOUT);
				mHandler.sendEmptyMessage(MSG_DIAGNOSE_FAIL);
				Log.i(TAG, "MSG_DIAGNOSE_FAIL onFailListener");
				sendRemoteStatus(4);
			}
			
			@Override
			public void onErrorListener(String errorMessage) {
				mHandler.removeMessages(MSG_DIAGNOSE_TIMEOUT);
				mHandler.obtainMessage(MSG_DIAGNOSE_ERROR, errorMessage)
						.sendToTarget();
				Log.i(TAG, "MSG_DIAGNOSE_ERROR onErrorListener :"
						+ errorMessage);
				sendRemoteStatus(4);
			}
			
			@Override
			public void onAskForListener(String snKey) {
				mHandler.removeMessages(MSG_DIAGNOSE_TIMEOUT);
				mHandler.obtainMessage(MSG_DIAGNOSE_ASKFOR, snKey)
						.sendToTarget();
				Log.i(TAG, "MSG_DIAGNOSE_ASKFOR onAskForListener :" + snKey);
			}
			
			// Saves the session key under "REMOTE_SN_KEY" before broadcasting the init request,
			// then shows the wait-for-the-other-side dialog.
			@Override
			public void onAcceptListener(String snKey) {
				mHandler.removeMessages(MSG_DIAGNOSE_TIMEOUT);
				
				SharedPreference.getInstance().saveString(mContext,
                    "REMOTE_SN_KEY", snKey);
                  mContext.sendBroadcast(new Intent("com.zenmeno.iDiagServive.initRemoteDiag"));
				
				mHandler.sendEmptyMessage(MSG_DIAGNOSE_INIT);
				Log.i(TAG, "MSG_DIAGNOSE_INIT onAcceptListener");
			} 
		};
	}

	// The first call arms exitFlag, shows a toast and starts a thread that clears the flag after
	// 5000 ms. A second call while it is armed leaves floating mode and broadcasts the stop
	// request. Auto play of received voice is switched off either way.
	public void exitFloating() {
		ReceiveTask.isAutoPlay=false;
		// a second call within 5 seconds stops the remote diagnosis
		if (exitFlag) {
			exitFloatingMode();
			mContext
					.sendBroadcast(new Intent("com.zenmeno.iDiagServive.stopRemoteDiag"));
			exitFlag=false;
		} else {
			exitFlag=true;
			Toast.makeText(mContext, R.string.exit_toast,
					Toast.LENGTH_LONG).show();
			new Thread() {
				@Override
				public void run() {
					try {
						Thread.sleep(5000);
						exitFlag=false;
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}.start();
		}
	}

	// Called after the ask-for dialogs are cleared. After 1000 ms it sends the accept command and
	// starts the remote diagnosis screen with the received key, with no user choice.
	protected void autoAnswerAskfor(final String snKey) {
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				ChatMessage msg = imManager.creatDiagnoseMsg(
						currentChatRoom,
						currentChatRoom.publicGroupId,
						currentChatRoom.publicGroupName,
						mContext.getResources().getString(
								R.string.remote_diag_accept),
						imManager.createAcceptCMD());

				
				SendTask.send(msg);
				

				launchRemoteDiag(snKey);

			}
		}, 1000);
	}

	// Replaces any showing wait dialog. The back key cancels the timeout and, while the dialog
	// shows, sends a stop command, reports status 4 and closes it; the key is consumed either way.
	protected void showDiagnoseWaitDialog(String message) {

		if (waitDialog != null && waitDialog.isShowing()) {
			waitDialog.dismiss();
		}
		waitDialog = new ProgressDialog(mContext.getApplicationContext());
		waitDialog.getWindow().setType(
				WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		waitDialog.setMessage(message);
		waitDialog.setCanceledOnTouchOutside(false);
		waitDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				boolean state = false;
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					mHandler.removeMessages(MSG_DIAGNOSE_TIMEOUT);
					if (waitDialog != null && waitDialog.isShowing()) {
						ChatMessage msg = imManager.creatDiagnoseMsg(currentChatRoom, 
								currentChatRoom.publicGroupId, currentChatRoom.publicGroupName,
								mContext.getString(R.string.canlce_remotediag), imManager.createStopCMD());
						
						SendTask.send(msg);
						sendRemoteStatus(4);
						waitDialog.dismiss();
					}
					state = true;
				}
				return state;
			}
		});
		waitDialog.show();
	}

	// Closes the wait dialog and any previous result dialog, then shows a non-cancelable notice
	// with one OK button.
	protected void showDiagnoseFailDialog() {

		if (waitDialog != null && waitDialog.isShowing()) {
			waitDialog.dismiss();
		}
		if (okDialog != null) {
			okDialog.dismiss();
			okDialog = null;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(mContext.getApplicationContext());
		builder.setTitle(mContext.getResources().getString(
				R.string.remote_diag_title_name));
		builder.setMessage(mContext.getResources().getString(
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

	
	// Same layout as the failure notice, but the text comes from the refusal callback.
	protected void showDiagnoseRefuseDialog(String txt) {
		Log.i(TAG, "showDiagnoseRefuseDialog start");
		if (waitDialog != null && waitDialog.isShowing()) {
			waitDialog.dismiss();
		}
		if (okDialog != null) {
			okDialog.dismiss();
			okDialog = null;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(mContext.getApplicationContext());

		builder.setTitle(mContext.getResources().getString(R.string.remote_diag_title_name));
		builder.setCancelable(false);
		builder.setMessage(txt);
		builder.setPositiveButton(mContext.getResources().getText(R.string.remote_dialog_ok),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		okDialog = builder.create();
		okDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		okDialog.show();
		Log.i(TAG, "showDiagnoseRefuseDialog end");
	}

	// Only clears the wait and result dialogs; autoAnswerAskfor then answers the request.
	private void showDiagnoseAskforDialog() {

		if (waitDialog != null && waitDialog.isShowing()) {
			waitDialog.dismiss();
		}
		if (okDialog != null) {
			okDialog.dismiss();
			okDialog = null;
		}
	}
	
	// Asks the user. Accept broadcasts the init request, sends the accept command and broadcasts
	// the start request with the key and the room's id and name. Refuse closes the dialogs and
	// sends the refuse command.
	protected void showDiagnoseAskforDialog(String snKey) {
		final String keyNo = snKey;
		if (waitDialog != null && waitDialog.isShowing()) {
			waitDialog.dismiss();
		}
		if (okDialog != null) {
			okDialog.dismiss();
			okDialog = null;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext.getApplicationContext());
		builder.setTitle(mContext.getResources().getString(R.string.remote_diag));
		builder.setMessage(""+currentChatRoom.getName() +  mContext.getResources().getString(R.string.request_remote_diagnose));
		builder.setCancelable(false);
		builder.setPositiveButton(mContext.getResources().getString(R.string.receive_diagnose), new DialogInterface.OnClickListener() {
												@Override
											 public void onClick(DialogInterface dialog, int which) {
												mContext.sendBroadcast(new Intent(
														"com.zenmeno.iDiagServive.initRemoteDiag"));

												ChatMessage msg = imManager.creatDiagnoseMsg(
														currentChatRoom,
														currentChatRoom.publicGroupId,
														currentChatRoom.publicGroupName,
														mContext.getResources().getString(
																R.string.remote_diag_accept),
														imManager.createAcceptCMD());
												
												SendTask.send(msg);
												

												Intent intent = new Intent(
														"com.zenmeno.iDiagServive.startRemoteDiag");
												Bundle remoteDiagBundle = new Bundle();
												remoteDiagBundle.putString("IdentityType","1");
												remoteDiagBundle.putString("SNKey",keyNo);
												remoteDiagBundle.putString("AskFrom","message");
												remoteDiagBundle.putString("IP","0");
												remoteDiagBundle.putString("PORT","0");
												remoteDiagBundle.putString("DOMAI","");
												remoteDiagBundle.putString("UserID",currentChatRoom.getId());
												remoteDiagBundle.putString("NickName",currentChatRoom.getName());

												intent.putExtras(remoteDiagBundle);
												mContext.sendBroadcast(intent);
												
										}
					}).setNegativeButton(mContext.getResources().getString(R.string.diagnose_refuse), new DialogInterface.OnClickListener() {
													@Override
													 public void onClick(
															 DialogInterface dialog, int which) {
														 if (waitDialog != null && waitDialog.isShowing()) {
																waitDialog.dismiss();
															}
													 dialog.dismiss();
													 ChatMessage msg = imManager.creatDiagnoseMsg(currentChatRoom, 
															 currentChatRoom.publicGroupId, currentChatRoom.publicGroupName, 
															 	mContext.getResources().getString(R.string.remote_diag_refuse_1),
																imManager.createRefuseCMD());
													 
													 SendTask.send(msg);
												 }
					});
					okDialog = builder.create();
					okDialog.getWindow().setType(
					WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
					okDialog.show();
	}

	// Closes and forgets both diagnosis dialogs, then leaves floating mode, which reports status
	// 3.
	protected void dimissDiagnoseDialog() {

		if (waitDialog != null) {
			waitDialog.dismiss();
			waitDialog=null;
		}
		if (okDialog != null) {
			okDialog.dismiss();
			okDialog=null;
		}
		exitFloatingMode();
	}

	// The limit is in whole kilobytes after integer division: 5242880 bytes gives 5120 and is
	// sent, while 5243904 bytes gives 5121, which is over 5 * 1024 and only shows the too-big
	// toast.
	private void sendPDFFile(String filepath,ICallback callback) {
		Log.d(TAG, "PDF->filepath=" + filepath);

		File temp = new File(filepath);
		if (temp.length() / 1024 > 5*1024) {
			Toast.makeText(mContext, mContext.getResources().getString(R.string.too_big), Toast.LENGTH_LONG).show();

		} else {
			sendFile(filepath,callback);

		}

	}

	
	// Sends the report text as a plain text message through SendTask, with no callback.
	public void sendDiagTexy(String mText) {
		ChatMessage textMsg = currentChatRoom
				.createMessage(ChatMessage.TYPE_TEXT);
		textMsg.setText(mText);
		textMsg.setPublicGroupId(currentChatRoom.publicGroupId);
		textMsg.setPublicGroupName(currentChatRoom.publicGroupName);
		SendTask.send(textMsg);

	}
	
	protected void showKeyboard(View view){
		view.requestFocus();
		getKeyboard().toggleSoftInputFromWindow(
				view.getWindowToken(), 1, 1);
		
	}
	
	// The input method service is looked up once and cached.
	private InputMethodManager getKeyboard(){
		if(softKeyboard==null){
			softKeyboard = (InputMethodManager) mContext
			.getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		return softKeyboard;
	}
	
	// The log shows the room's own request id, while sendRemoteStatus uses the id read from the
	// customer database.
	protected void exitFloatingMode(){
		Log.i(TAG, "Message :" + currentChatRoom.getId()+", requestid:"+currentChatRoom.request_id);
		sendRemoteStatus(3);
	}
	

	// Broadcasts everything the remote diagnosis screen needs, clears the manager's stored
	// location after copying it into the bundle, then finishes the host activity unless it is
	// already finishing.
	private void launchRemoteDiag(String snKey){
		
		Intent intent = new Intent("show_remotediag");
		Bundle bundle = new Bundle();
		bundle.putInt("identify",1);
		bundle.putString("userId",currentChatRoom.getId());
		bundle.putString("userName",currentChatRoom.getName());
		bundle.putString("NickName",GoloApplication.getUserNickName());
		bundle.putString("serialNum", snKey);
		bundle.putLong("pubId", currentChatRoom.publicGroupId);
		bundle.putString("pubName", currentChatRoom.publicGroupName);
		bundle.putString("request_id", currentChatRoom.request_id);
		bundle.putString("lat",imManager.getLat());
		bundle.putString("lon",imManager.getLon());
		imManager.clearLocation();
		intent.putExtras(bundle);
		mContext.sendBroadcast(intent);
		if (getActivity()!=null&&!getActivity().isFinishing()) {
			getActivity().finish();
		}
	}

	// Supplied through InfaceMessageCallBack. Touches outside the voice button keep being passed
	// to the recorder, with a new status callback each time.
	@Override
	public View.OnTouchListener getOutSideOnTouchListener() {
		return new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mLaunchIMManager.recordVoice(event,
						MIN_REC_TIME, new ProRecorderStatusCallback());

				return false;
			}
		};
	}
}
