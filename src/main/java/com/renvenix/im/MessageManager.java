/*
 * Counts the unread rows of the chat table and pushes that count to the registered listeners each
 * time the content resolver reports a change under ChatTable.URI. A single instance, made on the
 * first getInstance call, registers the observer once, with a main-looper handler.
 */
package com.renvenix.im;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import com.renvenix.im.listener.UnreadCountListener;
import com.renvenix.newgolo.model.ChatMessage;
import com.renvenix.newgolo.model.ChatTable;

import java.util.ArrayList;
import java.util.List;

/** Counts the unread chat messages of the current user and tells the listeners when it changes. */
public class MessageManager {
	private static MessageManager instance;

	private final Context context;
	private final List<UnreadCountListener> listeners = new ArrayList<UnreadCountListener>();

	private MessageManager(Context context) {
		// The application context is kept because the singleton outlives any activity passed in.
		this.context = context.getApplicationContext();
		// Passing true also reports changes to URIs below ChatTable.URI.
		this.context.getContentResolver().registerContentObserver(ChatTable.URI, true,
				new ContentObserver(new Handler(Looper.getMainLooper())) {
					@Override
					public void onChange(boolean selfChange) {
						// The observer's handler uses the main looper, so the count query and the
						// listener callbacks run on the main thread.
						notifyListeners();
					}
				});
	}

	public static synchronized MessageManager getInstance(Context context) {
		if (instance == null) {
			instance = new MessageManager(context);
		}
		return instance;
	}

	public int getUnreadCount() {
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(ChatTable.URI, new String[] { ChatTable.id.name() },
					ChatTable.flag.name() + "=?", new String[] { ChatMessage.FLAG.unread.name() }, null);
			// The count is the number of rows whose flag is unread; a null cursor or any query
			// failure counts as 0.
			return cursor == null ? 0 : cursor.getCount();
		} catch (Exception e) {
			return 0;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	public synchronized void addUnreadCountListener(UnreadCountListener listener) {
		// Adding the same listener twice is ignored.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	private void notifyListeners() {
		int count = getUnreadCount();
		List<UnreadCountListener> copy;
		// The list is copied under the lock, so listeners can be added while the callbacks run
		// without a ConcurrentModificationException.
		synchronized (this) {
			copy = new ArrayList<UnreadCountListener>(listeners);
		}
		for (UnreadCountListener listener : copy) {
			// The varargs part is passed empty.
			listener.onUnreadCountChanged(count);
		}
	}
}
