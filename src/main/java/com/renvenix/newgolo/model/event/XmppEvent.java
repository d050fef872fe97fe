/*
 * Event that tags an XMPP outcome with a Code and, optionally, the Smack packet involved; the
 * packet is null unless setPacket is called before sending.
 */
package com.renvenix.newgolo.model.event;

import org.jivesoftware.smack.packet.Packet;

public class XmppEvent extends Event {
	private Code code;
	private Packet packet;

	public XmppEvent(Code code) {
		this.code = code;
	}

	public Code getCode() {
		return code;
	}

	public Packet getPacket() {
		return packet;
	}

	public void setPacket(Packet packet) {
		this.packet = packet;
	}

	public static enum Code {
		connect_successfully, connect_failed, pwd_error, conflict, send_failed, receive_msg, ping_failed, receive_share, receive_upgrade_bin
	}

}
