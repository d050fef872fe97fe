/*
 * Sends chat messages on a shared cached thread pool. Each public entry point hands its work to a
 * pool thread, which fills in the message with initMessage, uploads any attached file, picture or
 * voice recording with upload, and then delivers the JSON content as an XMPP packet with
 * sendPacket or sendPDFMessage. The message's status field carries the state between these steps:
 * init while being prepared, done once the packet is accepted, and failed after an error. Status
 * changes are written back through ChatManager and pushed to the registered MessageHandlers.
 */
package com.renvenix.newgolo.task;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import com.renvenix.golo3.dto.InterfaceConfig;
import com.renvenix.newgolo.Tool.BitmapTool;
import com.renvenix.golo3.utils.FileTool;
import com.renvenix.newgolo.GoloApplication;
import com.renvenix.newgolo.Http.HttpExecutor;
import com.renvenix.newgolo.Http.HttpHelper;
import com.renvenix.newgolo.Tool.MimeTool;
import com.renvenix.newgolo.handler.MessageHandler;
import com.renvenix.newgolo.model.ChatManager;
import com.renvenix.newgolo.model.ChatMessage;
import com.renvenix.newgolo.model.ChatType;
import com.renvenix.newgolo.model.ICallback;
import com.renvenix.newgolo.model.LoginMgr;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.jivesoftware.smack.packet.Message;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 发送消息任务类
 * </p>
 */
public class SendTask extends MessageTask {

	private static final String TAG = "SendTask";

	/**
	 * The cached pool creates threads on demand and reuses idle ones, so concurrent sends run in
	 * parallel and the public methods return without waiting for the network.
	 */
	private static ExecutorService threadPool = Executors.newCachedThreadPool();

	/**
	 * A message already marked done skips preparation and upload and only has its packet sent
	 * again. An exception from initMessage or upload marks the message failed, persists it and
	 * notifies listeners, while sendPacket handles its own errors.
	 */
	public static void send(final ChatMessage message) {
		threadPool.execute(new Runnable() {
			public void run() {
				try {
					if (message.status != ChatMessage.STATUS.done) {
						initMessage(message);
						upload(message);
					}
					sendPacket(message);
				} catch (Exception e) {
					e.printStackTrace();
					message.status = ChatMessage.STATUS.failed;
					ChatManager.getInstance().updateDB(message);
					notifyMessageListenerUpdate(message);
				}
			}
		});
	}

	/**
	 * Same flow as send, but delivery goes through sendPDFMessage so the callback learns the
	 * outcome; an exception during preparation or upload reports sendFailed.
	 */
	public static void sendPDF(final ChatMessage message,
			final ICallback callback) {
		threadPool.execute(new Runnable() {
			public void run() {
				try {
					if (message.status != ChatMessage.STATUS.done) {
						initMessage(message);
						upload(message);
					}
					sendPDFMessage(message, callback);
				} catch (Exception e) {
					e.printStackTrace();
					message.status = ChatMessage.STATUS.failed;
					ChatManager.getInstance().updateDB(message);
					notifyMessageListenerUpdate(message);
					callback.sendFailed();
				}
			}
		});
	}

	/**
	 * Fills in derived fields by type (name, MIME type, thumbnail, voice length), then either
	 * re-announces a retried message or adds and stores a new one. Text and diagnostic messages go
	 * straight to that final step; unknown types return early without being stored.
	 */
	private static void initMessage(ChatMessage message) throws IOException {
		switch (message.getType()) {
		case ChatMessage.TYPE_TEXT:
		case ChatMessage.TYPE_DIAG:
			break;
		case ChatMessage.TYPE_FILE:
			Log.i(TAG, "" + message.getPath().toString());
			File file = new File(message.getPath());
			// The extension is the last dot-separated piece, e.g. report.final.pdf gives pdf; a
			// name with no dot yields the whole name.
			String[] extension = file.getName().split("\\.");
			message.setName(file.getName());
			Log.i(TAG, "" + extension[extension.length - 1]);
			String mime = MimeTool.getInstance().getMime(
					extension[extension.length - 1]);
			message.setMIME(mime);

			break;
		case ChatMessage.TYPE_PICTURE:
			String path = message.getPath();
			if (path == null) {// 如果获取不到拍照后的图片路径，再从缩略图地址获取
				path = message.getThumbPath();
			} else {
				// The name is the part after the last slash, e.g. /sdcard/a/b.jpg gives b.jpg;
				// when the path is null the name is left as it was.
				message.setName(message.getPath().substring(
						message.getPath().lastIndexOf("/") + 1));
			}
			final int MAX_SIZE = 300;
			Bitmap bitmap = BitmapTool.decodeBitmapBySize(path, MAX_SIZE);
			// A picture that cannot be decoded returns here, before the message is announced to
			// listeners or inserted.
			if (bitmap == null) {
				Log.i(TAG, "picture is null");
				return;
			}
			// 表情图片直接使用原图作为缩略图
			if (message.getText() != null && "face".equals(message.getText())) {
				message.setThumbPath(path);
				message.setMIME("image/jpeg");
			} else {
				// The thumbnail file gets a random UUID name, so repeated sends in one room don't
				// overwrite each other; both bitmaps are then recycled to release their pixel
				// memory.
				Bitmap icon = BitmapTool.createThumb(bitmap, 100);
				File thumbFile = FileTool.getInstance().createThumbFile(
						UUID.randomUUID().toString(), message.roomId);
				BitmapTool.saveToFile(icon, thumbFile);
				message.setThumbPath(thumbFile.getPath());
				message.setMIME("image/jpeg");
				bitmap.recycle();
				bitmap = null;
				icon.recycle();
				icon = null;
			}
			break;
		case ChatMessage.TYPE_VOICE:
			File voiceFile = new File(message.getPath());
			MediaPlayer mp = MediaPlayer.create(context,
					Uri.fromFile(voiceFile));
			// Duration is in seconds with one decimal, e.g. 1500 ms becomes 1.5 and the text
			// 1.5''; if MediaPlayer cannot open the file the text is 0.0''.
			float duration = mp == null ? 0 : mp.getDuration() / 1000.0f;
			DecimalFormat df = new DecimalFormat("#0.0");
			String durStr = df.format(duration);
			message.setText(durStr + "''");
			try {
				// A JSONException here is only logged, so preparation continues.
				message.content.put("auto", "auto");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			message.setMIME("audio/*");
			if (mp != null)
				mp.release();
			break;
		default:
			return;
		}
		// A retried failed message already has a database row, so it is only reset to init and
		// listeners are updated. Any other status counts as new: it is added to listeners first
		// and then inserted, and the returned row id is stored on the message.
		if (ChatMessage.STATUS.failed == message.status) {
			message.status = ChatMessage.STATUS.init;
			notifyMessageListenerUpdate(message);
		} else {
			notifyMessageListenerAdd(message);
			message.id = ChatManager.getInstance().insertDB(message);
		}
	}

	/**
	 * Builds a multipart body with a type code (0 file, 1 picture, 2 voice) and the content, and
	 * posts it to the FILE_UPLOAD endpoint with the same type as a URL argument. It then stores
	 * the returned URL and any thumbnail URL on the message. Other types return without a request.
	 */
	private static void upload(ChatMessage message) throws Exception {
		MultipartEntity entity = new MultipartEntity();
		String type = "0";
		String functionName = null;
		switch (message.getType()) {
		case ChatMessage.TYPE_FILE:
			type = "0";
			functionName = InterfaceConfig.FILE_UPLOAD;
			entity.addPart("type", new StringBody(type));
			FileBody fileBody = new FileBody(new File(message.getPath()));
			entity.addPart("file", fileBody);
			break;
		case ChatMessage.TYPE_VOICE:
			type = "2";
			functionName = InterfaceConfig.FILE_UPLOAD;
			entity.addPart("type", new StringBody(type));
			fileBody = new FileBody(new File(message.getPath()));
			entity.addPart("file", fileBody);
			break;

		case ChatMessage.TYPE_PICTURE:
			type = "1";
			functionName = InterfaceConfig.FILE_UPLOAD;
			String path = message.getPath();
			Log.i(TAG, "picture path:" + path);
			if (path == null) {// 如果获取不到拍照后的图片路径，再从缩略图地址获取
				path = message.getThumbPath();
			}
			final int MAX_SIZE = 300;
			Bitmap bitmap = BitmapTool.decodeBitmapBySize(path, MAX_SIZE);
			Log.i(TAG,
					"pic:"
							+ (bitmap == null ? "null" : bitmap.getWidth() + ""));
			if (bitmap == null) {
				// A picture that cannot be decoded throws, so the packet is not sent.
				throw new Exception("picture is null");
			}
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// Pictures are not uploaded from disk: the bitmap decoded against the 300 bound is
			// re-encoded as JPEG at quality 100 and sent as in-memory bytes named picture.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			entity.addPart("type", new StringBody(type));
			entity.addPart("file", new ByteArrayBody(baos.toByteArray(),
					"picture"));
			baos.close();
			break;
		default:
			return;
		}

		Map<String, String> args = new HashMap<String, String>();
		args.put("type", type);
		String url = HttpHelper.getInstance().getURL(functionName, args);
		Log.i(TAG, "url:" + url);
		String response = HttpExecutor.getInstance().upload(url, entity);
		// A null response marks the message failed, persists it and notifies listeners, then
		// returns without throwing.
		if (response == null) {
			message.status = ChatMessage.STATUS.failed;
			ChatManager.getInstance().updateDB(message);
			notifyMessageListenerUpdate(message);
			return;
		}
		JSONObject jsonObject = new JSONObject(response);
		Log.i(TAG, "response:" + jsonObject.toString());
		// A nonzero code throws with the server's msg text, so the caller's handler marks the
		// message failed; a response without a code key leaves the URL unset.
		if (jsonObject.has("code")) {
			int code = jsonObject.getInt("code");
			if (code != 0) {
				throw new Exception(jsonObject.getString("msg"));
			}
			JSONObject jo = jsonObject.getJSONObject("data");
			message.setURL(jo.getString("url"));
			if (jo.has("thumb")) {
				message.setThumb(jo.getString("thumb"));
			}
		}

	}

	private static void sendPacket(ChatMessage message) {

		try {
			Message.Type type;
			String bareJid;
			if (message.roomType == ChatType.single) { // 单聊
				type = Message.Type.chat;
				bareJid = message.roomId + "@"
						+ LoginMgr.getLoginInfo(context).domain;
			} else {// 群聊
				type = Message.Type.groupchat;
				bareJid = message.roomId + "@grouptalk."
						+ LoginMgr.getLoginInfo(context).domain;
			}
			Message packet = new Message(bareJid, type);
			packet.setBody(message.content.toString());
			if (connection.sendPacket(packet)) {
				message.status = ChatMessage.STATUS.done;
			} else {
				Thread.sleep(5000);// 如果发送失败重试一次
				if (connection.sendPacket(packet)) {
					message.status = ChatMessage.STATUS.done;
				} else {
					message.status = ChatMessage.STATUS.failed;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			message.status = ChatMessage.STATUS.failed;
		}
		ChatManager.getInstance().updateDB(message);
		notifyMessageListenerUpdate(message);
	}

	/**
	 * 发送PDF文件
	 * 
	 * @param message
	 * @param callback
	 */
	private static void sendPDFMessage(ChatMessage message, ICallback callback) {
		try {
			Message.Type type;
			String bareJid;
			if (message.roomType == ChatType.single) { // 单聊
				type = Message.Type.chat;
				bareJid = message.roomId + "@"
						+ LoginMgr.getLoginInfo(context).domain;
			} else {// 群聊
				type = Message.Type.groupchat;
				bareJid = message.roomId + "@grouptalk."
						+ LoginMgr.getLoginInfo(context).domain;
			}
			Message packet = new Message(bareJid, type);
			packet.setBody(message.content.toString());
			if (connection.sendPacket(packet)) {
				message.status = ChatMessage.STATUS.done;
			} else {
				Thread.sleep(5000);// 如果发送失败重试一次
				if (connection.sendPacket(packet)) {
					message.status = ChatMessage.STATUS.done;
				} else {
					message.status = ChatMessage.STATUS.failed;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			message.status = ChatMessage.STATUS.failed;
		}
		// The callback learns the outcome before the status is stored and listeners are notified.
		if (message.status.equals(ChatMessage.STATUS.done)) {
			callback.sendSuccessfully();
		} else {
			callback.sendFailed();
		}
		ChatManager.getInstance().updateDB(message);
		notifyMessageListenerUpdate(message);
	}

	/**
	 * Null entries in the handler list are skipped.
	 */
	private static void notifyMessageListenerAdd(ChatMessage message) {
		ArrayList<MessageHandler> list = GoloApplication.getMessageHandlers();
		for (MessageHandler messageHandler : list) {
			if (messageHandler != null)
				messageHandler.notifyMessageAdd(message);
		}
	}

	private static void notifyMessageListenerUpdate(ChatMessage message) {
		ArrayList<MessageHandler> list = GoloApplication.getMessageHandlers();
		for (MessageHandler messageHandler : list) {
			messageHandler.notifyMessageUpdate(message);
		}
	}

	/**
	 * Builds one type 1 text message carrying the public account id and name, then prepares and
	 * sends it to each user id in turn on a pool thread. The callback may be null.
	 */
	public static void sendTextMessage(final List<String> userIds,
			final String text, final long pubId, final String pubName,
			final ICallback callback) {
		threadPool.execute(new Runnable() {
			public void run() {
				try {
					ChatMessage message = new ChatMessage();
					message.roomType = ChatType.single;
					message.speakerId = GoloApplication.getUserId_2();
					message.status = ChatMessage.STATUS.init;
					message.flag = ChatMessage.FLAG.read;
					message.content.put("type", "1");
					message.content.put("text", text);
					message.content.put("pub_id", pubId);
					message.content.put("pub_name", pubName);
					// One ChatMessage is reused for every recipient, so room, time and id are
					// overwritten each time. The status is reset so each recipient's
					// initMessage inserts a new row.
					for (String roomId : userIds) {
						message.roomId = roomId;
						message.time = System.currentTimeMillis();
						message.status = ChatMessage.STATUS.init;
						initMessage(message);
						sendPacket(message);
					}
				} catch (JSONException e) {
					// An exception ends the loop, so the remaining recipients are not sent to, and
					// sendFailed is reported.
					e.printStackTrace();
					if (callback != null)
						callback.sendFailed();
				} catch (IOException e) {
					e.printStackTrace();
					if (callback != null)
						callback.sendFailed();
				}
				if (callback != null)
					callback.sendSuccessfully();
			}
		});
	}

	/**
	 * Voice form of sendTextMessage: the recording path goes into expansion and the message is
	 * marked as already played. An exception reports sendFailed and returns, so sendSuccessfully
	 * follows only after the loop has finished every user id without an exception.
	 */
	public static void sendVoiceMessage(final List<String> userIds,
			final String path, final long pubId, final String pubName,
			final ICallback callback) {
		threadPool.execute(new Runnable() {
			public void run() {
				try {
					ChatMessage message = new ChatMessage();
					message.roomType = ChatType.single;
					message.speakerId = GoloApplication.getUserId_2();
					message.status = ChatMessage.STATUS.init;
					message.flag = ChatMessage.FLAG.read;
					message.content.put("type", "2");
					message.content.put("pub_id", pubId);
					message.content.put("pub_name", pubName);
					message.expansion.put("path", path);
					message.setHasPlayed(true);
					// Status is reset to init for each recipient, so initMessage inserts a new row
					// for each one, and the recording is uploaded again for every recipient.
					for (String roomId : userIds) {
						message.roomId = roomId;
						message.time = System.currentTimeMillis();
						message.status = ChatMessage.STATUS.init;
						initMessage(message);
						upload(message);
						sendPacket(message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					if (callback != null)
						callback.sendFailed();
					return;
				} catch (Exception e) {
					e.printStackTrace();
					if (callback != null)
						callback.sendFailed();
					return;
				}
				if (callback != null)
					callback.sendSuccessfully();
			}
		});
	}
}
