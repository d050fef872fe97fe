/*
 * Processes one incoming chat message on the shared single-thread executor. For ordinary rooms it
 * first resolves the sender's nickname from a cached or server user record. It then handles the
 * message by type: it downloads voice, picture or file content to local files, fills in path, MIME
 * and length fields, stores the message in the database and tells each registered message handler.
 * Device, attention and customer-service messages go instead to observables and system
 * notifications and are not stored. Posting a notification also schedules a 30-second light timer
 * through this task's Handler, and voice messages can be queued for back-to-back playback on one
 * static MediaPlayer.
 */
package com.renvenix.newgolo.task;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.renvenix.golo3.message.R;
import com.renvenix.golo3.utils.FileTool;
import com.renvenix.golo3.utils.SignatureTool;
import com.renvenix.newgolo.GoloApplication;
import com.renvenix.newgolo.Http.HttpExecutor;
import com.renvenix.newgolo.Listeners.AttentionObservable;
import com.renvenix.newgolo.Listeners.BindDeviceObservable;
import com.renvenix.newgolo.Listeners.RemoteOrderObservable;
import com.renvenix.newgolo.Tool.BitmapTool;
import com.renvenix.newgolo.bean.UserInfo;
import com.renvenix.newgolo.data.dao.messageLog.ContentEntity;
import com.renvenix.newgolo.handler.MessageHandler;
import com.renvenix.newgolo.model.ChatManager;
import com.renvenix.newgolo.model.ChatMessage;
import com.renvenix.newgolo.model.LightDownTimer;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接受消息
 */
@SuppressLint({ "HandlerLeak", "ShowToast" })
public class ReceiveTask extends MessageTask {
	protected static final String TAG = "ReceiveTask";
	private static final int AUTO_VOICE = 0X66;
	private ChatMessage message;
	private static final String BUNDING_NEW = "bunding_new";
	private static final String BUNDING_RM = "bunding_remove";
	private static final String REMOTE_REQ = "remote_req";
	private static final String REMOTE_STATUS = "remote_status_change";
	// Handler message code that starts the light timer after a notification is posted.
	private static final int MSG_GOLO_LIGHT = 0x0b;
	// Static, so one timer is shared by all tasks, and openGoloLight replaces whichever timer is
	// running.
	private static LightDownTimer mLightDownTimer;

	// One task per message; processing changes the fields of this message in place before it is
	// stored.
	public ReceiveTask(ChatMessage message) {
		this.message = message;
	}

	public void receive(Context context) {
		// Returns at once; the single-thread pool runs messages one after another in submission
		// order, and any exception inside is only printed, so the message is then neither stored
		// nor announced.
		threadPool.execute(new Runnable() {
@Override
public void run() {
	// Verification messages are skipped entirely.
	if (message.getType() != ChatMessage.TYPE_VERIFICATION) {
		try {
			String id = message.roomId;
			// Messages from these four room ids skip nickname lookup and storage; of them only
			// golo_sys does anything, a warning broadcast, and the rest are dropped.
			if (!"600000".equals(id)
					&& !"golo_sys".equals(id)
					&& !"200000".equals(id)
					&& !"608833".equals(id)) {
				UserInfo uInfo = UserInfo.getUserinfo(context,
						message.speakerId);
				long currentTime = System.currentTimeMillis();
				// The cached record is reused if its time stamp lies within 86,400,000 ms (24 h)
				// of now in either direction, because of the abs. Otherwise it is fetched from the
				// server and the cache is updated; a null fetch leaves the nickname unset but
				// processing continues.
				if (uInfo != null
						&& Math.abs(uInfo.time - currentTime) <= 24 * 60 * 60 * 1000L) {
					message.setNickName(uInfo.name);
				} else {
					uInfo = UserInfo
							.getUserinfoFormServer(context, message.speakerId);
					if (uInfo != null) {
						UserInfo.update(context, uInfo);
						message.setNickName(uInfo.name);
					}
				}
				initMessage(context);
			} else {
				if ("golo_sys".equals(id)) {
					Log.i(TAG, "golo_sys.equals(id)");
					ContentEntity contentParse = new ContentEntity();
					JSONObject jsonObject = message.content;
					// Only the serial number of the parsed content is forwarded in the broadcast.
					ContentEntity entity = contentParse
							.parseJsonString(jsonObject.toString());
					Log.i(TAG, "jsonObject.toString():" + jsonObject.toString());
					Intent warnIntent = new Intent();
					warnIntent.setAction("Golo_new_tip_wran");
					warnIntent.putExtra("serial_no", entity.getSerialNo());
					context.sendBroadcast(warnIntent);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
});

		
	}

	/**
	 * 文本对象设置文本内容属性
	 * 
	 * @param context
	 * @throws Exception
	 */
	protected void initMessage(Context context) throws Exception {
		// 获取到type，然后根据不同的type，进行不同的数据存储，以及改变数据
		Log.i(TAG, "message.getType():" + message.getType());
		// Device, attention and diag_uid text messages return early and are never stored; all
		// other cases fall through to the database insert at the end.
		switch (message.getType()) {
		case ChatMessage.TYPE_DEVICE:
			// Observers hear only binding messages with flag 1, but the notification below is
			// posted for both binding and unbinding.
			if(message.getBindingDev() == 1)
			{
				BindDeviceObservable.getInstance().notifyObservers(message.content);
			}
			notifyBindDeviceChange(context,message.content);
			return ;
		case ChatMessage.TYPE_TEXT:
			Log.e(TAG, message.getText());
			Log.i(TAG, "text:"+message.content.toString());
			// A diag_uid key marks a customer-service message, which is announced through
			// observers and a notification and then skips storage.
			if (message.content.has("diag_uid")) {
				RemoteOrderObservable.getInstance().notifyObservers(message.content);
				notifyCustemorChange(context,message.content);
				return;
			}
			// The report and news keys are checked independently; if both are present the news
			// branch runs last, so its type and path win.
			if (message.content.has("report")) {
				message.setType(ChatMessage.TYPE_REPORT);
				String path = message.content.getString("report");
				message.setPath(path);
			}
			if (message.content.has("news")) {
				message.setType(ChatMessage.TYPE_NEWS);
				JSONArray array = new JSONArray(
						message.content.getString("news"));
				JSONArray path = new JSONArray();
				// Each entry's pic_url is downloaded synchronously to a new thumbnail file, and
				// the path becomes a JSON array of local paths in entry order, such as two entries
				// giving two paths.
				for (int i = 0; i < array.length(); i++) {
					File thumb = FileTool.getInstance().createThumbFile(
							UUID.randomUUID().toString(), message.roomId);
					String thumbUrl = array.getJSONObject(i).getString(
							"pic_url");
					HttpExecutor.getInstance().download(thumb, thumbUrl);
					path.put(i, thumb.getPath());
				}
				message.setPath(path.toString());
			}
			break;
		case ChatMessage.TYPE_VOICE:
			Log.e(TAG, message.content.toString());
			File voice = FileTool.getInstance().createVoiceFile(
					UUID.randomUUID().toString(), message.roomId);
			HttpExecutor.getInstance().download(voice, message.getURL());
			message.setPath(voice.getPath());
			MediaPlayer player = MediaPlayer.create(context,
					Uri.fromFile(voice));
			// Milliseconds become seconds with one decimal: 3200 ms gives 3.2, shown as "3.2''",
			// and 800 ms gives "0.8" because the pattern keeps the leading zero.
			float duration = player.getDuration() / 1000.0F;
			player.release();
			DecimalFormat decimalFormat = new DecimalFormat("#0.0");
			String length = decimalFormat.format(duration);
			message.setText(length + "''");
			message.setMIME("audio/*");

			// isAutoPlay is static, and the queue is handed to mHandler so voiceList and mPlayer
			// are changed on the handler's thread, not the executor's.
			if (isAutoPlay) {
				mHandler.obtainMessage(AUTO_VOICE, message).sendToTarget();
			}
			break;
		case ChatMessage.TYPE_PICTURE:
			if (message.getThumb() != null) {
				// With a thumb URL, "face" pictures download the full URL as the thumbnail, and
				// other pictures download only the thumb; neither sets a full-size path.
				if (message.getText() != null
						&& "face".equals(message.getText())) {
					File pictureDownload = FileTool.getInstance()
							.createPictureFile(UUID.randomUUID().toString(),
									message.roomId);
					HttpExecutor.getInstance().download(pictureDownload,
							message.getURL());
					message.setThumbPath(pictureDownload.getPath());
					message.setMIME("image/jpeg");
				} else {
					File pictureDownload = FileTool.getInstance()
							.createPictureFile(UUID.randomUUID().toString(),
									message.roomId);
					HttpExecutor.getInstance().download(pictureDownload,
							message.getThumb());
					message.setThumbPath(pictureDownload.getPath());
					message.setMIME("image/jpeg");

				}
			} else {
				File pictureDownload = FileTool.getInstance()
						.createPictureFile(UUID.randomUUID().toString(),
								message.roomId);
				HttpExecutor.getInstance().download(pictureDownload,
						message.getURL());
				message.setPath(pictureDownload.getPath());
				// With no thumb URL, the full picture is downloaded, decoded with a 1024 size
				// limit, shrunk to a 100 thumbnail and saved; both bitmaps are recycled once the
				// thumbnail file is written.
				Bitmap picture = BitmapTool.decodeBitmapBySize(
						message.getPath(), 1024);
				Bitmap pictureThumb = BitmapTool.createThumb(picture, 100);
				File pictureFile = FileTool.getInstance().createThumbFile(
						UUID.randomUUID().toString(), message.roomId);
				BitmapTool.saveToFile(pictureThumb, pictureFile);
				message.setThumbPath(pictureFile.getPath());
				message.setMIME("image/jpeg");
				picture.recycle();
				pictureThumb.recycle();
			}
			break;
		case ChatMessage.TYPE_FILE:
			File fileDownload;
			int suffix_no = 1;
			// The sender's name is cut to its last path component, so the file is created directly
			// under the room's directory.
			String fileName = baseFileName(message.getName());
			if (fileName != null) {
				// On a name clash a counter is added until a free name is found: with no dot,
				// "notes" becomes "notes(1)"; otherwise the counter goes before the last dot, so
				// "report.pdf" becomes "report(1).pdf" and "a.tar.gz" becomes "a.tar(1).gz".
				if (!fileName.contains(".")) {
					fileDownload = FileTool.getInstance().createFile(
							fileName, message.roomId);
					while (fileDownload.exists()) {
						String checkName = fileName + "(" + suffix_no
								+ ")";
						fileDownload = FileTool.getInstance().createFile(
								checkName, message.roomId);
						suffix_no++;
					}
				} else {
					fileDownload = FileTool.getInstance().createFile(
							fileName, message.roomId);
					while (fileDownload.exists()) {
						String checkName = fileName.substring(0,
								fileName.lastIndexOf("."))
								+ "("
								+ suffix_no
								+ ")"
								+ fileName.substring(
										fileName.lastIndexOf("."));
						fileDownload = FileTool.getInstance().createFile(
								checkName, message.roomId);
						suffix_no++;
					}
				}
			} else {
				// When no usable name exists, the file is named by the MD5 signature of its URL,
				// with no clash check, so the same URL maps to the same file name.
				fileDownload = FileTool.getInstance().createFile(
						SignatureTool.signByMD5(message.getURL()),
						message.roomId);
			}
			HttpExecutor.getInstance().download(fileDownload, message.getURL());
			message.setPath(fileDownload.getPath());
			break;
		case ChatMessage.TYPE_ATTENTION:
			AttentionObservable.getInstance().notifyObservers(message.content);
			return;
		default:
			break;
		}
		// 加入数据库
		message.id = ChatManager.getInstance().insertDB(message);
		notifyMessageListener();
	}

	private static String baseFileName(String name) {
		if (name == null) {
			return null;
		}
		// Backslashes are turned into slashes first so Windows-style paths split too:
		// "C:\docs\a.txt" gives "a.txt". Null, empty, "." and ".." yield null.
		String base = new File(name.replace('\\', '/')).getName();
		if (base.length() == 0 || ".".equals(base) || "..".equals(base)) {
			return null;
		}
		return base;
	}

	/**
	 * 根据客服消息类型发出通知
	 * 
	 * @param msg
	 *            客服消息内容
	 */
	private void notifyCustemorChange(Context context,JSONObject msg) {
		// Only new-binding and remote-request types raise a notification; removal, status change
		// and null types stop here after the observers were already told.
		String type = getMessageType(msg);
		String content;
		if (BUNDING_NEW.equalsIgnoreCase(type)) {
			content = context.getResources().getString(R.string.bunding_notify);
			notifyContent(context, content, type);
		} else if (REMOTE_REQ.equalsIgnoreCase(type)) {
			content = context.getResources().getString(R.string.remote_notify);
			notifySubGoloFragment(context, content, 0);
		}
	}

	private void notifyBindDeviceChange(Context context,JSONObject msg) {
		// Content stays empty if binding_dev is missing or cannot be read, and the notification is
		// still posted with the new-binding type whether binding or unbinding.
		String content = "";
		if(msg.has("binding_dev"))
		{
			try {
				if(msg.getInt("binding_dev") == 1)
					content = context.getResources().getString(R.string.bindingdev_notify);
				else 
					content = context.getResources().getString(R.string.unbindingdev_notify);
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		notifyContent(context,content,BUNDING_NEW);
	}

	
	private void notifyContent(Context context, String content,String type) {
		// Title falls back from nickname to name to speakerId.
		String name = message.getNickName();
		if (TextUtils.isEmpty(name)) {
			name = message.getName();
		}
		if (TextUtils.isEmpty(name)) {
			name = message.speakerId;
		}
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				context);
		// The later setSmallIcon call is the one that takes effect.
		mBuilder.setContentTitle(name).setContentText(content)
				.setTicker(name + ":" + content)
				.setWhen(System.currentTimeMillis()).setOngoing(false)
				.setDefaults(Notification.DEFAULT_SOUND)
				.setSmallIcon(R.drawable.golo3_launcher)
				.setContentIntent(getPendingIntent(context, message, type))
				.setSmallIcon(R.drawable.notic_icon);
		Notification notification = mBuilder.getNotification();
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		NotificationManager nManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Fixed id 0, so each notification from this class replaces the previous one, including
		// those from notifySubGoloFragment.
		nManager.notify(0, notification);
		// Removing first means notifications posted within 50 ms of each other start the light
		// only once.
		mHandler.removeMessages(MSG_GOLO_LIGHT);
		mHandler.sendEmptyMessageDelayed(MSG_GOLO_LIGHT, 50);
	}

	// Any running timer is closed and cancelled before a new one is started with a 30 s length and
	// 1 s ticks.
	public void openGoloLight() {
		if (mLightDownTimer != null) {
			mLightDownTimer.close();
			mLightDownTimer.cancel();
			mLightDownTimer = null;
		}
		mLightDownTimer = new LightDownTimer(30 * 1000L, 1000L);
		mLightDownTimer.open();
		mLightDownTimer.start();
	}

	private PendingIntent getPendingIntent(Context context,
			ChatMessage chatMessage,String type) {
		// Request code 0 with FLAG_UPDATE_CURRENT means all such pending intents share one slot,
		// so the latest type extra replaces earlier ones.
		Intent goloIntent = new Intent("com.android.action.golo_press");
		goloIntent.putExtra("Customer_type", type);
		return PendingIntent.getBroadcast(context, 0,
				goloIntent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	/**
	 * 得到客服消息类型
	 * 
	 * @param msg
	 * @return
	 */
	private String getMessageType(JSONObject msg) {
		String result = null;
		// With diag_uid present: acttype 1 is a new binding, acttype 0 a removal, then diag_id
		// with status is a status change and diag_id alone a request. Other acttype values fall
		// through to the diag_id checks, and a non-integer acttype logs and returns null.
		if (msg.has("diag_uid")) {
			try {
				if (msg.has("acttype") && 1 == msg.getInt("acttype")) {
					result = BUNDING_NEW;
				} else if (msg.has("acttype") && msg.getInt("acttype") == 0) {
					result = BUNDING_RM;
				} else if (msg.has("diag_id") && msg.has("status")) {
					result = REMOTE_STATUS;
				} else if (msg.has("diag_id")) {
					result = REMOTE_REQ;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		Log.i(TAG, "msg type: " + result);
		return result;
	}

	/**
	 * 发送消息添加到列表中
	 */
	public void notifyMessageListener() {
		// Runs on the executor thread; each registered handler gets the new message and then a
		// count update.
		ArrayList<MessageHandler> handlers = GoloApplication
				.getMessageHandlers();
		for (MessageHandler handler : handlers) {
			handler.notifyMessageAdd(message);
			handler.notifyMessageConutUpdate();
		}
	}

	// Created with the no-argument constructor, so it binds to the looper of the thread that
	// constructs this task, and that thread must have one.
	public final Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case AUTO_VOICE:
				voiceList.add((ChatMessage) msg.obj);
				// Playback starts only when the player is idle; otherwise the completion listener
				// takes the queued item later.
				if (!mPlayer.isPlaying()) {
					startPlayVoice();
				}
				break;
			case MSG_GOLO_LIGHT:
				openGoloLight();
				break;
			}
		}
	};

	// Static player and queue, shared by all tasks so voices from different messages play one
	// after another.
	public static MediaPlayer mPlayer = new MediaPlayer();
	public static ArrayList<ChatMessage> voiceList = new ArrayList<ChatMessage>();
	public static boolean isAutoPlay = false;

	private static MediaPlayer.OnCompletionListener playListener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mp) {
			// Each completion plays the head of the queue, marks it played in the database and
			// removes it. On an IOException the head is dropped and the next one is tried, and an
			// empty queue ends the chain.
			if (voiceList.size() > 0) {
				try {
					mPlayer.reset();
					mPlayer.setDataSource(voiceList.get(0).getPath());
					mPlayer.setOnCompletionListener(playListener);
					mPlayer.prepare();
					mPlayer.start();

					/***
					 * 把是否播放过标志写入数据库
					 */
					voiceList.get(0).setHasPlayed(true);
					ChatManager.getInstance().updateDB(voiceList.get(0));
					voiceList.remove(0);
				} catch (IOException e) {
					e.printStackTrace();
					voiceList.remove(0);
					onCompletion(mp);
				}
			}
		}
	};

	// Expects a non-empty queue, as it is only called right after an add. On failure it drops the
	// head and retries while items remain.
	private void startPlayVoice() {

		try {
			mPlayer.reset();
			mPlayer.setDataSource(voiceList.get(0).getPath());
			mPlayer.setOnCompletionListener(playListener);
			mPlayer.prepare();
			mPlayer.start();
			/***
			 * 把是否播放过标志写入数据库
			 */
			voiceList.get(0).setHasPlayed(true);
			ChatManager.getInstance().updateDB(voiceList.get(0));
			voiceList.remove(0);
		} catch (IOException e) {
			e.printStackTrace();
			voiceList.remove(0);
			if (voiceList.size() > 0) {
				startPlayVoice();
			}
		}
	}

	public static void stopVoice() {
		// Clearing the queue first means no further clip is started after the current one.
		voiceList.clear();
		if (mPlayer.isPlaying()) {
			mPlayer.stop();
		}
	}
	
	// Builds the same notification as notifyContent but with the pending intent from
	// getSubPendingIntent, and shares notification id 0 with it.
	private void notifySubGoloFragment(Context context, String content,int type) {
		String name = message.getNickName();
		if (TextUtils.isEmpty(name)) {
			name = message.getName();
		}
		if (TextUtils.isEmpty(name)) {
			name = message.speakerId;
		}
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				context);
		mBuilder.setContentTitle(name).setContentText(content)
				.setTicker(name + ":" + content)
				.setWhen(System.currentTimeMillis()).setOngoing(false)
				.setDefaults(Notification.DEFAULT_SOUND)
				.setSmallIcon(R.drawable.golo3_launcher)
				.setContentIntent(getSubPendingIntent(context, message, type))
				.setSmallIcon(R.drawable.notic_icon);
		Notification notification = mBuilder.getNotification();
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		NotificationManager nManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		nManager.notify(0, notification);
		mHandler.removeMessages(MSG_GOLO_LIGHT);
		mHandler.sendEmptyMessageDelayed(MSG_GOLO_LIGHT, 50);
	}
	private PendingIntent getSubPendingIntent(Context context,
			ChatMessage chatMessage, int type) {

		// Different action from getPendingIntent, so this pending intent is kept apart from that
		// one even with the same request code 0.
		Intent goloIntent = new Intent("Golo_Notification");
		goloIntent.putExtra("subtype", 0);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
				goloIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		return pendingIntent;
	}
}
