/*
 * Turns a batch of CloudData into one file that LocalReportUploader can read back. Each report
 * becomes a JSON object in a "data" array, and the text is stored as UTF-8 Base64 in reportDir.
 * CloudReportUploader.saveReportLocally posts it through EventManager, and only for a non-empty
 * list.
 */
package com.renvenix.x431pro.activity.CloudDiagnose;

import android.util.Base64;

import com.renvenix.framework.utils.Logger;
import com.renvenix.x431pro.module.cloud.model.CloudData;
import com.renvenix.x431pro.utils.StoragePaths;
import com.renvenix.x431pro.utils.file.FileUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.List;

/** Keeps reports that could not be uploaded in one file of the report folder, for a later upload. */
final class LocalReportSaveTask implements Runnable {
    /**
     * Computed once when the class loads. getLocalReports lists this same folder.
     */
    static final String reportDir = StoragePaths.joinPath(StoragePaths.getRootDir(), "CloudReport");

    private final List<CloudData> reports;

    LocalReportSaveTask(List<CloudData> reports) {
        this.reports = reports;
    }

    @Override
    public void run() {
        try {
            JSONArray data = new JSONArray();
            for (CloudData report : reports) {
                JSONObject json = new JSONObject();
                json.put("serial_no", report.serialNo);
                json.put("type", report.type);
                // content must be JSON object text. Anything else throws JSONException, and the
                // whole batch is dropped with a log line.
                json.put("content", new JSONObject(report.content));
                json.put("diagnose_no", report.diagnoseNo);
                json.put("bag_no", report.bagNo);
                data.put(json);
            }
            String text = new JSONObject().put("data", data).toString();
            new File(reportDir).mkdirs();
            // Named after the first report: diagnoseNo "D7" with a clock of 5000 ms gives
            // D7_5000.txt.
            String path = StoragePaths.joinPath(reportDir, reports.get(0).diagnoseNo + "_" + System.currentTimeMillis() + ".txt");
            FileUtils.saveFile(Base64.encodeToString(text.getBytes("UTF-8"), Base64.DEFAULT), path);
        } catch (JSONException | UnsupportedEncodingException e) {
            Logger.error("XEE", "report not kept: " + e);
        }
    }
}
