/*
 * Performs the DFPV service calls through BaseTask's request, doInBackground and
 * onSuccess/onFailure cycle. Action 500 requests a file using the ECU request plus software, flash
 * and app versions, 501 notifies a download state, and 502 uploads a report. Callers set userId,
 * token and the request fields before calling request; startTransfer does this for 501. File and
 * state results go to the DfpvQueryListener. Report results trigger a broadcast, a record in the
 * diagnose reporter, or a timestamped log file.
 */
package com.renvenix.x431pro.activity.diagnose.dfpv;

import android.content.Context;
import android.content.Intent;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.framework.utils.Logger;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseReporter;
import com.renvenix.x431pro.activity.diagnose.dfpv.listener.DfpvQueryListener;
import com.renvenix.x431pro.activity.login.BaseTask;
import com.renvenix.x431pro.module.dfpv.action.DfpvAction;
import com.renvenix.x431pro.module.dfpv.model.FileRequestParam;
import com.renvenix.x431pro.module.dfpv.model.FileResponse;
import com.renvenix.x431pro.module.dfpv.model.NotifyStateParam;
import com.renvenix.x431pro.module.dfpv.model.NotifyStateResult;
import com.renvenix.x431pro.module.dfpv.model.ReportData;
import com.renvenix.x431pro.module.dfpv.model.ReportResult;
import com.renvenix.x431pro.module.upgrade.remote.UpgradeManager;
import com.renvenix.x431pro.utils.StoragePaths;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.area.PackageAreaKeys;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DfpvTransferTask extends BaseTask
{
    private final String tag = DfpvTransferTask.class.getSimpleName();
    private DfpvAction dfpvService;
    private UpgradeManager upgradeService;
    private PreferenceHelper preferences;
    DfpvQueryListener callback;
    String userId;
    String token;
    FileRequestParam dataRequest;
    private NotifyStateParam reportRequest;
    private ReportData reportData;
    private String logText;
    private boolean simulateDfpv = false;
    private DiagnoseReporter diagnoseReporter;
    private String serialNo;

    public DfpvTransferTask(Context context, DfpvQueryListener callback)
    {
        super(context);
        this.callback = callback;
        dfpvService = new DfpvAction(this.context);
        upgradeService = new UpgradeManager(this.context);
        preferences = PreferenceHelper.getInstance(this.context);
        simulateDfpv = PreferenceHelper.getInstance(this.context).getBoolean("dfpv_simulate", false);
        // Taken from the activity's static reporter at construction, so the 502 handlers record
        // into whichever reporter was set at that moment.
        diagnoseReporter = DiagnoseActivity.reporter;
        serialNo = PreferenceHelper.getInstance(this.context).getString("serialNo");
    }

    /**
     * Builds the notify-state parameters and starts action 501. result becomes downflag and flag
     * becomes md5checkflag, so the handler's (2, 1) call sends downflag 2 with check flag 1.
     */
    public final void startTransfer(String userId, String token, String packageid, int result, int flag, long monitor, String deviceno)
    {
        this.userId = userId;
        this.token = token;
        reportRequest = new NotifyStateParam();
        reportRequest.setDownflag(result);
        reportRequest.setUserid(userId);
        reportRequest.setFileid(packageid);
        reportRequest.setMd5checkflag(flag);
        reportRequest.setMonitortime(monitor);
        reportRequest.setDeviceid(deviceno);
        request(501);
    }

    @Override
    public Object doInBackground(int actionCode) throws RequestException, com.renvenix.framework.network.http.HttpException
    {
        switch (actionCode)
        {
            // The flash and soft versions are read for this serial number from the DFECU and DFBF
            // package areas and sent with the request.
            case 500:
            {
                String apkversion = AppUtils.getVersionName(context);
                String flashversion = PackageAreaKeys.getInstance(context).getVersion(serialNo, "DFECU");
                String softversion = PackageAreaKeys.getInstance(context).getVersion(serialNo, "DFBF");
                Logger.info("dfpvlog", "softversion:" + softversion + "  flashversion：" + flashversion + "   Apkversion：" + apkversion);
                try
                {
                    return dfpvService.requestFile(userId, token, dataRequest, softversion, flashversion, apkversion);
                }
                catch (Exception e)
                {
                    // The exception is printed and swallowed, and control falls through to the
                    // base class doInBackground instead of returning a result.
                    e.printStackTrace();
                }
            }
                break;
            // a failed file request does not go on to the state notification
            case 501:
                try
                {
                    return dfpvService.notifyState(userId, token, reportRequest);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;
            case 502:
                try
                {
                    return dfpvService.uploadReport(userId, token, reportData);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        // Reached for unknown action codes and after any swallowed exception, so the base class
        // decides the outcome in those cases.
        return super.doInBackground(actionCode);
    }

    @Override
    public void onSuccess(int actionCode, Object resultObject)
    {
        switch (actionCode)
        {
            case 500:
            {
                // A null result is still passed to the listener here, while 501 and 502 skip null
                // results.
                FileResponse fileResponse = (FileResponse) resultObject;
                if (callback != null)
                {
                    callback.onFileResponse(fileResponse);
                }
            }
                break;
            case 501:
                if (resultObject != null)
                {
                    NotifyStateResult resultDataBR = (NotifyStateResult) resultObject;
                    if (callback != null)
                    {
                        callback.onNotifyStateResult(resultDataBR);
                    }
                }
                break;
            case 502:
                if (resultObject != null)
                {
                    ReportResult reportResult = (ReportResult) resultObject;
                    // Code 600 means the report was accepted: a notifyUploadDFPVReport broadcast
                    // goes out, 72/00 is recorded, and the early return skips the failure record
                    // below.
                    if (reportResult.getCode() == 600)
                    { // 反馈日志文件成功
                        reportResult.getMessage();
                        Intent intent = new Intent("notifyUploadDFPVReport");
                        context.sendBroadcast(intent);
                        diagnoseReporter.record("72", "00");
                        return;
                    }
                    // Any other code keeps the log text on disk and then falls through to record
                    // 72/01; a null result records 72/01 without saving.
                    saveLog(logText);
                }
                diagnoseReporter.record("72", "01");
                break;
        }
    }

    /**
     * Writes the text to a new file named after the current local time, in a folder named after
     * the serial number under the base storage path; empty text writes nothing.
     */
    private void saveLog(String text)
    {
        if (StringUtils.isEmpty(text))
        {
            return;
        }

        String filedir = StoragePaths.getBasePath() + preferences.getString("serialNo", "");
        File file = new File(filedir);
        if (!file.exists())
        {
            file.mkdirs();
        }

        // Names have one-second resolution, so two saves in the same second use one file, and the
        // later write truncates the earlier one.
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String systemTime1 = timeFormat.format(new Date(System.currentTimeMillis()));
        String name = systemTime1 + ".txt";
        DataOutputStream dos = null;
        File logfile = null;

        try
        {
            logfile = new File(filedir, name);
            logfile.createNewFile();
            dos = new DataOutputStream(new FileOutputStream(logfile));
            // writeUTF writes a two-byte length followed by modified UTF-8, so the file must be
            // read back with readUTF. Text over 65535 encoded bytes throws, is caught below, and
            // leaves an empty file.
            dos.writeUTF(text);
            dos.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int actionCode, int cause, Object error)
    {
        switch (actionCode)
        {
            // A failed file request reaches the listener as null, the same signal a null success
            // result gives.
            case 500:
                callback.onFileResponse(null);
                break;
            case 501:
                // A failed state notification has no follow-up.
                break;
            case 502:
                // A failed upload saves the log text and records 72/01, the same as an upload the
                // server did not accept.
                saveLog(logText);
                diagnoseReporter.record("72", "01");
                break;
        }
    }
}
