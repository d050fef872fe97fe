/*
 * Room whose createMessage returns a message.model.ChatMessage, so callers can put content values
 * by key.
 */
package message.model;

import com.renvenix.newgolo.model.ChatType;

/** A chat room whose new messages take content values by key. */
public class ChatRoom extends com.renvenix.newgolo.model.ChatRoom {
	public ChatRoom(String id, String name, ChatType type) {
		super(id, name, type);
	}

	@Override
	public ChatMessage createMessage(int msgType) {
		com.renvenix.newgolo.model.ChatMessage base = super.createMessage(msgType);
		// Copies room, room type, speaker, status, flag and time from the base class's message
		// into the new one, then sets the type.
		ChatMessage message = new ChatMessage();
		message.roomId = base.roomId;
		message.roomType = base.roomType;
		message.speakerId = base.speakerId;
		message.status = base.status;
		message.flag = base.flag;
		message.time = base.time;
		message.setType(msgType);
		return message;
	}
}
