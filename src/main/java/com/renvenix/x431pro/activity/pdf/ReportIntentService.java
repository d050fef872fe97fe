/*
 * Runs on IntentService's worker thread. It reads a DiagnoseRecord from
 * "fault_code_report_content", or else "txt_content", and turns its header fields, free text and
 * history table into lines for PdfTextWriter. Every save action ends in a result broadcast, with
 * save_result false when the record or file name is missing or writing fails.
 */
package com.renvenix.x431pro.activity.pdf;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.diagreport.DiagnoseRecord;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes a report ("com.renvenix.report.action_save") as a PDF file at the record's pdfFileName and
 * broadcasts "com.renvenix.report.action_result" with the report type and "save_result".
 */
public class ReportIntentService extends IntentService {

	public ReportIntentService() {
		super("ReportIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// Null intents and other actions are dropped without any broadcast.
		if (intent == null || !"com.renvenix.report.action_save".equals(intent.getAction())) {
			return;
		}
		// The same "reprot_type" key is read here and echoed in the result; a missing type is
		// reported as "pdf".
		String type = intent.getStringExtra("reprot_type");
		DiagnoseRecord record = (DiagnoseRecord) intent.getSerializableExtra("fault_code_report_content");
		if (record == null) {
			record = (DiagnoseRecord) intent.getSerializableExtra("txt_content");
		}
		boolean saved = false;
		if (record != null && !TextUtils.isEmpty(record.getPdfFileName())) {
			try {
				File file = new File(record.getPdfFileName());
				// Missing folders are created; mkdirs' result is not checked, so a folder that
				// cannot be made surfaces as the write exception.
				if (file.getParentFile() != null) {
					file.getParentFile().mkdirs();
				}
				PdfTextWriter.write(buildLines(record), file.getPath());
				saved = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		Intent result = new Intent("com.renvenix.report.action_result");
		result.putExtra("reprot_type", type == null ? "pdf" : type);
		result.putExtra("save_result", saved);
		sendBroadcast(result);
	}

	/**
	 * Order: title, a blank line, the labelled car and software fields, the free text, then the
	 * table. Empty fields are skipped entirely, so the line count varies from record to record.
	 */
	List<String> buildLines(DiagnoseRecord record) throws Exception {
		List<String> lines = new ArrayList<String>();
		add(lines, "", record.getTitle());
		lines.add("");
		add(lines, getString(R.string.diagnose_report_plate_number), record.getDiagnoseReportPlatenumber());
		add(lines, getString(R.string.diagnose_report_carname), record.getStrcarType());
		add(lines, "", record.getStrCarMode());
		add(lines, "", record.getStrCarYear());
		add(lines, "VIN: ", record.getStrCarVin());
		add(lines, "", record.getStrODO());
		add(lines, "", record.getStrEngineSize());
		add(lines, "", record.getStrTime());
		add(lines, getString(R.string.diagnose_report_carver), record.getStrSoftVer());
		add(lines, "", record.getStrApkVer());
		add(lines, "", record.getStrPath());
		if (!TextUtils.isEmpty(record.getPdfText())) {
			lines.add("");
			// split drops trailing empty pieces, so blank lines at the end of the text are lost. A
			// "\r" left by "\r\n" endings is below 32 and is printed as '?'.
			for (String line : record.getPdfText().split("\n")) {
				lines.add(line);
			}
		}
		if (!TextUtils.isEmpty(record.getHistory_detail_json())) {
			// The header row is read from the table object itself, then one row per "data" entry.
			// With isShowSYS false, {"TAB_1":"Code","TAB_2":"Desc","TAB_3":"State"} gives "Code
			// Desc  State".
			JSONObject table = new JSONObject(record.getHistory_detail_json());
			boolean showSystem = table.optBoolean("isShowSYS");
			lines.add("");
			lines.add(row(table, showSystem));
			JSONArray data = table.optJSONArray("data");
			for (int i = 0; data != null && i < data.length(); i++) {
				lines.add(row(data.getJSONObject(i), showSystem));
			}
		}
		return lines;
	}

	private static String row(JSONObject object, boolean showSystem) {
		// optString yields an empty string for a missing column, which leaves a wider gap rather
		// than failing.
		String row = object.optString("TAB_1") + "  " + object.optString("TAB_2") + "  " + object.optString("TAB_3");
		return showSystem ? row + "  " + object.optString("TAB_4") : row;
	}

	private static void add(List<String> lines, String label, String value) {
		if (!TextUtils.isEmpty(value)) {
			lines.add(label + value);
		}
	}
}
