package com.renvenix.newgolo.Xmpp;

import org.jivesoftware.smack.packet.IQ;

public class Ping extends IQ {
	public Ping()
	{
		// The type alone marks this IQ as a ping.
		this.setType(Type.PING);
	}
	
	@Override
	public String getChildElementXML() {
		// No child element is supplied.
		return null;
} 
}
