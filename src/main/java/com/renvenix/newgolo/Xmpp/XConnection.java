/*
 * Keeps at most one signed-in XMPP connection and reports every outcome by sending an XmppEvent
 * instead of returning it. login builds a fresh connection, adds a listener that turns each
 * incoming Message into a receive_msg event, logs in, and only then stores the connection,
 * attaches a close listener and starts a ping timer. disConnect, the ping task and the close
 * listener all clear that stored connection and set ImStatus.connected to false. The listener and
 * the ping task act only while their own connection is still the stored one, so a stale connection
 * cannot tear down a newer one.
 */
package com.renvenix.newgolo.Xmpp;

import com.renvenix.im.core.ImStatus;
import com.renvenix.newgolo.model.event.XmppEvent;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.StreamError;
import org.jivesoftware.smack.packet.XMPPError;

import java.util.Timer;
import java.util.TimerTask;

/** The one XMPP connection of the IM part; what happens on it goes out as XmppEvents. */
public class XConnection {
	/**
	 * Milliseconds between pings: 60 * 1000 = 60000, one minute. It is also the delay before the
	 * first ping.
	 */
	private static final long PING_INTERVAL = 60 * 1000;
	private static XConnection instance;

	/**
	 * Set only after a successful login and cleared before disconnecting. sendPacket and the ping
	 * task read it without the lock.
	 */
	private XMPPConnection connection;
	/**
	 * Timer of the current connection; disConnect cancels it and drops it.
	 */
	private Timer pingTimer;

	/**
	 * Creates the instance on first use; synchronized so two first callers cannot make two
	 * instances.
	 */
	public static synchronized XConnection getInstance() {
		if (instance == null) {
			instance = new XConnection();
		}
		return instance;
	}

	/** Connects and logs in; the outcome goes out as an event. */
	public synchronized void login(String ip, int port, String user, String password, String domain, String resource) {
		// Already signed in: a second login does nothing and sends no event.
		if (connection != null && connection.isAuthenticated()) {
			return;
		}
		// Drops any earlier, unauthenticated connection and its timer before building a new one.
		disConnect();
		ConnectionConfiguration config = new ConnectionConfiguration(ip, port, domain);
		// Smack's own reconnection is off, so a dropped connection is reported through Listener
		// and needs a new login.
		config.setReconnectionAllowed(false);
		XMPPConnection conn = new XMPPConnection(config);
		try {
			conn.connect();
		} catch (XMPPException e) {
			e.printStackTrace();
			// The failed connection was never stored, so the connection field stays null
			// afterwards.
			new XmppEvent(XmppEvent.Code.connect_failed).sendToTarget();
			return;
		}
		// listening before the login: the server hands over the messages that waited for the user as soon as it is signed in
		conn.addPacketListener(new PacketListener() {
			@Override
			public void processPacket(Packet packet) {
				// Each Message packet, of whatever message type, becomes its own event carrying
				// the packet.
				XmppEvent event = new XmppEvent(XmppEvent.Code.receive_msg);
				event.setPacket(packet);
				event.sendToTarget();
			}
		}, new PacketTypeFilter(Message.class));
		try {
			conn.login(user, password, resource);
		} catch (Exception e) {
			e.printStackTrace();
			// Closes the half-opened connection, because it will not be stored.
			conn.disconnect();
			// isAuthError chooses between the wrong-password event and a general failure.
			new XmppEvent(isAuthError(e) ? XmppEvent.Code.pwd_error : XmppEvent.Code.connect_failed).sendToTarget();
			return;
		}
		// Stored only after login succeeds; Listener and the ping task compare their connection
		// against this reference.
		connection = conn;
		conn.addConnectionListener(new Listener(conn));
		ImStatus.connected = true;
		startPing(conn);
		new XmppEvent(XmppEvent.Code.connect_successfully).sendToTarget();
	}

	/**
	 * A rejected login is recognised either from the XMPP error (code 401 or condition
	 * not-authorized) or from the exception text. For example, the text "SASL authentication
	 * failed", once lowercased, contains "authentication failed" and gives true.
	 */
	private static boolean isAuthError(Exception e) {
		if (e instanceof XMPPException) {
			XMPPError error = ((XMPPException) e).getXMPPError();
			if (error != null && (error.getCode() == 401 || "not-authorized".equals(error.getCondition()))) {
				return true;
			}
		}
		// String.valueOf turns a null message into "null", so toLowerCase cannot throw here.
		String message = String.valueOf(e.getMessage()).toLowerCase();
		return message.contains("authentication failed") || message.contains("not-authorized");
	}

	public synchronized void disConnect() {
		if (pingTimer != null) {
			pingTimer.cancel();
			pingTimer = null;
		}
		if (connection != null) {
			// The field is cleared before disconnect(). When Listener.connectionClosed then runs,
			// it sees this connection as no longer current and leaves the flag alone.
			XMPPConnection conn = connection;
			connection = null;
			conn.disconnect();
		}
		// Set to false even when there was nothing to close.
		ImStatus.connected = false;
	}

	/** False when the connection is down or the packet cannot be written. */
	public boolean sendPacket(Packet packet) {
		// Reads the field once, so a concurrent disConnect cannot null it between the check and
		// the send.
		XMPPConnection conn = connection;
		if (conn == null || !conn.isAuthenticated()) {
			// Each failure is both returned as false and announced as send_failed.
			new XmppEvent(XmppEvent.Code.send_failed).sendToTarget();
			return false;
		}
		try {
			conn.sendPacket(packet);
			return true;
		} catch (Exception e) {
			new XmppEvent(XmppEvent.Code.send_failed).sendToTarget();
			return false;
		}
	}

	/** When the message came in (the stamps of delayed messages are not parsed by Smack 3.2). */
	public static long getStamp(Message message) {
		// The message is not read; the result is the wall-clock time of this call in milliseconds.
		return System.currentTimeMillis();
	}

	private void startPing(final XMPPConnection conn) {
		// A daemon timer, so it does not keep the process alive on its own.
		pingTimer = new Timer("xmpp-ping", true);
		pingTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				Ping ping = new Ping();
				// The collector is made before sending so the reply cannot slip past. It only
				// matches packets that carry this ping's id.
				PacketCollector collector = conn.createPacketCollector(new PacketIDFilter(ping.getPacketID()));
				try {
					conn.sendPacket(ping);
					// Waits up to Smack's reply timeout; null means no answer came in time.
					Packet answer = collector.nextResult(SmackConfiguration.getPacketReplyTimeout());
					// Only a silent server on the still-current connection causes a disconnect. A
					// timed-out ping of an older connection is ignored.
					if (answer == null && conn == connection) {
						disConnect();
						new XmppEvent(XmppEvent.Code.ping_failed).sendToTarget();
					}
				} catch (Exception e) {
					// A send error only reports ping_failed; the connection is kept and the timer
					// keeps running.
					new XmppEvent(XmppEvent.Code.ping_failed).sendToTarget();
				} finally {
					// Removes the collector whether or not an answer came.
					collector.cancel();
				}
			}
		}, PING_INTERVAL, PING_INTERVAL);
	}

	/**
	 * Bound to one connection so its callbacks can tell whether that connection is still the
	 * current one.
	 */
	private class Listener implements ConnectionListener {
		private final XMPPConnection conn;

		Listener(XMPPConnection conn) {
			this.conn = conn;
		}

		@Override
		public void connectionClosed() {
			// A normal close of the current connection only clears the flag; the field and the
			// timer stay.
			if (conn == connection) {
				ImStatus.connected = false;
			}
		}

		@Override
		public void connectionClosedOnError(Exception e) {
			if (conn != connection) {
				return;
			}
			// Cancels the ping timer and clears the field before the event goes out.
			disConnect();
			boolean conflict = false;
			if (e instanceof XMPPException) {
				StreamError error = ((XMPPException) e).getStreamError();
				// A stream error whose code is "conflict" gives the conflict event; any other
				// error gives connect_failed.
				conflict = error != null && "conflict".equals(error.getCode());
			}
			new XmppEvent(conflict ? XmppEvent.Code.conflict : XmppEvent.Code.connect_failed).sendToTarget();
		}

		/**
		 * login turns reconnection off, so these reconnection callbacks are left empty.
		 */
		@Override
		public void reconnectingIn(int seconds) {
		}

		@Override
		public void reconnectionSuccessful() {
		}

		@Override
		public void reconnectionFailed(Exception e) {
		}
	}
}
