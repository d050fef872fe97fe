/*
 * Exposes the model's single chat type under a nested ChatType name.
 */
package message.common;

/** The kinds of chat. */
public class MessageTypes {
	public static final class ChatType {
		public static final com.renvenix.newgolo.model.ChatType single = com.renvenix.newgolo.model.ChatType.single;
	}
}
