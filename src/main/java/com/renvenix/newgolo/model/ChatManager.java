/*
 * Stores and reads chat messages through the app's content resolver at ChatTable.URI. Single rows
 * are matched by the id column, and a whole room by roomId plus roomType. One shared instance
 * serves all callers.
 */
package com.renvenix.newgolo.model;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.renvenix.newgolo.GoloApplication;

import java.util.ArrayList;

/** Stores the chat messages of the current user through GoloProProvider. */
public class ChatManager {
	private static final ChatManager instance = new ChatManager();

	public static ChatManager getInstance() {
		return instance;
	}

	private ContentResolver resolver() {
		return GoloApplication.context.getContentResolver();
	}

	/** The new row's id, or -1. */
	public long insertDB(ChatMessage message) {
		Uri uri = resolver().insert(ChatTable.URI, message.toContentValues());
		// A null Uri from insert yields -1; otherwise the id is the Uri's last path segment, so a
		// Uri ending in /42 gives 42.
		return uri == null ? -1 : ContentUris.parseId(uri);
	}

	public void updateDB(ChatMessage message) {
		resolver().update(ChatTable.URI, message.toContentValues(), ChatTable.id.name() + "=?",
				new String[] { String.valueOf(message.id) });
	}

	public void delDB(ChatMessage message) {
		resolver().delete(ChatTable.URI, ChatTable.id.name() + "=?", new String[] { String.valueOf(message.id) });
	}

	/**
	 * Sets the flag of every message in the room to read, whatever its flag was before.
	 */
	public void markAsRead(String roomId, String roomType) {
		ContentValues values = new ContentValues();
		values.put(ChatTable.flag.name(), ChatMessage.FLAG.read.name());
		resolver().update(ChatTable.URI, values, ChatTable.roomId.name() + "=? and " + ChatTable.roomType.name() + "=?",
				new String[] { roomId, roomType });
	}

	/** The room's messages in the order they were stored. */
	public ArrayList<ChatMessage> getChatList(ChatRoom room) {
		ArrayList<ChatMessage> list = new ArrayList<ChatMessage>();
		Cursor cursor = resolver().query(ChatTable.URI, ChatTable.getProjection(),
				ChatTable.roomId.name() + "=? and " + ChatTable.roomType.name() + "=?",
				new String[] { room.getId(), room.getType().name() }, null);
		// A null cursor yields an empty list; the finally block closes the cursor even if building
		// a ChatMessage throws.
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					list.add(new ChatMessage(cursor));
				}
			} finally {
				cursor.close();
			}
		}
		return list;
	}
}
