/*
 * Holds static state for the IM code: a context, a list of live activities pruned on each add, and
 * pass-throughs to the event and message listener registries. The user's id, nickname and token
 * are read from the stored login on every call, so they follow a new login at once. Without a
 * context or a login, the id is null and the nickname and token are empty strings.
 */
package com.renvenix.newgolo;

import android.app.Activity;
import android.content.Context;

import com.renvenix.newgolo.handler.MessageHandler;
import com.renvenix.newgolo.manager.EventListensers;
import com.renvenix.newgolo.manager.MessageListensers;
import com.renvenix.newgolo.model.LoginEntity;
import com.renvenix.newgolo.model.LoginMgr;
import com.renvenix.newgolo.model.event.EventListener;

import java.util.ArrayList;

/** Process-wide state of the IM part: its context, the logged-in user and the listener lists. */
public class GoloApplication {
	/**
	 * Must be set before user lookups; while it is null, every user getter answers as if nobody
	 * were logged in.
	 */
	public static Context context;
	/** 0: home servers, 1: overseas servers. */
	public static int OVER_SEA = 0;

	private static final ArrayList<Activity> activities = new ArrayList<Activity>();

	public static void addActivities(Activity activity) {
		// Walks backwards so that removing an index does not skip the activity after it.
		for (int i = activities.size() - 1; i >= 0; i--) {
			// Activity.isDestroyed needs API 17 or higher.
			if (activities.get(i).isFinishing() || activities.get(i).isDestroyed()) {
				activities.remove(i);
			}
		}
		activities.add(activity);
	}

	public static ArrayList<EventListener> getEventListeners() {
		return EventListensers.getEventListeners();
	}

	public static void addEventListener(EventListener listener) {
		EventListensers.addEventListener(listener);
	}

	public static void removeEventListener(EventListener listener) {
		EventListensers.removeEventListener(listener);
	}

	public static ArrayList<MessageHandler> getMessageHandlers() {
		return MessageListensers.getMessageHandlers();
	}

	public static void addMessageHandlers(MessageHandler handler) {
		MessageListensers.addMessageHandlers(handler);
	}

	public static void removeMessageHandlers(MessageHandler handler) {
		MessageListensers.removeMessageHandlers(handler);
	}

	public static void setUser(LoginEntity user) {
		LoginMgr.saveLoginInfo(context, user);
	}

	private static LoginEntity getUser() {
		return context == null ? null : LoginMgr.getLoginInfo(context);
	}

	/** The logged-in user's id, or null when nobody is logged in. */
	public static String getUserId_2() {
		LoginEntity user = getUser();
		return user == null ? null : user.user_id;
	}

	public static String getUserNickName() {
		LoginEntity user = getUser();
		// Gives an empty string rather than null when nobody is logged in, unlike getUserId_2.
		return user == null ? "" : user.nick_name;
	}

	public static String getUserToken() {
		LoginEntity user = getUser();
		return user == null ? "" : user.token;
	}
}
