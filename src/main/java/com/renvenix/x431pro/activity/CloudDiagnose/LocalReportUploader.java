/*
 * Uploads locally cached cloud diagnose reports and lists the saved report files. uploadReport
 * rejects the path held in the static uploadingPath and parses the file with readReportFile into
 * CloudData entries. It hands these to CloudReportUploadTask with a SingleReportUploadCallback.
 * uploadReports starts the first existing file of a list with a MultiReportUploadCallback that
 * gets the same list, and skips missing files recursively. getLocalReports builds ReportFile
 * entries from the report directory and sorts them newest first with ReportTimeComparator.
 */
package com.renvenix.x431pro.activity.CloudDiagnose;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.renvenix.base.util.DeviceUtils;
import com.renvenix.framework.utils.Logger;
import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431pro.module.callback.ActionCallback;
import com.renvenix.x431pro.module.cloud.model.CloudData;
import com.renvenix.x431pro.module.cloud.model.CloudDiagnoseApi;
import com.renvenix.x431pro.module.user.dto.ReportFile;
import com.renvenix.x431pro.utils.EncodeUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.file.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LocalReportUploader {

    /** Path of the report file currently being uploaded. */
    static String uploadingPath;

    int retryCount = 11;

    Timer timer;

    /** Reads the cached cloud diagnose report at the given path; a file that cannot be parsed is deleted. */
    private static List<CloudData> readReportFile(Context context, String path) {
        List<CloudData> list = new ArrayList<>();
        Logger.debug("XEE", "开始从此文件读取云诊断报告:" + path);
        try {
            // EncodeUtils decodes the file text before parsing. Any read, decode or JSON error
            // jumps to the outer catch, which deletes the file and returns the entries parsed
            // before the error; isFirst is then left unset.
            String text = EncodeUtils.decode(FileUtils.readFile(path));
            if (!TextUtils.isEmpty(text)) {
                // Needs a top-level object with a data array. Each element must have serial_no,
                // type, a content object, diagnose_no and bag_no, because getString and
                // getJSONObject throw when a key is missing.
                JSONArray jsonArray = new JSONObject(text).getJSONArray("data");
                int i = 0;
                while (i < jsonArray.length()) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    CloudData data = new CloudData();
                    data.serialNo = jsonObject.getString("serial_no");
                    data.type = jsonObject.getString("type");
                    data.content = jsonObject.getJSONObject("content").toString();
                    data.diagnoseNo = jsonObject.getString("diagnose_no");
                    data.bagNo = jsonObject.getString("bag_no");
                    data.filePath = path;
                    // Only type "1" entries have their content checked for a position. An error
                    // here, such as a missing user_lon key, is caught locally and the entry is
                    // still added unchanged.
                    if ("1".equals(data.type)) {
                        try {
                            JSONObject contentJson = new JSONObject(data.content);
                            // Cached reports without a position get the current one
                            if (DeviceUtils.isEmpty(contentJson.getString("user_lon"))) {
                                // The location array fills latitude, longitude and GPS type from
                                // indices 0 to 2. The same coordinates go into both the user and
                                // the technician fields.
                                String[] location = CloudDiagnoseApi.getInstance(context).getLocation();
                                contentJson.put("user_lat", location[0]);
                                contentJson.put("user_lon", location[1]);
                                contentJson.put("gpstype", location[2]);
                                contentJson.put("technician_lat", location[0]);
                                contentJson.put("technician_lon", location[1]);
                                StringBuilder sb = new StringBuilder();
                                // Appending to a StringBuilder makes net_type the text "null" if
                                // the preference returns null.
                                sb.append(PreferenceHelper.getInstance(context).getString("netInfo_type"));
                                contentJson.put("net_type", sb.toString());
                                contentJson.put("is_cache_report", "1");
                                data.content = contentJson.toString();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    list.add(data);
                    i++;
                }
                // Only the first entry of a fully parsed file is marked isFirst. An empty data
                // array yields an empty list, which uploadReport reports as -10.
                if (list.size() > 0) {
                    list.get(0).isFirst = true;
                }
            }
        } catch (Exception e) {
            Logger.debug("XEE", " report file read err:" + e.toString());
            FileUtils.deleteFile(path);
            e.printStackTrace();
        }
        return list;
    }

    public final void uploadReport(Context context, String path, ActionCallback callback) {
        Logger.info("msp", "上传本地报告：" + path);
        // A blank or nonexistent path only clears uploadingPath; no callback is invoked.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            uploadingPath = null;
        } else if (path.equals(uploadingPath)) {
            Logger.info("msp", "当前报告正在上传" + uploadingPath);
            callback.onFailure(-100);
        } else {
            // Missing network is only logged; the upload still goes ahead.
            if (!NetworkUtils.isNetworkAvailable(context)) {
                Logger.info("msp", "本地报告上传，没有网络");
            }
            // Set before parsing, so from here on repeat calls for this path are rejected.
            uploadingPath = path;
            List<CloudData> list = readReportFile(context, path);
            if (!list.isEmpty()) {
                new CloudReportUploadTask(context).upload(list, new SingleReportUploadCallback(this, callback));
                return;
            }
            // When nothing was parsed, the call reports -10 and resets uploadingPath to an empty
            // string. The cause is either an empty data array or an unreadable file, which has
            // already been deleted.
            callback.onFailure(-10);
            uploadingPath = "";
            Log.e("XEE", "mListCloudData == null");
        }
    }

    /** Uploads the given report files one after another; missing files are skipped. */
    public final void uploadReports(Context context, List<File> list, ActionCallback callback) {
        Logger.info("msp", "开始本地多条报告上传任务：");
        if (list != null && !list.isEmpty()) {
            Logger.info("msp", "开始本地多条报告上传任务：" + list.size());
            // Only the head of the list is uploaded here; MultiReportUploadCallback gets the list,
            // the caller's callback and the context.
            File file = list.get(0);
            MultiReportUploadCallback nextUpload = new MultiReportUploadCallback(this, list, callback, context);
            if (file.exists()) {
                uploadReport(context, file.getPath(), nextUpload);
                return;
            }
            // A missing head file is removed from the caller's list in place, and the rest is
            // tried. For example, [missing, a] drops the first file and uploads a, while [missing]
            // alone ends in onSuccess with an empty Bundle.
            list.remove(0);
            if (list.isEmpty()) {
                callback.onSuccess(new Bundle());
            } else {
                uploadReports(context, list, callback);
            }
        } else {
            // A null or empty list counts as success with an empty Bundle.
            callback.onSuccess(new Bundle());
        }
    }

    /** Lists the locally saved report files, newest first. */
    public static List<ReportFile> getLocalReports() {
        ArrayList arrayList = new ArrayList();
        // Every entry of the directory is listed without filtering, subdirectories included, and
        // the report time is the entry's last-modified time.
        File file = new File(LocalReportSaveTask.reportDir);
        if (!file.exists()) {
            return arrayList;
        }
        File[] listFiles = file.listFiles();
        // listFiles returns null on an I/O error or when the path is not a directory; the empty
        // list is returned then.
        if (listFiles != null) {
            for (File savedFile : listFiles) {
                Calendar instance = Calendar.getInstance();
                instance.setTimeInMillis(savedFile.lastModified());
                ReportFile reportFile = new ReportFile();
                reportFile.setReportName(savedFile.getName());
                reportFile.setReportTime(instance.getTime());
                reportFile.setPath(savedFile.getPath());
                arrayList.add(reportFile);
            }
            Collections.sort(arrayList, new ReportTimeComparator());
        }
        return arrayList;
    }
}
