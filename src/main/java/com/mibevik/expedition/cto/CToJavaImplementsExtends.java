package com.mibevik.expedition.cto;

/** Lets the app see and change each buffer the vehicle software sends to the connector. */
public interface CToJavaImplementsExtends {
	byte[] writeAndReadSendBufferWrapper(byte[] sendBuffer);
}
