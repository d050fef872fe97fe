/*
 * A Message subclass that only passes the recipient and type to its parent.
 */
package com.renvenix.newgolo.Xmpp;

import org.jivesoftware.smack.packet.Message;

@SuppressWarnings("serial")
public class XMessage extends Message {

	public XMessage(String to, Type type) {
		super(to, type);
	}

}
