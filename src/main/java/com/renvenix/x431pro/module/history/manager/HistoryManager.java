/*
 * Stores each vehicle's fault codes in the dtc table of one SQLite database, with texts encoded to
 * bytes in a chosen character set and kept as BLOBs. saveFaultCodes flattens a system scan into
 * DtcInfo rows for saveDtcList, which replaces a vehicle's rows in one transaction. queryDtcList
 * decodes them back in insertion order. Writer and reader must name the same charset, or text
 * comes back garbled.
 */
package com.renvenix.x431pro.module.history.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.x431pro.module.history.model.DtcInfo;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/** The fault codes of each diagnosis in the history, kept in history.db; texts are stored in the record's character set. */
public class HistoryManager extends SQLiteOpenHelper {
	private static HistoryManager instance;

	private HistoryManager(Context context) {
		// Schema version 1 with an empty onUpgrade, so raising the version alone leaves the table
		// as it is.
		super(context, "history.db", null, 1);
	}

	public static synchronized HistoryManager getInstance(Context context) {
		if (instance == null) {
			instance = new HistoryManager(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE dtc (_id INTEGER PRIMARY KEY AUTOINCREMENT, vehicle_id TEXT, dtc BLOB,"
				+ " description BLOB, status BLOB, system_name BLOB, is_show_system INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Null or empty names, and names the platform cannot resolve such as "xyz", all fall back to
	 * UTF-8 instead of throwing.
	 */
	private static Charset charset(String charSet) {
		try {
			return TextUtils.isEmpty(charSet) ? Charset.forName("UTF-8") : Charset.forName(charSet);
		} catch (Exception e) {
			return Charset.forName("UTF-8");
		}
	}

	private static byte[] encode(String text, Charset charset) {
		// Null becomes an empty array, so a missing text reads back as an empty string, never
		// null.
		return text == null ? new byte[0] : text.getBytes(charset);
	}

	public void saveDtcList(String vehicleId, List<DtcInfo> dtcList, String charSet) {
		Charset charset = charset(charSet);
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			// Deleting first makes a save replace the vehicle's codes rather than add to them; an
			// empty list just clears them.
			db.delete("dtc", "vehicle_id = ?", new String[] { vehicleId });
			for (DtcInfo dtc : dtcList) {
				ContentValues values = new ContentValues();
				values.put("vehicle_id", vehicleId);
				values.put("dtc", encode(dtc.getDTC(), charset));
				values.put("description", encode(dtc.getDescription(), charset));
				values.put("status", encode(dtc.getStatus(), charset));
				values.put("system_name", encode(dtc.getSystemName(), charset));
				values.put("is_show_system", dtc.getIsShowSystem());
				db.insert("dtc", null, values);
			}
			// Marked only after every insert; if anything throws before this, endTransaction rolls
			// back and the earlier rows, including those just deleted, stay.
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/** Keeps the fault codes of a system scan as the history of the vehicle's VIN; nothing without a VIN. */
	public void saveFaultCodes(String vin, List<BasicSystemStatusBean> systems) {
		if (TextUtils.isEmpty(vin)) {
			return;
		}
		List<DtcInfo> dtcList = new ArrayList<DtcInfo>();
		for (BasicSystemStatusBean system : systems) {
			for (BasicFaultCodeBean code : system.getSystemFaultCodeBean()) {
				DtcInfo dtc = new DtcInfo();
				dtc.setDTC(code.getTitle());
				dtc.setDescription(code.getContext());
				dtc.setStatus(code.getStatus());
				dtc.setSystemName(system.getSystemName());
				// Each code is tagged with its system's name and a show flag of 1.
				dtc.setIsShowSystem(1);
				dtcList.add(dtc);
			}
		}
		// A null charset means UTF-8, the same default queryDtcList gets when called with null.
		saveDtcList(vin, dtcList, null);
	}

	public List<DtcInfo> queryDtcList(String vehicleId, String charSet) {
		Charset charset = charset(charSet);
		List<DtcInfo> list = new ArrayList<DtcInfo>();
		Cursor cursor = getReadableDatabase().query("dtc", null, "vehicle_id = ?", new String[] { vehicleId },
				null, null, "_id");
		try {
			while (cursor.moveToNext()) {
				DtcInfo dtc = new DtcInfo();
				dtc.setVehicleId(vehicleId);
				dtc.setDTC(new String(cursor.getBlob(cursor.getColumnIndex("dtc")), charset));
				dtc.setDescription(new String(cursor.getBlob(cursor.getColumnIndex("description")), charset));
				dtc.setStatus(new String(cursor.getBlob(cursor.getColumnIndex("status")), charset));
				dtc.setSystemName(new String(cursor.getBlob(cursor.getColumnIndex("system_name")), charset));
				dtc.setIsShowSystem(cursor.getInt(cursor.getColumnIndex("is_show_system")));
				list.add(dtc);
			}
		} finally {
			cursor.close();
		}
		return list;
	}
}
