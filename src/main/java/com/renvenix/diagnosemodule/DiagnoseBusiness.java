package com.renvenix.diagnosemodule;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Messenger;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mibevik.expedition.ndk.DynamicDepot;
import com.renvenix.diagnosemodule.bean.BasicAITHDIMData;
import com.renvenix.diagnosemodule.bean.BasicBean;
import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.bean.BasicDialogScanBarcodeBean;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSpeciaFunctionBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.AbbreviationBean;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_FreezeBean;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_VehicleInfo;
import com.renvenix.diagnosemodule.listener.OnDiagnoseDataListener;
import com.renvenix.diagnosemodule.utils.AndroidToLan;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.diagnosemodule.utils.DiagnoseProcessInfoUtil;
import com.renvenix.physics.bin.BinVersionReader;
import com.renvenix.physics.downloadbin.util.DpuOrderUtils;
import com.renvenix.physics.entity.AnalysisData;
import com.renvenix.physics.impl.IPhysics;
import com.renvenix.physics.listener.DataListener;
import com.renvenix.x431pro.module.diagnose.model.DiagnoseInfo2;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The app's side of the vehicle software: it loads and runs the module (DynamicDepot.DiagnoseMain),
 * turns the pages that the vehicle software sends as JSON ({"type", "items"}) into Basic* beans for
 * the diagnose callback, and hands the pages' answers back to it.
 */
public class DiagnoseBusiness {
	public static final String TYPE_SYSTEM_STATUS = "SYSTEM_STATUS";
	public static final String TYPE_FAULT_CODE = "FAULTCODE";
	public static final String TYPE_DATA_STREAM = "DATA_STREAM";
	public static final String TYPE_SPECIA_FUNCTION = "SPECIA_FUNCTION";
	public static final String TYPE_IM_READINESS = "133";
	public static final String TYPE_IM_READINESS_LIVE = "134";
	public static final String TYPE_EOBD = "EOBD";
	public static final String TYPE_ADAS = "ADAS";
	/** An order for the TPMS gun; its reply comes back as message 30. */
	public static final String TYPE_TPMS_GUN = "TPMSGUN";
	/** A step of the secure gateway's sign-in: login, frames, certificate, signature or sgw. */
	public static final String TYPE_FCA = "FCA";
	/** The auto search's result: the VIN and the vehicle software found for it. */
	public static final String TYPE_AUTO_SEARCH = "AUTOSEARCH";
	/** DataListener type of the vehicle voltage, hex millivolts. */
	public static final int DATA_TYPE_VOLTAGE = 18;
	private static DiagnoseBusiness instance;
	private final Gson gson = new Gson();
	private OnDiagnoseDataListener onDiagnoseDataListener;
	private Messenger messenger;

	public static synchronized DiagnoseBusiness getInstance(Context context) {
		if (instance == null) {
			instance = new DiagnoseBusiness();
		}
		return instance;
	}

	/** The vehicle software language that matches the system language. */
	public static String getMatchedLanguage() {
		Locale locale = Locale.getDefault();
		return AndroidToLan.languages(locale.getLanguage() + "_" + locale.getCountry());
	}

	public void setDiagnoseCallback(OnDiagnoseDataListener listener) {
		onDiagnoseDataListener = listener;
	}

	/** Takes the session host's messages: 1 names the module to run, 3 a page's answer (type and data), 4 ends the session. */
	public synchronized Messenger getMessenger() {
		if (messenger == null) {
			HandlerThread thread = new HandlerThread("diagnose-business");
			thread.start();
			messenger = new Messenger(new Handler(thread.getLooper()) {
				@Override
				public void handleMessage(Message msg) {
					Bundle data = msg.getData();
					if (msg.what == 1) {
						LoadDynLib(data.getString("name"));
					} else if (msg.what == 3) {
						byte[] bytes = data.getByteArray("data");
						feedbackUICommand(data.getString("type") + ":" + (bytes == null ? "" : ByteHexHelper.bytesToHexString(bytes)));
					} else if (msg.what == 30) {
						feedbackUICommand("30:" + ByteHexHelper.bytesToHexString(data.getByteArray("cmd")));
					} else if (msg.what == 4) {
						diagFinish(true);
					}
				}
			});
		}
		return messenger;
	}

	/** Names the module that DiagnoseMain runs next. */
	public void LoadDynLib(String fileSubPath) {
		DynamicDepot.load(fileSubPath);
	}

	/** Runs the loaded module's session on this thread until it ends. */
	public int DiagnoseMain() {
		return new DynamicDepot().DiagnoseMain();
	}

	/** A page's answer to the vehicle software: its feedback type and data. */
	public int feedbackUICommand(String command) {
		return DynamicDepot.feedback(command);
	}

	public void backToPreviousLevel() {
		feedbackUICommand("back");
	}

	public void diagFinish(boolean isQuit) {
		if (isQuit) {
			feedbackUICommand("quit");
		}
	}

	/** A page of the vehicle software: its beans go to the diagnose callback; the emissions data is kept in DiagnoseProcessInfoUtil. */
	public void sendUIData(String jsonString) {
		JsonObject page = JsonParser.parseString(jsonString).getAsJsonObject();
		String type = page.get("type").getAsString();
		JsonArray items = page.getAsJsonArray("items");
		ArrayList<BasicBean> beans = new ArrayList<BasicBean>();
		DiagnoseProcessInfoUtil kept = DiagnoseProcessInfoUtil.getInstance();
		for (JsonElement item : items) {
			BasicBean bean = gson.fromJson(item, beanClass(type));
			bean.setType(type);
			beans.add(bean);
		}
		if (type.equals(TYPE_SYSTEM_STATUS)) {
			kept.getArSysData().clear();
			for (BasicBean bean : beans) {
				kept.getArSysData().add((BasicSystemStatusBean) bean);
			}
		} else if (type.equals("1")) {
			kept.setEp_VehicleInfo((EP_VehicleInfo) beans.get(0));
		} else if (type.equals("2") || type.equals("3") || type.equals("4") || type.equals("5")) {
			ArrayList list = type.equals("2") ? kept.getArEP_ReadyData() : type.equals("3") ? kept.getArEP_DTC()
					: type.equals("4") ? kept.getArEP_IUPR() : kept.getArEP_Freeze();
			list.clear();
			list.addAll(beans);
		}
		if (type.equals(TYPE_EOBD)) {
			DiagnoseInfo2 info = gson.fromJson(items.get(0), DiagnoseInfo2.class);
			EobdBean bean = new EobdBean();
			bean.setType(type);
			bean.info = info;
			beans.clear();
			beans.add(bean);
		}
		if (type.equals(TYPE_AUTO_SEARCH)) {
			AutoSearchBean bean = new AutoSearchBean();
			bean.setType(type);
			bean.result = items.get(0).toString();
			beans.clear();
			beans.add(bean);
		}
		if (beans.isEmpty()) {
			BasicBean none = new BasicBean();
			none.setType(type);
			beans.add(none);
		}
		if (onDiagnoseDataListener != null) {
			onDiagnoseDataListener.onDataReceived(beans);
		}
	}

	/** The TPMS gun's order, a connector frame in hex. */
	public static class GunOrderBean extends BasicBean {
		public String order;
	}

	/** The secure gateway's step with its VIN, challenge (hex) and the gateway's answers to the frames. */
	public static class FcaBean extends BasicBean {
		public String step;
		public String vin;
		public String challenge;
		public BasicFCADataBean data;
	}

	/** The auto search's result as JSON, as the state listener takes it. */
	public static class AutoSearchBean extends BasicBean {
		public String result;
	}

	/** The EOBD values of one refresh. */
	public static class EobdBean extends BasicBean {
		public DiagnoseInfo2 info;
	}

	private static Class<? extends BasicBean> beanClass(String type) {
		if (type.equals(TYPE_SYSTEM_STATUS)) {
			return BasicSystemStatusBean.class;
		} else if (type.equals(TYPE_FAULT_CODE) || type.equals("3")) {
			return BasicFaultCodeBean.class;
		} else if (type.equals(TYPE_DATA_STREAM)) {
			return BasicDataStreamBean.class;
		} else if (type.equals(TYPE_SPECIA_FUNCTION)) {
			return BasicSpeciaFunctionBean.class;
		} else if (type.equals(TYPE_IM_READINESS) || type.equals(TYPE_IM_READINESS_LIVE)) {
			return BasicAITHDIMData.class;
		} else if (type.equals(TYPE_ADAS)) {
			return BasicDialogScanBarcodeBean.class;
		} else if (type.equals(TYPE_TPMS_GUN)) {
			return GunOrderBean.class;
		} else if (type.equals(TYPE_FCA)) {
			return FcaBean.class;
		} else if (type.equals("1")) {
			return EP_VehicleInfo.class;
		} else if (type.equals("2") || type.equals("4")) {
			return AbbreviationBean.class;
		} else if (type.equals("5")) {
			return EP_FreezeBean.class;
		}
		return BasicBean.class;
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
}
