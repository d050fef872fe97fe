package message.constant;

/** The kinds of chat room. */
public class ChatConstants {
	public static final class RoomType {
		public static final com.renvenix.newgolo.model.ChatType single = com.renvenix.newgolo.model.ChatType.single;
	}
}
