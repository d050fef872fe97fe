/*
 * Holds one socket to the remote side through a lazily made singleton; every method is
 * synchronized on it, so start, send and stop never overlap. Messages go out as UTF-8 text ending
 * in a newline.
 */
package com.renvenix.socket;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

/** The remote diagnosis link: JSON messages, one a line, to the remote side while it is open. */
public class SocketConfig {
	public static String libPath = "";
	private static SocketConfig instance;
	private Socket socket;

	public static synchronized SocketConfig getInstance() {
		if (instance == null) {
			instance = new SocketConfig();
		}
		return instance;
	}

	public synchronized void startRemote(String host, int port) throws IOException {
		// Any earlier socket is closed first; if the new connect throws, socket stays null and
		// isRemote answers false.
		stopRemote();
		socket = new Socket(host, port);
	}

	public synchronized boolean isRemote() {
		return socket != null && socket.isConnected() && !socket.isClosed();
	}

	public synchronized void send(String json) {
		if (!isRemote()) {
			return;
		}
		try {
			OutputStream out = socket.getOutputStream();
			out.write((json + "\n").getBytes("UTF-8"));
			out.flush();
		} catch (IOException e) {
			// A failed write closes and drops the socket, so later sends return at once until
			// startRemote runs again.
			stopRemote();
		}
	}

	public synchronized void stopRemote() {
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The reference is dropped even when close fails.
			socket = null;
		}
	}
}
