package com.renvenix.diagnosemodule.diagnoselog;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Diagnosis log feedback saved while offline: one zip a feedback in the folder, named
 * "serialNo_createDate_....zip", sent later.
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
		return new File(dir, zipFilename).delete();
	}

	/** The feedback zips of the given connector, newest first. */
	public List<OfflineFeedbackItem> buildOfflineFeedbackItems(String serialNo) {
		List<OfflineFeedbackItem> items = new ArrayList<OfflineFeedbackItem>();
		File[] files = new File(dir).listFiles();
		if (files == null) {
			return items;
		}
		Arrays.sort(files);
		for (int i = files.length - 1; i >= 0; i--) {
			String name = files[i].getName();
			if (!name.endsWith(".zip") || !name.startsWith(serialNo + "_")) {
				continue;
			}
			String[] parts = name.substring(0, name.length() - 4).split("_");
			OfflineFeedbackItem item = new OfflineFeedbackItem();
			item.setZipFilename(name);
			item.setDeviceSN(serialNo);
			item.setDiagnoseLogFullFilePath(files[i].getAbsolutePath());
			item.setCreateDate(parts.length > 1 ? parts[1] : "");
			items.add(item);
		}
		return items;
	}
}
