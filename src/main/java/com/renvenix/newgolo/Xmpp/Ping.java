/*
 * An XMPP ping request: a GET IQ carrying an urn:xmpp:ping child element.
 */
package com.renvenix.newgolo.Xmpp;

import org.jivesoftware.smack.packet.IQ;

public class Ping extends IQ {
	public Ping()
	{
		this.setType(Type.GET);
	}
	
	@Override
	public String getChildElementXML() {
		return "<ping xmlns=\"urn:xmpp:ping\"/>";
} 
}
