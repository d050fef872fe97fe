package com.renvenix.diagnosemodule.diagnoselog;

import android.content.Context;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Diagnosis log feedback saved while offline: one zip a feedback in the folder, named as
 * SendDiagnosticLogActivity1 names a log zip, serialNo + vehicle soft name + yyyyMMddHHmmss + ".zip",
 * and the feedback's other fields beside it in that name + ".json".
 */
public class DiagnoseLogOfflineFeedbackManager {
	private Context context;
	private String dir;

	public DiagnoseLogOfflineFeedbackManager(Context context, String dir) {
		this.context = context;
		this.dir = dir;
	}

	public String getOfflineFeedbackZipFullFilename(String zipFilename) {
		return new File(dir, zipFilename).getAbsolutePath();
	}

	public boolean deleteOfflineFeedbackItem(String zipFilename) {
		new File(dir, zipFilename + ".json").delete();
		return new File(dir, zipFilename).delete();
	}

	/** Keeps a feedback that could not be sent: its zip moves into the folder, its other fields beside it. */
	public boolean saveOfflineFeedbackItem(OfflineFeedbackItem item, String zipFilePath) {
		File zip = new File(zipFilePath);
		new File(dir).mkdirs();
		if (!zip.renameTo(new File(dir, zip.getName()))) {
			return false;
		}
		try (Writer writer = new FileWriter(new File(dir, zip.getName() + ".json"))) {
			new Gson().toJson(item, writer);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/** The feedback zips of the given connector, newest first. */
	public List<OfflineFeedbackItem> buildOfflineFeedbackItems(String serialNo) {
		List<OfflineFeedbackItem> items = new ArrayList<OfflineFeedbackItem>();
		File[] files = new File(dir).listFiles();
		if (files == null || serialNo == null) {
			return items;
		}
		for (int i = 0; i < files.length; i++) {
			String name = files[i].getName();
			String rest = name.substring(0, Math.max(0, name.length() - 4));
			if (!name.endsWith(".zip") || !rest.startsWith(serialNo) || rest.length() <= serialNo.length() + 14) {
				continue;
			}
			rest = rest.substring(serialNo.length());
			OfflineFeedbackItem item = readRecord(new File(dir, name + ".json"));
			item.setZipFilename(name);
			item.setDeviceSN(serialNo);
			if (item.getDiagnoseLogFullFilePath() == null) {
				item.setDiagnoseLogFullFilePath(files[i].getAbsolutePath());
			}
			item.setVehicleType(rest.substring(0, rest.length() - 14));
			item.setCreateDate(rest.substring(rest.length() - 14));
			items.add(item);
		}
		Collections.sort(items, new Comparator<OfflineFeedbackItem>() {
			@Override
			public int compare(OfflineFeedbackItem a, OfflineFeedbackItem b) {
				return b.getCreateDate().compareTo(a.getCreateDate());
			}
		});
		return items;
	}

	private static OfflineFeedbackItem readRecord(File record) {
		try (Reader reader = new FileReader(record)) {
			OfflineFeedbackItem item = new Gson().fromJson(reader, OfflineFeedbackItem.class);
			return item == null ? new OfflineFeedbackItem() : item;
		} catch (Exception e) {
			return new OfflineFeedbackItem();
		}
	}
}
