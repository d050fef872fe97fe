// Stand-in for the vehicle connector (VCI/DPU): a plain device on TCP 127.0.0.1 answering the app's frames.
package vcistandin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Listens on two ports of 127.0.0.1: the connector port (system property vci.port) and the Wi-Fi
 * setup port (vci.wifi.port). Frames are 55 AA, F0 F8 (host) or F8 F0 (connector), a two-byte
 * length, the counter, a two-byte command word and its parameters, and an XOR check byte. The
 * answer carries the same counter and the command word with bit 0x4000 set.
 * Start: {@code new ConnectorStandIn().start()} (then set the properties it printed), or
 * {@code java vcistandin.ConnectorStandIn [port [wifiPort]]}.
 */
public class ConnectorStandIn {
	public String name = "DPU";
	public String hardwareVersion = "V1.10";
	public String serialNo = "988890001234";
	public String productionDate = "20200101";
	public String linkModes = "BT,WIFI";
	public String bootVersion = "V1.00.000";
	public String downloadVersion = "V2.05.014";
	public String wifiPassword = "12345678";
	public boolean wifiOpen = false;
	/** Running mode answered to 2114: 01 application, 00 boot (firmware update). */
	public int mode = 1;
	/** Link mode set by 2117: 0 Bluetooth, 1 Wi-Fi, 2 serial port. */
	public int linkMode = 0;
	/** Battery voltage in millivolts, answered to 2112. */
	public int voltage = 12345;
	public final List<String[]> systems = new ArrayList<String[]>();
	/** System id first, then fault code id, code, description and status. */
	public final List<String[]> faultCodes = new ArrayList<String[]>();
	public final List<String[]> dataStream = new ArrayList<String[]>();
	/** I/M readiness: number, status, second status (1 DTC count, 2 MIL 16 on / 17 off, 18 voltage, 19 protocol, others monitors). */
	public final List<String[]> imReadiness = new ArrayList<String[]>();
	/** Special functions: system id (or reset module), function name, and the result that running it answers. */
	public final List<String[]> specialFunctions = new ArrayList<String[]>();
	/** What the TPMS gun answers to an order of the TPMS software (61 2C ...): sensor id 12345678, 220 kPa, 25 degrees. */
	public byte[] tpmsReading = {0x12, 0x34, 0x56, 0x78, (byte) 0xDC, 0x19};
	/** The VIN of the vehicle on the connector, answered to a VIN read (2701 07); empty when it gives none. */
	public String vin = "WVWZZZ1KZAW000123";
	public byte[] firmware;
	public String firmwareName = "";
	public boolean firmwareChecked = false;

	private final ServerSocket dpuServer;
	private final ServerSocket wifiServer;
	private final List<Socket> clients = new ArrayList<Socket>();
	private byte[] challenge = new byte[0];
	private ByteArrayOutputStream upload;
	private volatile boolean running;

	public ConnectorStandIn() throws IOException {
		this(0, 0);
	}

	public ConnectorStandIn(int port, int wifiPort) throws IOException {
		InetAddress local = InetAddress.getByName("127.0.0.1");
		dpuServer = new ServerSocket(port, 10, local);
		wifiServer = new ServerSocket(wifiPort, 10, local);
		systems.add(new String[]{"01", "Engine", "ECU"});
		systems.add(new String[]{"02", "ABS", "ABS"});
		faultCodes.add(new String[]{"01", "1", "P0301", "Cylinder 1 misfire detected", "Current", "Check the spark plug, ignition coil and injector of cylinder 1"});
		faultCodes.add(new String[]{"02", "1", "C0035", "Left front wheel speed sensor circuit", "History"});
		dataStream.add(new String[]{"0001", "Engine speed", "780", "rpm"});
		dataStream.add(new String[]{"0002", "Coolant temperature", "88", "°C"});
		dataStream.add(new String[]{"0003", "Vehicle speed", "0", "km/h"});
		specialFunctions.add(new String[]{"01", "Injector test", "Injectors 1 to 4 tested: OK"});
		specialFunctions.add(new String[]{"01", "Throttle adaptation", "Throttle adaptation completed"});
		specialFunctions.add(new String[]{"02", "ABS bleeding", "ABS bleeding completed"});
		specialFunctions.add(new String[]{"RESETOIL", "Oil service reset", "Service interval reset to 15000 km"});
		imReadiness.add(new String[]{"1", "2", ""});
		imReadiness.add(new String[]{"2", "16", ""});
		imReadiness.add(new String[]{"18", "12.3V", ""});
		imReadiness.add(new String[]{"19", "ISO 15765-4 CAN", ""});
		imReadiness.add(new String[]{"3", "1", "1"});
		imReadiness.add(new String[]{"10", "2", "2"});
		imReadiness.add(new String[]{"12", "3", "0"});
	}

	public int getPort() {
		return dpuServer.getLocalPort();
	}

	public int getWifiPort() {
		return wifiServer.getLocalPort();
	}

	/** Accepts connections on both ports and points the app's settings at them. */
	public ConnectorStandIn start() {
		running = true;
		accept(dpuServer, false);
		accept(wifiServer, true);
		System.setProperty("vci.host", "127.0.0.1");
		System.setProperty("vci.port", String.valueOf(getPort()));
		System.setProperty("vci.wifi.port", String.valueOf(getWifiPort()));
		return this;
	}

	public void stop() {
		running = false;
		try {
			dpuServer.close();
			wifiServer.close();
			synchronized (clients) {
				for (Socket s : clients) {
					s.close();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void accept(final ServerSocket server, final boolean wifi) {
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				while (running) {
					try {
						final Socket s = server.accept();
						synchronized (clients) {
							clients.add(s);
						}
						Thread c = new Thread(new Runnable() {
							@Override
							public void run() {
								serve(s, wifi);
							}
						}, "vci-client");
						c.setDaemon(true);
						c.start();
					} catch (IOException e) {
						return;
					}
				}
			}
		}, "vci-accept");
		t.setDaemon(true);
		t.start();
	}

	private void serve(Socket s, boolean wifi) {
		try {
			InputStream in = s.getInputStream();
			OutputStream out = s.getOutputStream();
			byte[] buf = new byte[8192];
			byte[] pending = new byte[0];
			int n;
			while ((n = in.read(buf)) > 0) {
				pending = concat(pending, buf, n);
				while (true) {
					int start = indexOfHead(pending);
					if (start < 0 || pending.length - start < 6) {
						break;
					}
					int len = ((pending[start + 4] & 0xFF) << 8) | (pending[start + 5] & 0xFF);
					int total = 7 + len;
					if (pending.length - start < total) {
						break;
					}
					byte[] frame = new byte[total];
					System.arraycopy(pending, start, frame, 0, total);
					byte[] rest = new byte[pending.length - start - total];
					System.arraycopy(pending, start + total, rest, 0, rest.length);
					pending = rest;
					if (checksum(frame) != frame[total - 1]) {
						continue;
					}
					byte[] answer = wifi ? answerWifi(frame) : answer(frame);
					if (answer != null) {
						out.write(answer);
						out.flush();
					}
				}
			}
		} catch (IOException e) {
			// the host closed the link
		} finally {
			try {
				s.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	synchronized byte[] answer(byte[] frame) {
		int cmd = ((frame[7] & 0xFF) << 8) | (frame[8] & 0xFF);
		byte[] p = new byte[frame.length - 10];
		System.arraycopy(frame, 9, p, 0, p.length);
		ByteArrayOutputStream r = new ByteArrayOutputStream();
		switch (cmd) {
		case 0x2103:
			strings(r, name, hardwareVersion, serialNo, productionDate, linkModes);
			break;
		case 0x2105:
			strings(r, bootVersion, downloadVersion);
			break;
		case 0x2112:
			r.write(voltage >> 8);
			r.write(voltage);
			break;
		case 0x2114:
			r.write(mode);
			break;
		case 0x2407:
			mode = 0;
			r.write(0);
			break;
		case 0x2502:
			challenge = new byte[4];
			new Random().nextBytes(challenge);
			r.write(challenge, 0, 4);
			break;
		case 0x2503:
			r.write(java.util.Arrays.equals(p, challenge) && challenge.length > 0 ? 0 : 1);
			break;
		case 0x2402: {
			int nameLen = ((p[0] & 0xFF) << 8) | (p[1] & 0xFF);
			firmwareName = new String(p, 2, nameLen - 1);
			upload = new ByteArrayOutputStream();
			firmwareChecked = false;
			r.write(mode == 0 ? 0 : 1);
			break;
		}
		case 0x2403: {
			int offset = ((p[0] & 0xFF) << 24) | ((p[1] & 0xFF) << 16) | ((p[2] & 0xFF) << 8) | (p[3] & 0xFF);
			int len = ((p[4] & 0xFF) << 8) | (p[5] & 0xFF);
			if (upload == null || offset < upload.size() || len != p.length - 6) {
				r.write(1);
				break;
			}
			while (upload.size() < offset) {
				upload.write(0xFF);
			}
			upload.write(p, 6, len);
			r.write(0);
			break;
		}
		case 0x2404: {
			int len = ((p[0] & 0xFF) << 8) | (p[1] & 0xFF);
			String md5 = new String(p, 2, len - 1);
			byte[] data = upload == null ? new byte[0] : upload.toByteArray();
			firmwareChecked = md5.equalsIgnoreCase(md5(data));
			if (firmwareChecked) {
				firmware = data;
				mode = 1;
			}
			r.write(firmwareChecked ? 0 : 1);
			break;
		}
		case 0x2405:
			r.write(firmwareChecked ? 0 : 1);
			break;
		case 0x2408:
			r.write(0);
			if (firmware == null) {
				r.write(0);
				r.write(0);
			} else {
				r.write(0);
				r.write(1);
				byte[] n = (firmwareName + "\0").getBytes();
				r.write(n.length >> 8);
				r.write(n.length);
				r.write(n, 0, n.length);
				byte[] m = md5(firmware).getBytes();
				r.write(m, 0, m.length);
			}
			break;
		case 0x2117:
			if (p.length == 1 && p[0] >= 0 && p[0] <= 2) {
				linkMode = p[0];
				r.write(0);
			} else {
				r.write(1);
			}
			break;
		case 0x2701:
			if (p.length > 1 && p[0] == 0x61 && p[1] == 0x2C) {
				r.write(0x61);
				r.write(0x2C);
				r.write(tpmsReading, 0, tpmsReading.length);
			} else {
				diagnosis(p, r);
			}
			break;
		default:
			r.write(0xFF);
			break;
		}
		return frame(frame[6], cmd | 0x4000, r.toByteArray());
	}

	/**
	 * Vehicle requests passed through the connector: 01 systems, 02 fault codes of the system
	 * named next, 03 data stream, 04 I/M readiness, 05 special functions of the system named next, 06 runs the
	 * function named after the system, 07 the vehicle's VIN. Answer: 00, the row count, then each row as its field count and the fields.
	 */
	private void diagnosis(byte[] p, ByteArrayOutputStream r) {
		int what = p.length > 0 ? p[0] : 0;
		List<String[]> rows = new ArrayList<String[]>();
		if (what == 1) {
			rows.addAll(systems);
		} else if (what == 2) {
			byte[] rest = new byte[p.length - 1];
			System.arraycopy(p, 1, rest, 0, rest.length);
			List<String> args = readStrings(rest);
			for (String[] code : faultCodes) {
				if (!args.isEmpty() && code[0].equals(args.get(0))) {
					rows.add(java.util.Arrays.copyOfRange(code, 1, code.length));
				}
			}
		} else if (what == 3) {
			rows.addAll(dataStream);
		} else if (what == 4) {
			rows.addAll(imReadiness);
		} else if (what == 7) {
			if (!vin.isEmpty()) {
				rows.add(new String[]{vin});
			}
		} else if (what == 5 || what == 6) {
			byte[] rest = new byte[p.length - 1];
			System.arraycopy(p, 1, rest, 0, rest.length);
			List<String> args = readStrings(rest);
			for (String[] function : specialFunctions) {
				if (!args.isEmpty() && function[0].equals(args.get(0))) {
					if (what == 5) {
						rows.add(new String[]{function[0], function[1]});
					} else if (args.size() > 1 && function[1].equals(args.get(1))) {
						rows.add(new String[]{function[1]});
						rows.add(new String[]{function[2]});
					}
				}
			}
		} else {
			r.write(1);
			return;
		}
		r.write(0);
		r.write(rows.size());
		for (String[] row : rows) {
			r.write(row.length);
			strings(r, row);
		}
	}

	synchronized byte[] answerWifi(byte[] frame) {
		int child = frame[8];
		byte[] p = new byte[frame.length - 10];
		System.arraycopy(frame, 9, p, 0, p.length);
		List<String> args = readStrings(p);
		ByteArrayOutputStream r = new ByteArrayOutputStream();
		boolean serialOk = !args.isEmpty() && serialNo.equals(args.get(0));
		if (!serialOk) {
			r.write(1);
		} else if (child == 0x01) {
			wifiOpen = true;
			r.write(0);
		} else if (child == 0x03 && args.size() > 1 && args.get(1).length() >= 8) {
			wifiPassword = args.get(1);
			r.write(0);
		} else if (child == 0x04) {
			r.write(0);
			strings(r, wifiPassword);
		} else {
			r.write(2);
		}
		byte[] payload = r.toByteArray();
		byte[] body = new byte[payload.length + 2];
		body[0] = 0x6F;
		body[1] = (byte) child;
		System.arraycopy(payload, 0, body, 2, payload.length);
		return rawFrame(frame[6], body);
	}

	private static byte[] frame(byte counter, int cmd, byte[] params) {
		byte[] body = new byte[params.length + 2];
		body[0] = (byte) (cmd >> 8);
		body[1] = (byte) cmd;
		System.arraycopy(params, 0, body, 2, params.length);
		return rawFrame(counter, body);
	}

	private static byte[] rawFrame(byte counter, byte[] body) {
		int len = body.length + 1;
		byte[] f = new byte[7 + len];
		f[0] = 0x55;
		f[1] = (byte) 0xAA;
		f[2] = (byte) 0xF8;
		f[3] = (byte) 0xF0;
		f[4] = (byte) (len >> 8);
		f[5] = (byte) len;
		f[6] = counter;
		System.arraycopy(body, 0, f, 7, body.length);
		f[f.length - 1] = checksum(f);
		return f;
	}

	private static void strings(ByteArrayOutputStream r, String... values) {
		for (String v : values) {
			byte[] b = (v + "\0").getBytes();
			r.write(b.length >> 8);
			r.write(b.length);
			r.write(b, 0, b.length);
		}
	}

	private static List<String> readStrings(byte[] p) {
		List<String> list = new ArrayList<String>();
		int i = 0;
		while (i + 2 <= p.length) {
			int len = ((p[i] & 0xFF) << 8) | (p[i + 1] & 0xFF);
			if (len < 1 || i + 2 + len > p.length) {
				break;
			}
			list.add(new String(p, i + 2, len - 1));
			i += 2 + len;
		}
		return list;
	}

	private static byte checksum(byte[] f) {
		byte x = 0;
		for (int i = 2; i < f.length - 1; i++) {
			x ^= f[i];
		}
		return x;
	}

	private static int indexOfHead(byte[] b) {
		for (int i = 0; i + 1 < b.length; i++) {
			if (b[i] == 0x55 && b[i + 1] == (byte) 0xAA) {
				return i;
			}
		}
		return -1;
	}

	private static byte[] concat(byte[] a, byte[] b, int n) {
		byte[] out = new byte[a.length + n];
		System.arraycopy(a, 0, out, 0, a.length);
		System.arraycopy(b, 0, out, a.length, n);
		return out;
	}

	private static String md5(byte[] data) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(data);
			StringBuilder sb = new StringBuilder();
			for (byte b : d) {
				sb.append(String.format("%02x", b & 0xFF));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 1234;
		int wifiPort = args.length > 1 ? Integer.parseInt(args[1]) : 4567;
		ConnectorStandIn vci = new ConnectorStandIn(port, wifiPort).start();
		System.out.println("connector stand-in on 127.0.0.1:" + vci.getPort() + ", Wi-Fi setup on " + vci.getWifiPort());
		Thread.sleep(Long.MAX_VALUE);
	}
}
