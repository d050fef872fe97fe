/*
 * Sends DFPV report traffic through DfpvAction as three background requests. Request 500 queries a
 * report for the current user, token and report object, along with three version strings; 501
 * posts download-monitoring data built by uploadReport; 502 uploads a record. Callers set userId,
 * token and report directly before request(500), while uploadReport sets its own values. Query and
 * monitor results go to the listener. The upload outcome is recorded through the DiagnoseActivity
 * status sender, and on failure the report text is kept in a local file.
 */
package com.renvenix.x431pro.activity.diagnose.dfpv;

import android.content.Context;
import android.content.Intent;

import com.renvenix.common.config.PreferenceManager;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.common.utils.LogUtils;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseReporter;
import com.renvenix.x431pro.activity.diagnose.dfpv.listener.DfpvListener;
import com.renvenix.x431pro.activity.login.BaseTask;
import com.renvenix.x431pro.module.dfpv.action.DfpvAction;
import com.renvenix.x431pro.module.dfpv.model.DfpvReport;
import com.renvenix.x431pro.module.dfpv.model.DfpvReportResponse;
import com.renvenix.x431pro.module.dfpv.model.DfpvUploadRecord;
import com.renvenix.x431pro.module.dfpv.model.DfpvUploadResult;
import com.renvenix.x431pro.module.dfpv.model.DownloadMonitorInfo;
import com.renvenix.x431pro.module.dfpv.model.DownloadMonitorResult;
import com.renvenix.x431pro.module.upgrade.remote.MycarApiClient;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.area.PackageAreaKeys;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DfpvReportUploader extends BaseTask {
    private final String TAG = DfpvReportUploader.class.getSimpleName();
    private DiagnoseReporter statusSender;
    private PreferenceManager preferences;
    private MycarApiClient upgradeOrderAction;
    private DfpvAction dfpvAction;
    DfpvListener listener;
    private String serialNo;
    private boolean simulateMode = false;
    String userId;
    String token;
    /**
     * Set by ReportUploadHandler before request 500 and passed unchanged to the query.
     */
    DfpvReport report;

    private DownloadMonitorInfo uploadRequest;
    private DfpvUploadRecord fileInfo;
    private String reportText;

    public DfpvReportUploader(Context context, DfpvListener dfpvListener) {
        super(context);
        this.listener = dfpvListener;
        this.dfpvAction = new DfpvAction(this.context);
        this.upgradeOrderAction = new MycarApiClient(this.context);
        this.preferences = PreferenceManager.getInstance(this.context);
        this.simulateMode = PreferenceManager.getInstance(this.context).getBoolean("dfpv_simulate", false);
        // Whatever the static DiagnoseActivity field holds at construction is used for every later
        // record call.
        this.statusSender = DiagnoseActivity.statusSender;
        // Unlike the lookup in saveReportToFile, this one has no default; the serial selects which
        // package versions request 500 sends.
        this.serialNo = PreferenceManager.getInstance(this.context).getString("serialNo");
    }

    /**
     * Text that StringUtils reports as empty is skipped. Other text goes into a file under the
     * DFPV report directory plus the stored serial, named from the current time in yyyyMMddHHmmss
     * form with a .txt suffix.
     */
    private void saveReportToFile(String content) {
        if (!StringUtils.isEmpty(content)) {
            String dirPath = PathUtils.getDfpvReportDir() + this.preferences.getString("serialNo", "");
            File dir = new File(dirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String fileName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis())) + ".txt";
            try {
                File file = new File(dirPath, fileName);
                // If a file of that name already exists, as with two saves in the same second,
                // createNewFile returns false and the stream below overwrites it.
                file.createNewFile();
                DataOutputStream dataOutputStream = new DataOutputStream(new FileOutputStream(file));
                try {
                // writeUTF writes a two-byte length before modified UTF-8, so text that encodes to
                // more than 65535 bytes throws and is only logged by the catch below.
                dataOutputStream.writeUTF(content);
                } finally {
                    dataOutputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the monitoring payload from the arguments and starts request 501; the userId and
     * token given here also replace the fields used by any later request. ReportUploadHandler
     * passes the serial number as deviceId.
     */
    public final void uploadReport(String userId, String token, String fileId, int downFlag, int md5CheckFlag, long monitorTime, String deviceId) {
        this.userId = userId;
        this.token = token;
        this.uploadRequest = new DownloadMonitorInfo();
        this.uploadRequest.setDownflag(downFlag);
        this.uploadRequest.setUserid(userId);
        this.uploadRequest.setFileid(fileId);
        this.uploadRequest.setMd5checkflag(md5CheckFlag);
        this.uploadRequest.setMonitortime(monitorTime);
        this.uploadRequest.setDeviceid(deviceId);
        request(501);
    }

    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        String apkVersion;
        switch (requestCode) {
            case 500:
                apkVersion = AppUtils.getApkVersion(this.context);
                // Versions are looked up for the stored serial under the package keys DFECU and
                // DFBF and passed to the query as the flash and soft versions.
                String flashVersion = PackageAreaKeys.getInstance(this.context).getVersion(this.serialNo, "DFECU");
                String softVersion = PackageAreaKeys.getInstance(this.context).getVersion(this.serialNo, "DFBF");
                LogUtils.debug("tessa", "softversion:" + softVersion + "  flashversion：" + flashVersion + "   Apkversion：" + apkVersion);
                try {
                    return this.dfpvAction.queryReport(this.userId, this.token, this.report, softVersion, flashVersion, apkVersion);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // a failed query does not go on to the download state request
                break;
            case 501:
                try {
                    // A failed call is logged and breaks out of the switch, so for 501 and 502 the
                    // base class's doInBackground supplies the result.
                    return this.dfpvAction.monitorDownload(this.userId, this.token, this.uploadRequest);
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            case 502:
                try {
                    return this.dfpvAction.uploadRecord(this.userId, this.token, this.fileInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
        }
        return super.doInBackground(requestCode);
    }

    @Override
    public void onFailure(int requestCode, int errorCode, Object result) {
        switch (requestCode) {
            case 500:
                // When the query fails to complete, the listener receives a null response.
                this.listener.onReportResult(null);
                return;
            // Monitor failures are dropped without notice.
            case 501:
                return;
            case 502:
                // The report text is kept on disk, and the same 01 status is recorded as for an
                // unsuccessful upload in onSuccess.
                saveReportToFile(this.reportText);
                this.statusSender.record("72", "01");
                return;
            default:
                return;
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case 500:
                DfpvReportResponse reportResponse = (DfpvReportResponse) result;
                if (this.listener != null) {
                    this.listener.onReportResult(reportResponse);
                    return;
                }
                return;
            case 501:
                // A null monitor result is ignored rather than passed to the listener.
                if (result != null) {
                    DownloadMonitorResult monitorResult = (DownloadMonitorResult) result;
                    if (this.listener != null) {
                        this.listener.onMonitorResult(monitorResult);
                        return;
                    }
                    return;
                }
                return;
            case 502:
                if (result != null) {
                    DfpvUploadResult uploadResult = (DfpvUploadResult) result;
                    // Only code 600 counts as uploaded: it broadcasts notifyUploadDFPVReport and
                    // records 00, while any other code saves the text locally before recording 01.
                    if (uploadResult.getCode() == 600) {
                        uploadResult.getMessage();
                        this.context.sendBroadcast(new Intent("notifyUploadDFPVReport"));
                        this.statusSender.record("72", "00");
                        return;
                    }
                    saveReportToFile(this.reportText);
                }
                // Also reached for a null result, which records 01 without saving the report text.
                this.statusSender.record("72", "01");
                return;
            default:
                return;
        }
    }
}
