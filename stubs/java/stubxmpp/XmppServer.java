// Stand-in of the IM (XMPP) server: a small working XMPP server for Smack 3.2 clients (non-SASL jabber:iq:auth login, message routing, ping).
package stubxmpp;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

/**
 * Listens on 127.0.0.1. Users are added with {@link #addUser}; the password a client must give is the one
 * stored for its user name. A second login of the same user closes the first stream with a conflict
 * error. A message to "user@domain" goes to that user's stream, or waits until the user logs in.
 */
public class XmppServer {
	private final String domain;
	private final ServerSocket serverSocket;
	private final Map<String, String> passwords = new ConcurrentHashMap<String, String>();
	private final Map<String, Session> sessions = new ConcurrentHashMap<String, Session>();
	private final Map<String, List<String>> offline = new ConcurrentHashMap<String, List<String>>();
	private final List<String> received = new ArrayList<String>();

	public XmppServer(int port, String domain) throws IOException {
		this.domain = domain;
		this.serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		Thread acceptor = new Thread(new Runnable() {
			@Override
			public void run() {
				acceptLoop();
			}
		}, "xmpp-accept");
		acceptor.setDaemon(true);
		acceptor.start();
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 5222;
		XmppServer server = new XmppServer(port, args.length > 1 ? args[1] : "127.0.0.1");
		for (int i = 2; i + 1 < args.length; i += 2) {
			server.addUser(args[i], args[i + 1]);
		}
		System.out.println("XMPP stand-in on 127.0.0.1:" + server.getPort());
		Thread.currentThread().join();
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	public String getDomain() {
		return domain;
	}

	public void addUser(String user, String password) {
		passwords.put(user, password);
	}

	public boolean isOnline(String user) {
		return sessions.containsKey(user);
	}

	/** The message stanzas that clients sent, in order. */
	public synchronized List<String> getReceivedMessages() {
		return new ArrayList<String>(received);
	}

	/** Sends a chat message to a user from another (the body as given). */
	public void sendMessage(String from, String to, String body) {
		route(to, "<message type=\"chat\" from=\"" + esc(from + "@" + domain) + "\" to=\"" + esc(to + "@" + domain)
				+ "\" id=\"" + UUID.randomUUID() + "\"><body>" + esc(body) + "</body></message>");
	}

	public void close() throws IOException {
		serverSocket.close();
		for (Session s : sessions.values()) {
			s.close();
		}
	}

	private void acceptLoop() {
		while (!serverSocket.isClosed()) {
			try {
				final Socket socket = serverSocket.accept();
				Thread t = new Thread(new Runnable() {
					@Override
					public void run() {
						new Session(socket).run();
					}
				}, "xmpp-session");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private void route(String user, String stanza) {
		Session s = sessions.get(user);
		if (s != null) {
			s.write(stanza);
		} else {
			List<String> queue = offline.get(user);
			if (queue == null) {
				queue = new ArrayList<String>();
				offline.put(user, queue);
			}
			synchronized (queue) {
				queue.add(stanza);
			}
		}
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** One parsed element. */
	static final class Element {
		String name;
		String ns;
		final Map<String, String> attrs = new LinkedHashMap<String, String>();
		final List<Element> children = new ArrayList<Element>();
		final StringBuilder text = new StringBuilder();

		Element child(String n) {
			for (Element c : children) {
				if (c.name.equals(n)) {
					return c;
				}
			}
			return null;
		}

		String childText(String n) {
			Element c = child(n);
			return c == null ? null : c.text.toString();
		}

		String toXml(Map<String, String> override) {
			StringBuilder sb = new StringBuilder("<").append(name);
			Map<String, String> all = new LinkedHashMap<String, String>(attrs);
			if (override != null) {
				all.putAll(override);
			}
			if (ns != null && !ns.isEmpty() && !"jabber:client".equals(ns)) {
				all.put("xmlns", ns);
			}
			for (Map.Entry<String, String> a : all.entrySet()) {
				sb.append(' ').append(a.getKey()).append("=\"").append(esc(a.getValue())).append('"');
			}
			sb.append('>').append(esc(text.toString()));
			for (Element c : children) {
				sb.append(c.toXml(null));
			}
			return sb.append("</").append(name).append('>').toString();
		}
	}

	private final class Session {
		private final Socket socket;
		private OutputStream out;
		private String user;
		private String resource;

		Session(Socket socket) {
			this.socket = socket;
		}

		synchronized void write(String xml) {
			try {
				out.write(xml.getBytes(StandardCharsets.UTF_8));
				out.flush();
			} catch (IOException e) {
				close();
			}
		}

		void close() {
			try {
				socket.close();
			} catch (IOException ignored) {
			}
		}

		void run() {
			try {
				out = socket.getOutputStream();
				InputStream in = socket.getInputStream();
				XMLInputFactory factory = XMLInputFactory.newInstance();
				factory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
				XMLStreamReader reader = factory.createXMLStreamReader(new InputStreamReader(in, StandardCharsets.UTF_8));
				while (reader.hasNext()) {
					int event = reader.next();
					if (event == XMLStreamConstants.START_ELEMENT) {
						if ("stream".equals(reader.getLocalName())) {
							// The features offer only the legacy iq-auth, with no STARTTLS and no
							// SASL mechanisms, so the stream stays unencrypted, unlike a standard
							// XMPP server, which advertises TLS and SASL.
							write("<?xml version='1.0' encoding='UTF-8'?><stream:stream xmlns=\"jabber:client\""
									+ " xmlns:stream=\"http://etherx.jabber.org/streams\" from=\"" + esc(domain) + "\" id=\""
									+ UUID.randomUUID().toString().substring(0, 8) + "\" version=\"1.0\">"
									+ "<stream:features><auth xmlns=\"http://jabber.org/features/iq-auth\"/></stream:features>");
						} else {
							handle(read(reader));
						}
					} else if (event == XMLStreamConstants.END_ELEMENT && "stream".equals(reader.getLocalName())) {
						write("</stream:stream>");
						break;
					}
				}
			} catch (XMLStreamException e) {
				// the client went away
			} catch (IOException e) {
				// the client went away
			} finally {
				if (user != null && sessions.get(user) == this) {
					sessions.remove(user);
				}
				close();
			}
		}

		private Element read(XMLStreamReader reader) throws XMLStreamException {
			Element e = new Element();
			e.name = reader.getLocalName();
			e.ns = reader.getNamespaceURI();
			for (int i = 0; i < reader.getAttributeCount(); i++) {
				e.attrs.put(reader.getAttributeLocalName(i), reader.getAttributeValue(i));
			}
			while (reader.hasNext()) {
				int event = reader.next();
				if (event == XMLStreamConstants.START_ELEMENT) {
					e.children.add(read(reader));
				} else if (event == XMLStreamConstants.CHARACTERS || event == XMLStreamConstants.CDATA) {
					e.text.append(reader.getText());
				} else if (event == XMLStreamConstants.END_ELEMENT) {
					break;
				}
			}
			return e;
		}

		private void handle(Element e) {
			String id = e.attrs.get("id");
			if ("iq".equals(e.name)) {
				String type = e.attrs.get("type");
				Element query = e.children.isEmpty() ? null : e.children.get(0);
				String ns = query == null ? "" : query.ns;
				if ("jabber:iq:auth".equals(ns) && "get".equals(type)) {
					write("<iq type=\"result\" id=\"" + esc(id) + "\"><query xmlns=\"jabber:iq:auth\"><username/><password/><resource/></query></iq>");
				} else if ("jabber:iq:auth".equals(ns) && "set".equals(type)) {
					String name = query.childText("username");
					String password = query.childText("password");
					String expected = name == null ? null : passwords.get(name);
					if (expected == null || !expected.equals(password)) {
						write("<iq type=\"error\" id=\"" + esc(id) + "\"><error code=\"401\" type=\"auth\">"
								+ "<not-authorized xmlns=\"urn:ietf:params:xml:ns:xmpp-stanzas\"/></error></iq>");
						return;
					}
					Session old = sessions.put(name, this);
					if (old != null && old != this) {
						old.write("<stream:error><conflict xmlns=\"urn:ietf:params:xml:ns:xmpp-streams\"/></stream:error></stream:stream>");
						old.close();
					}
					user = name;
					resource = query.childText("resource");
					write("<iq type=\"result\" id=\"" + esc(id) + "\"/>");
					List<String> queue = offline.remove(name);
					if (queue != null) {
						for (String stanza : queue) {
							write(stanza);
						}
					}
				} else if (user == null) {
					write("<iq type=\"error\" id=\"" + esc(id) + "\"><error code=\"401\" type=\"auth\">"
							+ "<not-authorized xmlns=\"urn:ietf:params:xml:ns:xmpp-stanzas\"/></error></iq>");
				} else if ("jabber:iq:roster".equals(ns) && "get".equals(type)) {
					// The roster is always empty here, whereas a real XMPP server returns the
					// contacts stored for the user.
					write("<iq type=\"result\" id=\"" + esc(id) + "\"><query xmlns=\"jabber:iq:roster\"/></iq>");
				} else if ("get".equals(type) || "set".equals(type)) {
					write("<iq type=\"result\" id=\"" + esc(id) + "\"/>");
				}
			} else if ("message".equals(e.name) && user != null) {
				String to = e.attrs.get("to");
				synchronized (XmppServer.this) {
					received.add(e.toXml(null));
				}
				if (to != null) {
					Map<String, String> from = new LinkedHashMap<String, String>();
					from.put("from", user + "@" + domain + (resource == null ? "" : "/" + resource));
					// Delivery uses only the local part of the address, ignoring its domain and
					// resource, so a message for another domain or for a specific resource still
					// reaches the local user of that name.
					route(to.split("@")[0], e.toXml(from));
				}
			}
		}
	}
}
