package com.renvenix.x431pro.utils.vehicle;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.x431pro.module.diagreport.DiagnoseRecord;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The saved diagnosis records, kept in one file of the app's private folder. */
public class DiagnoseRecordHelper {

	private static final String FILE_NAME = "diagnose_records.dat";

	/** Saves the record and returns its position in the store. */
	public static synchronized long saveReport(Context context, DiagnoseRecord record) {
		List<DiagnoseRecord> records = load(context);
		if (records == null) {
			// An unreadable store is set aside, not overwritten, so new records still save.
			if (!new File(context.getFilesDir(), FILE_NAME).renameTo(new File(context.getFilesDir(), FILE_NAME + ".bak"))) {
				return -1;
			}
			records = new ArrayList<DiagnoseRecord>();
		}
		records.add(record);
		return store(context, records) ? records.size() - 1 : -1;
	}

	/** Replaces the saved record of the same time, vehicle and type. */
	public static synchronized void updateRecord(Context context, DiagnoseRecord record) {
		List<DiagnoseRecord> records = load(context);
		for (int i = 0; records != null && i < records.size(); i++) {
			DiagnoseRecord saved = records.get(i);
			if (saved.getType() == record.getType() && TextUtils.equals(saved.getStrTime(), record.getStrTime())
					&& TextUtils.equals(saved.getStrCarVin(), record.getStrCarVin())) {
				records.set(i, record);
				store(context, records);
				return;
			}
		}
	}

	/** The records of a type, newest first, at most count of them (-1: all); an empty VIN, series or time bound matches any. */
	public static synchronized List<DiagnoseRecord> queryRecords(Context context, int type, int count, String vin,
			String carSeries, String fromTime, String toTime) {
		List<DiagnoseRecord> result = new ArrayList<DiagnoseRecord>();
		List<DiagnoseRecord> records = load(context);
		for (int i = records == null ? -1 : records.size() - 1; i >= 0 && (count < 0 || result.size() < count); i--) {
			DiagnoseRecord record = records.get(i);
			String time = record.getStrTime() == null ? "" : record.getStrTime();
			if (record.getType() == type
					&& (TextUtils.isEmpty(vin) || vin.equalsIgnoreCase(record.getStrCarVin()))
					&& (TextUtils.isEmpty(carSeries) || carSeries.equalsIgnoreCase(record.getStrcarType()))
					&& (TextUtils.isEmpty(fromTime) || time.compareTo(fromTime) >= 0)
					&& (TextUtils.isEmpty(toTime) || time.compareTo(toTime) <= 0)) {
				result.add(record);
			}
		}
		return result;
	}

	@SuppressWarnings("unchecked")
	private static List<DiagnoseRecord> load(Context context) {
		File file = new File(context.getFilesDir(), FILE_NAME);
		if (file.exists()) {
			try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
				return (List<DiagnoseRecord>) in.readObject();
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		return new ArrayList<DiagnoseRecord>();
	}

	private static boolean store(Context context, List<DiagnoseRecord> records) {
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(context.getFilesDir(), FILE_NAME)))) {
			out.writeObject(new ArrayList<DiagnoseRecord>(records));
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
