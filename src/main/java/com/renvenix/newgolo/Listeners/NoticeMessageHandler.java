/*
 * Posts a system notification for each incoming chat message while no chat screen is counted as
 * open. Chat screens call addCount when they open and subCount when they close. onMessageAdd reads
 * that shared count, skips the user's own messages and those without a speaker, and builds the
 * notification on the given UI handler. There is one notification per room id, so a newer message
 * in the same room replaces the older one.
 */
package com.renvenix.newgolo.Listeners;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import com.renvenix.newgolo.GoloApplication;
import com.renvenix.newgolo.handler.MessageHandler;
import com.renvenix.newgolo.model.ChatMessage;

/** Shows a notification for a message that comes in while no chat screen is open. */
public class NoticeMessageHandler extends MessageHandler {
	private static final String CHANNEL = "golo_message";
	/**
	 * Shared by all instances and guarded by the class lock in the three static methods.
	 */
	private static int openChats = 0;

	private final Context context;
	private final Handler uiHandler;

	public NoticeMessageHandler(Context context, Looper looper, Handler uiHandler) {
		super(looper);
		this.context = context.getApplicationContext();
		this.uiHandler = uiHandler;
	}

	/** A chat screen opened. */
	public static synchronized void addCount() {
		openChats++;
	}

	/** A chat screen closed. */
	public static synchronized void subCount() {
		// A close without a matching open is ignored, so the count never goes below zero.
		if (openChats > 0) {
			openChats--;
		}
	}

	public static synchronized int getCount() {
		return openChats;
	}

	@Override
	public void onMessageAdd(final ChatMessage message) {
		// Skipped when a chat screen is open, when the speaker is unknown, or when the speaker is
		// the logged-in user.
		if (getCount() > 0 || message.speakerId == null || message.speakerId.equals(GoloApplication.getUserId_2())) {
			return;
		}
		// The notification is built on uiHandler's thread, not on the looper passed to super.
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				// From API 26 a notification needs a channel; creating a channel again with the
				// same id is allowed.
				if (Build.VERSION.SDK_INT >= 26) {
					manager.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_DEFAULT));
				}
				NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL)
						.setSmallIcon(context.getApplicationInfo().icon)
						.setContentTitle(message.roomId)
						.setContentText(message.getText())
						.setAutoCancel(true);
				// The hash of the room id is the notification id, so each room keeps one
				// notification that later messages replace.
				manager.notify(message.roomId.hashCode(), builder.build());
			}
		});
	}

	@Override
	public void onMessageUpdate(ChatMessage message) {
	}

	@Override
	public void onMessageCountUpdate() {
	}
}
