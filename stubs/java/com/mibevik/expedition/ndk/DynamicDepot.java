// Stand-in for the vehicle software's native library DynamicDepot: a plain diagnosis engine, no native code here.
package com.mibevik.expedition.ndk;

import com.google.gson.Gson;
import com.mibevik.expedition.cto.CToJava;
import com.renvenix.diagnosemodule.BasicFCADataBean;
import com.renvenix.diagnosemodule.DiagnoseBusiness;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.physics.downloadbin.util.DpuOrderUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * DiagnoseMain runs one session of the loaded module on the calling thread. It asks the connector
 * through CToJava (order 2701: 01 systems, 02 fault codes of a system, 03 data stream, 04 I/M
 * readiness, 05 special functions of a system, 06 runs one, 07 the VIN) and hands each page to the app as JSON
 * through DiagnoseBusiness.sendUIData: {"type", "items"}. It then acts on the app's answers
 * ("type:hex" of the pages, "back", "quit"): "82" 00 00 02 04 NN enters system NN, whose functions
 * come as a list; "82" 00 HH LL picks row HHLL of a list; "82" 00 00 01 0N answers a choice.
 * Module ADAS_DIAG first asks for the calibration kit (Back, choice 0, ends the session), EOBD2 gives the emissions data pages
 * (types 1 to 5), EOBDEVI the EOBD values, a RESET module its reset functions, a make behind a secure
 * gateway (FIAT, CHRYSLER, ...) the gateway's sign-in before its scan, a TPMS module an order
 * for the TPMS gun (its reply, message 30, gives the sensor's reading), AUTOSEARCH the auto
 * search's result (the VIN that the app gave or the vehicle's), and the auto
 * search args FunType=7 the I/M readiness; every other module the system scan.
 */
public class DynamicDepot {
	static final BlockingQueue<String> answers = new LinkedBlockingQueue<String>();
	static volatile String module = "";
	/** Counts the sessions: a session ends once a newer one starts. */
	private static volatile int sessions;
	/** The makes whose vehicles sit behind a secure gateway that asks for the maker's sign-in. */
	private static final List<String> SECURE_GATEWAY_MAKES = java.util.Arrays.asList("FIAT", "CHRYSLER", "JEEP", "DODGE", "ALFA", "LANCIA");
	private static final String[] SYSTEM_FUNCTIONS = {"Read Fault Code", "Live Data", "Special Function"};

	private final CToJava connector = new CToJava();
	private final Gson gson = new Gson();
	/** The pages open in the app, the shown one last: scan, functions, codes, stream, specials, result, im, ep, eobd, adas. */
	private final List<String> levels = new ArrayList<String>();
	private String system = "";
	private List<String[]> specials = new ArrayList<String[]>();
	/** The emissions data steps in the order that the emissions page lays out: vehicle, fault codes, readiness, IUPR, freeze frame. */
	private static final int[] EP_STEPS = {1, 3, 2, 4, 5};
	private int epIndex;
	private String fcaStep = "";
	private final DiagnoseBusiness.FcaBean fcaAnswer = new DiagnoseBusiness.FcaBean();
	private int session;
	private long streamTime;

	/** The module that the next session runs. */
	public static void load(String name) {
		module = name == null ? "" : name;
	}

	/** A page's answer ("type:hex"), "back" or "quit", for the running session. */
	public static int feedback(String answer) {
		answers.add(answer);
		return 0;
	}

	/** Runs the session until the app quits it or leaves its first page; 0 when it ended that way, -1 without a connector. */
	public int DiagnoseMain() {
		session = ++sessions;
		answers.clear();
		if (rows(1) == null) {
			return -1;
		}
		String args = DiagnoseConstants.DIAG_AutoSearchSetArgs;
		if (args.contains("FunType=7")) {
			DiagnoseConstants.DIAG_AutoSearchSetArgs = "";
			open("im");
			sendIMReadiness("133");
		} else if (module.equalsIgnoreCase("AUTOSEARCH")) {
			if (DiagnoseConstants.VIN_CODE.isEmpty()) {
				OBDReadVIN();
			}
			Map<String, Object> result = new HashMap<String, Object>();
			result.put("vin", DiagnoseConstants.VIN_CODE);
			result.put("autoSearchSoftInfoArrayList", new ArrayList<Object>());
			send(DiagnoseBusiness.TYPE_AUTO_SEARCH, list(result));
		} else if (module.equalsIgnoreCase("ADAS_DIAG")) {
			open("adas");
			Map<String, String> choice = new HashMap<String, String>();
			choice.put("title", "ADAS calibration");
			choice.put("context", "Choose the calibration kit of this vehicle.");
			send("ADAS", list(choice));
		} else if (module.equalsIgnoreCase("EOBD2")) {
			open("ep");
			sendEP();
		} else if (module.equalsIgnoreCase("EOBDEVI")) {
			open("eobd");
			sendEobd();
		} else if (module.toUpperCase().startsWith("TPMS")) {
			open("tpms");
			Map<String, String> order = new HashMap<String, String>();
			order.put("order", ByteHexHelper.bytesToHexString(DpuOrderUtils.hostOrder(0x2701, new byte[]{0x61, 0x2C, 0x01})));
			send(DiagnoseBusiness.TYPE_TPMS_GUN, list(order));
		} else if (module.toUpperCase().startsWith("RESET")) {
			system = module.toUpperCase();
			open("specials");
			sendSpecials();
		} else if (SECURE_GATEWAY_MAKES.contains(module.toUpperCase())) {
			if (DiagnoseConstants.VIN_CODE.isEmpty()) {
				OBDReadVIN();
			}
			open("fca");
			sendFca("login", null);
		} else {
			scan();
		}
		while (!levels.isEmpty() && session == sessions) {
			String answer;
			try {
				answer = answers.poll(1, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				return 0;
			}
			if (session != sessions) {
				if (answer != null) {
					answers.add(answer);
				}
				break;
			}
			String level = levels.get(levels.size() - 1);
			if (level.equals("stream") && System.currentTimeMillis() - streamTime >= 1000) {
				sendDataStream();
			}
			if (answer == null) {
				continue;
			}
			if (answer.equals("quit")) {
				return 0;
			}
			if (answer.equals("back")) {
				levels.remove(levels.size() - 1);
				continue;
			}
			int colon = answer.indexOf(':');
			if (level.equals("tpms") && answer.startsWith("30:")) {
				sendTpmsReading(answer.substring(3));
				continue;
			}
			if (colon < 0 || !answer.substring(0, colon).equals("82")) {
				continue;
			}
			act(level, answer.substring(colon + 1).toUpperCase());
		}
		return 0;
	}

	private void act(String level, String hex) {
		if (level.equals("fca")) {
			gateway(hex);
		} else if (level.equals("scan") && hex.startsWith("00000204") && hex.length() >= 10) {
			int number = Integer.parseInt(hex.substring(8, 10), 16);
			List<String[]> systems = rows(1);
			if (systems != null && number < systems.size()) {
				system = systems.get(number)[0];
				open("functions");
				List<Object> items = new ArrayList<Object>();
				for (String name : SYSTEM_FUNCTIONS) {
					items.add(title(name));
				}
				send("SPECIA_FUNCTION", items);
			}
		} else if (level.equals("functions") && hex.length() == 6) {
			int row = Integer.parseInt(hex.substring(2), 16);
			if (row == 0) {
				open("codes");
				send("FAULTCODE", codes(system));
			} else if (row == 1) {
				open("stream");
				sendDataStream();
			} else if (row == 2) {
				open("specials");
				sendSpecials();
			}
		} else if (level.equals("specials") && hex.length() == 6) {
			int row = Integer.parseInt(hex.substring(2), 16);
			if (row < specials.size()) {
				List<String[]> result = rows(6, system, specials.get(row)[1]);
				List<Object> items = new ArrayList<Object>();
				for (String[] line : result == null ? new ArrayList<String[]>() : result) {
					items.add(title(line[0]));
				}
				open("result");
				send("SPECIA_FUNCTION", items);
			}
		} else if (level.equals("im")) {
			pause();
			sendIMReadiness("134");
		} else if (level.equals("ep") && hex.isEmpty()) {
			sendEP();
		} else if (level.equals("eobd")) {
			pause();
			sendEobd();
		} else if (level.equals("adas") && hex.equals("00000100")) {
			levels.clear();
		} else if (level.equals("adas") && hex.startsWith("000001")) {
			levels.clear();
			scan();
		}
	}

	/**
	 * The secure gateway's sign-in, a step an answer: the login's region (2 Europe: the frames, whose positive
	 * answers give the certificate, whose challenge gives the signature; 1 America: the gateway's challenge goes
	 * to the AutoAuth service); Retry after a refused sign-in (command 1) asks for the sign-in again, a skipped
	 * one (command 2), a refused gateway step or the last step goes on to the scan.
	 */
	private void gateway(String hex) {
		String vin = DiagnoseConstants.VIN_CODE;
		if (fcaStep.equals("login") && hex.equals("00000101")) {
			sendFca("login", null);
		} else if (fcaStep.equals("login") && hex.equals("0000020102")) {
			sendFca("frames", vin);
		} else if (fcaStep.equals("login") && hex.equals("0000020101")) {
			fcaAnswer.challenge = "A1B2C3D4";
			sendFca("sgw", vin);
		} else if (fcaStep.equals("frames") && hex.length() > 10) {
			byte[] frames = ByteHexHelper.hexStringToBytes(hex);
			fcaAnswer.data = new BasicFCADataBean();
			int offset = 5;
			for (int i = 0; i < (frames[4] & 0xFF) && offset + 2 <= frames.length; i++) {
				int length = frames[offset + 1] & 0xFF;
				byte[] request = new byte[length];
				System.arraycopy(frames, offset + 2, request, 0, length);
				request[0] = (byte) (request[0] + 0x40);
				fcaAnswer.data.getCmdList().add(new BasicFCADataBean.FCACMDData(frames[offset] & 0xFF,
						ByteHexHelper.bytesToHexString(request) + "A1B2C3D4"));
				offset += 2 + length;
			}
			sendFca("certificate", vin);
		} else if (fcaStep.equals("certificate") && hex.length() > 12) {
			fcaAnswer.challenge = "0102030405060708";
			sendFca("signature", vin);
		} else {
			levels.clear();
			scan();
		}
	}

	private void sendFca(String step, String vin) {
		fcaStep = step;
		fcaAnswer.step = step;
		fcaAnswer.vin = vin;
		send(DiagnoseBusiness.TYPE_FCA, list(fcaAnswer));
	}

	private void scan() {
		List<String[]> systems = rows(1);
		List<Object> items = new ArrayList<Object>();
		for (int i = 0; systems != null && i < systems.size(); i++) {
			String[] row = systems.get(i);
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("systemID", row[0]);
			item.put("systemName", row.length > 1 ? row[1] : "");
			item.put("systemType", row.length > 2 ? row[2] : "");
			item.put("currentNum", i);
			item.put("systemFaultCodeBean", codes(row[0]));
			items.add(item);
		}
		open("scan");
		send("SYSTEM_STATUS", items);
	}

	private List<Object> codes(String systemId) {
		List<Object> items = new ArrayList<Object>();
		List<String[]> codes = rows(2, systemId);
		for (String[] row : codes == null ? new ArrayList<String[]>() : codes) {
			Map<String, String> code = new HashMap<String, String>();
			code.put("id", row[0]);
			code.put("title", row.length > 1 ? row[1] : "");
			code.put("context", row.length > 2 ? row[2] : "");
			code.put("status", row.length > 3 ? row[3] : "");
			code.put("help", row.length > 4 ? row[4] : "");
			items.add(code);
		}
		return items;
	}

	private void sendDataStream() {
		List<Object> items = new ArrayList<Object>();
		List<String[]> stream = rows(3);
		for (String[] row : stream == null ? new ArrayList<String[]>() : stream) {
			Map<String, String> item = new HashMap<String, String>();
			item.put("id", row[0]);
			item.put("title", row.length > 1 ? row[1] : "");
			item.put("value", row.length > 2 ? row[2] : "");
			item.put("unit", row.length > 3 ? row[3] : "");
			items.add(item);
		}
		streamTime = System.currentTimeMillis();
		send("DATA_STREAM", items);
	}

	private void sendSpecials() {
		List<String[]> found = rows(5, system);
		specials = found == null ? new ArrayList<String[]>() : found;
		List<Object> items = new ArrayList<Object>();
		for (String[] row : specials) {
			items.add(title(row[1]));
		}
		send("SPECIA_FUNCTION", items);
	}

	/** The gun's reading of a sensor: its ID (4 bytes), pressure in kPa and temperature in degrees Celsius. */
	private void sendTpmsReading(String hex) {
		byte[] reading = ByteHexHelper.hexStringToBytes(hex);
		List<Object> items = new ArrayList<Object>();
		items.add(title("TPMS sensor read"));
		if (reading.length >= 6) {
			items.add(title("Sensor ID " + hex.substring(0, 8).toUpperCase()));
			items.add(title("Pressure " + (reading[4] & 0xFF) + " kPa"));
			items.add(title("Temperature " + reading[5] + " \u00b0C"));
		}
		open("result");
		send("SPECIA_FUNCTION", items);
	}

	/** The I/M readiness monitors: 133 shows them once, 134 refreshes the live page. */
	private void sendIMReadiness(String type) {
		List<Object> items = new ArrayList<Object>();
		List<String[]> monitors = rows(4);
		for (String[] row : monitors == null ? new ArrayList<String[]>() : monitors) {
			Map<String, String> item = new HashMap<String, String>();
			item.put("currNo", row[0]);
			item.put("title", row.length > 1 ? row[1] : "");
			item.put("value", row.length > 2 ? row[2] : "");
			items.add(item);
		}
		send(type, items);
	}

	/** The emissions data, one step a request: 1 vehicle, 2 readiness, 3 fault codes, 4 IUPR, 5 freeze frame. */
	private void sendEP() {
		if (epIndex == EP_STEPS.length) {
			return;
		}
		int epStep = EP_STEPS[epIndex++];
		List<Object> items = new ArrayList<Object>();
		if (epStep == 1) {
			Map<String, Object> info = new HashMap<String, Object>();
			String odometer = value(rows(3), "Odometer");
			info.put("ODO", odometer.isEmpty() ? "-1" : odometer);
			info.put("clearDTCODO", "-1");
			info.put("faultCodeLampStatus", imValue("2").equals("16") ? "1" : "0");
			info.put("ignition_Type", "0");
			info.put("obd_req", "EOBD");
			info.put("arrECU", new ArrayList<Object>());
			DiagnoseConstants.obdCheckProtocal = imValue("19");
			items.add(info);
		} else if (epStep == 2 || epStep == 4) {
			for (String[] row : orEmpty(rows(4))) {
				if (Integer.parseInt(row[0]) > 2 && Integer.parseInt(row[0]) < 18) {
					Map<String, String> item = new HashMap<String, String>();
					item.put("abbreviation", row[0]);
					item.put("name", "Monitor " + row[0]);
					item.put("value", epStep == 2 ? row[1] : row[2] + "/" + row[1]);
					items.add(item);
				}
			}
		} else if (epStep == 3) {
			for (String[] system : orEmpty(rows(1))) {
				items.addAll(codes(system[0]));
			}
		} else if (epStep == 5) {
			List<Object> frame = new ArrayList<Object>();
			for (String[] row : orEmpty(rows(3))) {
				Map<String, String> item = new HashMap<String, String>();
				item.put("dsName", row[1]);
				item.put("value", row[2]);
				item.put("dsUnit", row[3]);
				frame.add(item);
			}
			Map<String, Object> freeze = new HashMap<String, Object>();
			freeze.put("arrFreeze", frame);
			items.add(freeze);
		}
		send(String.valueOf(epStep), items);
	}

	/** The EOBD values: VIN, protocol, speed, MIL, readiness monitors and fault codes. */
	private void sendEobd() {
		Map<String, Object> info = new HashMap<String, Object>();
		info.put("vin", DiagnoseConstants.VIN_CODE);
		info.put("protocalType", imValue("19"));
		info.put("speed", value(rows(3), "Vehicle speed"));
		info.put("milLampStatus", imValue("2").equals("16") ? "ON" : "OFF");
		List<Object> monitors = new ArrayList<Object>();
		for (String[] row : orEmpty(rows(4))) {
			if (Integer.parseInt(row[0]) > 2 && Integer.parseInt(row[0]) < 18) {
				Map<String, String> item = new HashMap<String, String>();
				item.put("abbreviation", row[0]);
				item.put("name", "Monitor " + row[0]);
				item.put("value", row[1]);
				monitors.add(item);
			}
		}
		info.put("abbreviationList", monitors);
		List<Object> codes = new ArrayList<Object>();
		for (String[] system : orEmpty(rows(1))) {
			codes.addAll(codes(system[0]));
		}
		info.put("faultCodeInfoList", codes);
		send("EOBD", list(info));
	}

	private String imValue(String number) {
		for (String[] row : orEmpty(rows(4))) {
			if (row[0].equals(number)) {
				return row[1];
			}
		}
		return "";
	}

	private static String value(List<String[]> stream, String title) {
		for (String[] row : orEmpty(stream)) {
			if (row.length > 2 && row[1].equals(title)) {
				return row[2] + (row.length > 3 ? " " + row[3] : "");
			}
		}
		return "";
	}

	private static List<String[]> orEmpty(List<String[]> rows) {
		return rows == null ? new ArrayList<String[]>() : rows;
	}

	private static Map<String, String> title(String text) {
		Map<String, String> item = new HashMap<String, String>();
		item.put("title", text);
		return item;
	}

	private static List<Object> list(Object item) {
		List<Object> items = new ArrayList<Object>();
		items.add(item);
		return items;
	}

	private void open(String level) {
		levels.add(level);
	}

	private static void pause() {
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** Hands a page to the app; a session that a newer one replaced sends nothing. */
	private void send(String type, List<Object> items) {
		if (session != sessions) {
			return;
		}
		Map<String, Object> page = new HashMap<String, Object>();
		page.put("type", type);
		page.put("items", items);
		DiagnoseBusiness.getInstance(null).sendUIData(gson.toJson(page));
	}

	private List<String[]> rows(int what, String... args) {
		return connector.request(what, args);
	}

	/** The vehicle found from a VIN; the stand-in knows no vehicles. */
	public String AutoSearchVehByVIN(String vciSerialNo, int type) {
		return "";
	}

	/** Reads the vehicle's VIN from the connector into the session's VIN; -1 when it gives none. */
	public int OBDReadVIN() {
		List<String[]> read = rows(7);
		if (read == null || read.isEmpty() || read.get(0).length == 0) {
			return -1;
		}
		DiagnoseConstants.VIN_CODE = read.get(0)[0];
		return 0;
	}
}
