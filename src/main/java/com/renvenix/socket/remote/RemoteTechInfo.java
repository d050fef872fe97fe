package com.renvenix.socket.remote;

/** The technician of the running remote diagnosis. */
public class RemoteTechInfo {
	public static String id = "";
	public static String name = "";
	public static String advise = "";
}
