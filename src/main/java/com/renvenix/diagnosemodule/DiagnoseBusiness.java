package com.renvenix.diagnosemodule;

import com.renvenix.diagnosemodule.bean.BasicAITHDIMData;
import com.renvenix.diagnosemodule.bean.BasicBean;
import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.listener.OnDiagnoseDataListener;
import com.renvenix.diagnosemodule.utils.AndroidToLan;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.diagnosemodule.utils.DiagnoseProcessInfoUtil;
import com.renvenix.physics.bin.BinVersionReader;
import com.renvenix.physics.downloadbin.util.DpuOrderUtils;
import com.renvenix.physics.entity.AnalysisData;
import com.renvenix.physics.impl.IPhysics;
import com.renvenix.physics.listener.DataListener;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Runs the vehicle requests of a diagnosis through the connector (command 2701: 01 systems,
 * 02 fault codes of a system, 03 data stream, 04 I/M readiness) and hands the answers on as Basic* beans.
 */
public class DiagnoseBusiness {
	public static final String TYPE_SYSTEM_STATUS = "SYSTEM_STATUS";
	public static final String TYPE_DATA_STREAM = "DATA_STREAM";
	/** DataListener type of the vehicle voltage, hex millivolts. */
	public static final int DATA_TYPE_VOLTAGE = 18;
	private OnDiagnoseDataListener onDiagnoseDataListener;

	/** The vehicle software language that matches the system language. */
	public static String getMatchedLanguage() {
		Locale locale = Locale.getDefault();
		return AndroidToLan.languages(locale.getLanguage() + "_" + locale.getCountry());
	}

	public void setOnDiagnoseDataListener(OnDiagnoseDataListener listener) {
		onDiagnoseDataListener = listener;
	}

	/** Each system with its fault codes; kept in DiagnoseProcessInfoUtil for the report. */
	public ArrayList<BasicSystemStatusBean> readSystemStatus(IPhysics link) {
		ArrayList<BasicSystemStatusBean> systems = new ArrayList<BasicSystemStatusBean>();
		ArrayList<String[]> rows = request(link, 1, null);
		if (rows == null) {
			return systems;
		}
		for (String[] row : rows) {
			BasicSystemStatusBean system = new BasicSystemStatusBean();
			system.setType(TYPE_SYSTEM_STATUS);
			system.setSystemID(row[0]);
			system.setSystemName(row.length > 1 ? row[1] : "");
			system.setSystemType(row.length > 2 ? row[2] : "");
			ArrayList<BasicFaultCodeBean> codes = readFaultCodes(link, row[0]);
			system.setSystemFaultCodeBean(codes);
			system.setCurrentNum(codes.size());
			systems.add(system);
		}
		ArrayList<BasicSystemStatusBean> kept = DiagnoseProcessInfoUtil.getInstance().getArSysData();
		kept.clear();
		kept.addAll(systems);
		deliver(new ArrayList<BasicBean>(systems));
		return systems;
	}

	public ArrayList<BasicFaultCodeBean> readFaultCodes(IPhysics link, String systemId) {
		ArrayList<BasicFaultCodeBean> codes = new ArrayList<BasicFaultCodeBean>();
		ArrayList<String[]> rows = request(link, 2, systemId);
		if (rows == null) {
			return codes;
		}
		for (String[] row : rows) {
			BasicFaultCodeBean code = new BasicFaultCodeBean();
			code.setType(TYPE_SYSTEM_STATUS);
			code.setId(row[0]);
			code.setTitle(row.length > 1 ? row[1] : "");
			code.setContext(row.length > 2 ? row[2] : "");
			code.setStatus(row.length > 3 ? row[3] : "");
			code.setHelp(row.length > 4 ? row[4] : "");
			codes.add(code);
		}
		return codes;
	}

	public ArrayList<BasicDataStreamBean> readDataStream(IPhysics link) {
		ArrayList<BasicDataStreamBean> items = new ArrayList<BasicDataStreamBean>();
		ArrayList<String[]> rows = request(link, 3, null);
		if (rows == null) {
			return items;
		}
		for (String[] row : rows) {
			BasicDataStreamBean item = new BasicDataStreamBean();
			item.setType(TYPE_DATA_STREAM);
			item.setId(row[0]);
			item.setTitle(row.length > 1 ? row[1] : "");
			item.setValue(row.length > 2 ? row[2] : "");
			item.setUnit(row.length > 3 ? row[3] : "");
			items.add(item);
		}
		deliver(new ArrayList<BasicBean>(items));
		return items;
	}

	/** The I/M readiness items: each its number, status and second status. */
	public ArrayList<BasicAITHDIMData> readIMReadiness(IPhysics link) {
		ArrayList<BasicAITHDIMData> items = new ArrayList<BasicAITHDIMData>();
		ArrayList<String[]> rows = request(link, 4, null);
		if (rows == null) {
			return items;
		}
		for (String[] row : rows) {
			BasicAITHDIMData item = new BasicAITHDIMData();
			item.setCurrNo(row[0]);
			item.setTitle(row.length > 1 ? row[1] : "");
			item.setValue(row.length > 2 ? row[2] : "");
			items.add(item);
		}
		return items;
	}

	/** Reads the vehicle voltage (command 2112) and hands it to the listener as hex millivolts; false without an answer. */
	public boolean readVoltage(IPhysics link, DataListener listener) {
		AnalysisData data = BinVersionReader.exchange(link, DpuOrderUtils.hostOrder(0x2112, null));
		if (data == null || data.getParameters().length < 2) {
			return false;
		}
		listener.onDataReceived(DATA_TYPE_VOLTAGE, ByteHexHelper.bytesToHexString(data.getParameters()));
		return true;
	}

	private void deliver(ArrayList<BasicBean> beans) {
		if (onDiagnoseDataListener != null && !beans.isEmpty()) {
			onDiagnoseDataListener.onDataReceived(beans);
		}
	}

	/** Rows of strings answered to a 2701 request; null when refused or unanswered. */
	private ArrayList<String[]> request(IPhysics link, int what, String arg) {
		ByteArrayOutputStream params = new ByteArrayOutputStream();
		params.write(what);
		if (arg != null) {
			byte[] s = DpuOrderUtils.lengthString(arg);
			params.write(s, 0, s.length);
		}
		AnalysisData data = BinVersionReader.exchange(link, DpuOrderUtils.hostOrder(0x2701, params.toByteArray()));
		if (data == null) {
			return null;
		}
		byte[] p = data.getParameters();
		if (p.length < 2 || p[0] != 0x00) {
			return null;
		}
		ArrayList<String[]> rows = new ArrayList<String[]>();
		int offset = 2;
		for (int r = 0; r < (p[1] & 0xFF); r++) {
			ArrayList<String> row = new ArrayList<String>();
			int fields = p[offset++] & 0xFF;
			for (int f = 0; f < fields && offset + 2 <= p.length; f++) {
				int len = ((p[offset] & 0xFF) << 8) | (p[offset + 1] & 0xFF);
				row.add(new String(p, offset + 2, Math.max(len - 1, 0)));
				offset += 2 + len;
			}
			rows.add(row.toArray(new String[row.size()]));
		}
		return rows;
	}
}
