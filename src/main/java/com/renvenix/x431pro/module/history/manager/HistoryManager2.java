/*
 * Keeps one row per vehicle in an SQLite table keyed by VIN, matched without regard to case. save
 * merges a record into its row, filling only the fields that are set and stamping the save time.
 * queryByVin maps a row back to a VehicleRecord, and queryVehicles lists every row newest first,
 * counting each row's fault codes through HistoryManager. COLUMNS fixes one column order that
 * onCreate, values and queryByVin's index reads all depend on.
 */
package com.renvenix.x431pro.module.history.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.renvenix.x431pro.module.cloud.model.VehicleRecord;
import com.renvenix.x431pro.module.history.model.DtcInfo;
import com.renvenix.x431pro.module.history.model.VehicleInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/** The local history of diagnosed vehicles, one row per VIN. */
public class HistoryManager2 extends SQLiteOpenHelper {
	private static final String TABLE = "vehicle_record";
	/**
	 * Order matters: values() returns fields in this order and queryByVin reads columns by these
	 * positions, so a new column must go into all three at the same place.
	 */
	private static final String[] COLUMNS = {"vin", "plate", "package_id", "model", "diagnose_model", "year", "vender",
			"displacement", "trans", "engine", "car_brand", "cylinders", "camshaft"};
	private static HistoryManager2 instance;
	private final Context context;

	private HistoryManager2(Context context) {
		super(context, "vehicle_record.db", null, 1);
		this.context = context;
	}

	public static synchronized HistoryManager2 getInstance(Context context) {
		if (instance == null) {
			instance = new HistoryManager2(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuilder sql = new StringBuilder("CREATE TABLE " + TABLE + " (vin TEXT PRIMARY KEY COLLATE NOCASE");
		// Starts at 1 because vin is already declared; time is added after the loop, outside
		// COLUMNS, so queryByVin never reads it.
		for (int i = 1; i < COLUMNS.length; i++) {
			sql.append(", ").append(COLUMNS[i]).append(" TEXT");
		}
		db.execSQL(sql.append(", time TEXT)").toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	private static String[] values(VehicleRecord r) {
		return new String[]{r.getVin(), r.getPlate(), r.getPackage_id(), r.getModel(), r.getDiagnose_model(), r.getYear(),
				r.getVender(), r.getDisplacement(), r.getTrans(), r.getEngine(), r.getCar_brand(), r.getCylinders(), r.getCamshaft()};
	}

	/** Saves a record under its VIN; the fields it leaves empty keep what was stored before. */
	public synchronized void save(VehicleRecord record) {
		if (record == null || TextUtils.isEmpty(record.getVin())) {
			return;
		}
		String[] values = values(record);
		ContentValues cv = new ContentValues();
		for (int i = 0; i < COLUMNS.length; i++) {
			// Skipping empty values lets an update keep what is stored; on a first insert the
			// skipped columns stay null.
			if (!TextUtils.isEmpty(values[i])) {
				cv.put(COLUMNS[i], values[i]);
			}
		}
		// Zero-padded with the largest unit first, so the text sorts in time order for
		// queryVehicles; Locale.US keeps the digits ASCII, and the device's default time zone
		// applies.
		cv.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
		SQLiteDatabase db = getWritableDatabase();
		// The match ignores case through the key's collation, and since vin is in cv, saving "ABC"
		// over "abc" leaves one row holding "ABC". Zero rows changed means a new VIN, which is
		// then inserted.
		if (db.update(TABLE, cv, "vin = ?", new String[]{record.getVin()}) == 0) {
			db.insert(TABLE, null, cv);
		}
	}

	public void saveVehicleRecord(VehicleRecord record) {
		save(record);
	}

	public void addRecord(VehicleRecord record) {
		save(record);
	}

	public synchronized void updatePlate(String vin, String plate) {
		if (TextUtils.isEmpty(vin)) {
			return;
		}
		ContentValues cv = new ContentValues();
		cv.put("plate", plate);
		getWritableDatabase().update(TABLE, cv, "vin = ?", new String[]{vin});
	}

	/** The record of a VIN, or null; with {@code ignoreCase} false the VIN must match exactly. */
	public synchronized VehicleRecord queryByVin(String vin, boolean ignoreCase) {
		if (TextUtils.isEmpty(vin)) {
			return null;
		}
		// With ignoreCase true the column's NOCASE collation applies; COLLATE BINARY overrides it,
		// so "abc" finds a stored "ABC" only in the first case.
		Cursor c = getReadableDatabase().query(TABLE, COLUMNS, ignoreCase ? "vin = ?" : "vin = ? COLLATE BINARY",
				new String[]{vin}, null, null, null);
		try {
			if (!c.moveToFirst()) {
				return null;
			}
			VehicleRecord r = new VehicleRecord();
			r.setVin(c.getString(0));
			r.setPlate(c.getString(1));
			r.setPackage_id(c.getString(2));
			r.setModel(c.getString(3));
			r.setDiagnose_model(c.getString(4));
			r.setYear(c.getString(5));
			r.setVender(c.getString(6));
			r.setDisplacement(c.getString(7));
			r.setTrans(c.getString(8));
			r.setEngine(c.getString(9));
			r.setCar_brand(c.getString(10));
			r.setCylinders(c.getString(11));
			r.setCamshaft(c.getString(12));
			return r;
		} finally {
			c.close();
		}
	}

	private static String text(Cursor c, int column) {
		// Null columns become empty strings, so queryVehicles never hands out null text, while
		// queryByVin keeps nulls.
		return c.isNull(column) ? "" : c.getString(column);
	}

	/** Every record as an entry of the history page, the latest saved first. */
	public synchronized List<VehicleInfo> queryVehicles() {
		List<VehicleInfo> list = new ArrayList<VehicleInfo>();
		Cursor c = getReadableDatabase().query(TABLE, new String[]{"vin", "plate", "package_id", "model", "year", "engine",
				"car_brand", "time"}, null, null, null, null, "time DESC");
		try {
			while (c.moveToNext()) {
				VehicleInfo info = new VehicleInfo();
				info.setVehicleId(text(c, 0));
				info.setVIN(text(c, 0));
				info.setLicenseNumber(text(c, 1));
				info.setVehicleUID(text(c, 2));
				info.setModel(text(c, 3));
				info.setYear(text(c, 4));
				info.setEngine(text(c, 5));
				info.setMark(text(c, 6));
				info.setTimeStamp(text(c, 7));
				// One extra query per vehicle, keyed by the VIN; dtc's vehicle_id has no NOCASE
				// collation, so codes are found only under the same spelling.
				List<DtcInfo> codes = HistoryManager.getInstance(context).queryDtcList(info.getVehicleId(), null);
				Set<String> systems = new HashSet<String>();
				for (DtcInfo code : codes) {
					systems.add(code.getSystemName());
				}
				// Three codes from two systems give 3 and 2; codes saved with no system name all
				// count as one system.
				info.setNumDTC(codes.size());
				info.setSys_number(systems.size());
				list.add(info);
			}
		} finally {
			c.close();
		}
		return list;
	}
}
