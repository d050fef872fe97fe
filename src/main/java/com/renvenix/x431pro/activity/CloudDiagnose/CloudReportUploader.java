/*
 * Uploads a batch of diagnostic reports when the network is available. Without a network it
 * broadcasts a failed result (in cloud mode only) and then tries to save the batch locally.
 * startUpload stores the batch in the shared reports field, which UploadCallback reads later to
 * get the first report's type and to fall back to local saving. Outcomes reach listeners through
 * sendUploadResult, which broadcasts them as an Intent.
 */
package com.renvenix.x431pro.activity.CloudDiagnose;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.renvenix.framework.utils.Logger;
import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.account.LoginChecker;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.cloud.model.CloudData;
import com.renvenix.x431pro.utils.event.EventManager;
import com.renvenix.x431pro.utils.file.FileUtils;

import java.util.ArrayList;
import java.util.List;

public final class CloudReportUploader {
    /**
     * Set by startUpload and read by UploadCallback. An upload only starts when this holds at
     * least one entry, and the callback relies on that when it reads the first element.
     */
    List<CloudData> reports;
    private Context context;

    public CloudReportUploader(Context context) {
        this.context = context;
    }

    private void uploadPendingReports() {
        if (this.reports != null && this.reports.size() > 0) {
            // Gives the task its own list, so later changes to the caller's list do not alter what
            // is being uploaded.
            List arrayList = new ArrayList();
            arrayList.addAll(this.reports);
            new CloudReportUploadTask(this.context).upload(arrayList, new UploadCallback(this));
            return;
        }
        Log.e("XEE", "mListCloudData == null");
    }

    final void sendUploadResult(Bundle bundle) {
        Intent intent = new Intent("com.renvenix.cloudreport.action.result");
        intent.putExtra("upload_result", bundle.getBoolean("isSuccess"));
        intent.putExtra("upload_result_url", bundle.getString("report_url"));
        intent.putExtra("remote_type", bundle.getString("remote_type"));
        intent.putExtra("user_id", bundle.getString("user_id"));
        intent.putExtra("user_name", bundle.getString("user_name"));
        // Defaults to -1 when the bundle has no type, for example the cloud-mode offline path with
        // an empty list.
        intent.putExtra("reportType", bundle.getInt("reportType", -1));
        this.context.sendBroadcast(intent);
    }

    public final void startUpload(List<CloudData> list) {
        this.reports = list;
        Logger.log("XEE", "startUploadReport:" + list.size());
        if (LoginChecker.isNetworkAvailable(this.context)) {
            uploadPendingReports();
            return;
        }
        // Only cloud mode broadcasts the offline failure; both modes still fall through to local
        // saving.
        if (GDApplication.isCloudMode()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isSuccess", false);
            if (!(list == null || list.isEmpty())) {
                bundle.putInt("reportType", list.get(0).reportType);
            }
            sendUploadResult(bundle);
        }
        saveReportLocally(list);
    }

    final void saveReportLocally(List<CloudData> list) {
        Logger.log("XEE", "没有网络，开始保存诊断报告到本地");
        // Saves only a non-empty list. In cloud mode it also skips lists whose first report is
        // marked uploadOnly.
        if (list != null && !list.isEmpty() && (!GDApplication.isCloudMode() || !list.get(0).uploadOnly)) {
            // Needs more than 5 units of free space; otherwise a toast reports that storage is
            // full and nothing is saved.
            if (FileUtils.getAvailableSpace() > 5) {
                EventManager.getInstance().post(new LocalReportSaveTask(list));
            } else {
                ToastUtils.show(this.context, R.string.sd_no_storage_space);
            }
        }
    }
}
