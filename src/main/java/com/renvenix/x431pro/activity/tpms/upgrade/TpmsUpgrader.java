/*
 * Coordinates the TPMS upgrade flow. checkUpdate first runs loadSerialInfo to fill the language
 * and serial fields, and checks the network and upgrader serial. It then runs VersionQueryTask on
 * an I/O thread and delivers the result to PublicSoftCallback on the main thread. startDownload
 * opens a TpmsDownloadDialog, records the package in progress and passes events to
 * DownloadStateListener, which shares downloadFinished, downloadingSoftId and progressDialog with
 * this class. Messages and results reach the ResultCallback held in value.
 */
package com.renvenix.x431pro.activity.tpms.upgrade;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.common.utils.locale.LanguageConstants;
import com.renvenix.common.utils.locale.LocaleUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.tpms.observer.ResultCallback;
import com.renvenix.x431pro.activity.upgrade.listener.DownloadCallback;
import com.renvenix.x431pro.module.upgrade.action.UpgradeAction;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StoragePaths;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

public final class TpmsUpgrader extends ValueHolder<ResultCallback> {
    public Context context;
    /**
     * Starts true so a declined skip prompt reshows nothing before any download. startDownload
     * sets it to false, and the listener sets it back to true on download failure or install
     * completion.
     */
    boolean downloadFinished = true;
    /**
     * An empty string means no active download, and the listener ignores events whose ID differs
     * from this one.
     */
    String downloadingSoftId = "";
    public String serialNo; // 主机序列号
    String gunSerialNo; // 升级器序列号
    String languageCode; // 语言
    String lanId; // 语言id
    String userId;
    UpgradeAction upgradeService;
    com.renvenix.x431pro.widget.dialog.DownloadProgressDialog progressDialog;
    private PreferenceHelper sessionManager;

    public TpmsUpgrader(Context context, ResultCallback resultCallback) {
        this.context = context;
        this.upgradeService = new UpgradeAction(this.context);
        this.sessionManager = PreferenceHelper.getInstance(this.context);
        this.value = resultCallback;
    }

    // 读取ini文件中的Version，并补上前缀V
    private static String readVersionFromIni(String path) {
        // Returns null when the path is not a regular file, cannot be opened or parsed, or has no
        // Version key; the stream is closed on each exit after it opens.
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        FileInputStream fileInputStream;
        try {
            fileInputStream = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        Properties properties = new Properties();
        try {
            properties.load(fileInputStream);
        } catch (IOException e) {
            e.printStackTrace();
            try {
                fileInputStream.close();
            } catch (IOException closeError) {
                closeError.printStackTrace();
            }
            return null;
        }
        // Properties reads key=value lines, so a line "Version=1.02" gives "1.02" here.
        Object version = properties.get("Version");
        if (version == null) {
            try {
                fileInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
        StringBuffer stringBuffer = new StringBuffer(version.toString());
        // Example: "1.02" becomes "V1.02", "v1.02" is kept as is, and an empty value stays empty
        // with no prefix added.
        if (stringBuffer.length() > 0 && stringBuffer.charAt(0) != 'V' && stringBuffer.charAt(0) != 'v') {
            stringBuffer.insert(0, 'V');
        }
        try {
            fileInputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuffer.toString();
    }

    public final String getDownloadIniVersion(String serialNo) {
        // The relative path is appended directly to the root path string, so the result is
        // well-formed only if that root ends with a separator.
        return readVersionFromIni(StoragePaths.getRootPath(this.context, serialNo) + "Diagnostic/Configure/Download/DOWNLOAD.ini");
    }

    public final void checkUpdate() {
        // Runs first so the background query reads the current language, serial and user fields.
        loadSerialInfo();
        if (!NetworkUtils.isNetworkAvailable(this.context)) {
            if (this.value != null) {
                this.value.onMessage(this.context.getString(R.string.common_network_unavailable));
            }
        } else if (StringUtils.isEmpty(this.gunSerialNo)) {
            if (this.value != null) {
                this.value.onMessage(this.context.getString(R.string.tpmsgun_serial_notexit));
            }
        } else {
            LoadingDialog.showLoading(this.context);
            // PublicSoftCallback is the one that closes the loading dialog shown just above.
            io.reactivex.Observable.fromCallable(new VersionQueryTask(this)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new PublicSoftCallback(this));
        }
    }

    public final void startDownload(Context context, String serialNo, String softPackageId, String softName, String versionNo, boolean downloadFlag, DownloadCallback callback) {
        // With less than 200 available space, in FileUtils' units, the callback gets -200 and
        // nothing starts; downloadFinished is left unchanged.
        if (FileUtils.getAvailableSpace() < 200) {
            if (callback != null) {
                callback.onDownloadResult(softPackageId, -200);
            }
            return;
        }
        // Cleared before the dialog exists, so declining the skip prompt during this download
        // reshows the dialog.
        this.downloadFinished = false;
        this.progressDialog = new TpmsDownloadDialog(this, context, callback);
        // Example: softName "TPMS" and versionNo "V1.02" give the title "TPMS V1.02 " with a
        // trailing space; both empty give "".
        String title = "";
        if (!TextUtils.isEmpty(softName)) {
            title = title + softName + " ";
        }
        if (!TextUtils.isEmpty(versionNo)) {
            title = title + versionNo + " ";
        }
        this.progressDialog.setTitleText(title);
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.show();
        // Set before the download begins so the listener matches the first events. Each call
        // replaces both this ID and progressDialog, so events from an earlier download stop
        // matching.
        this.downloadingSoftId = softPackageId;
        DownloadManager2.getInstance(context).download(downloadFlag, serialNo, softPackageId, new DownloadStateListener(this, callback));
    }

    public final void loadSerialInfo() {
        // Holds the instance lock while all six fields are written.
        synchronized (this) {
            // Chinese with country TW or HK uses the regional lanId with the default languageCode,
            // other Chinese uses ZH_CN for both, and any other language maps its own code to lanId
            // with the default languageCode.
            if (LocaleUtils.getLanguage().equalsIgnoreCase("zh")) {
                if (LocaleUtils.getCountry().equalsIgnoreCase("TW")) {
                    this.lanId = LocaleUtils.getLanId(LanguageConstants.ZH_TW);
                    this.languageCode = LocaleUtils.getLanId(LanguageConstants.DEFAULT);
                } else if (LocaleUtils.getCountry().equalsIgnoreCase("HK")) {
                    this.lanId = LocaleUtils.getLanId(LanguageConstants.ZH_HK);
                    this.languageCode = LocaleUtils.getLanId(LanguageConstants.DEFAULT);
                } else {
                    this.languageCode = LocaleUtils.getLanId(LanguageConstants.ZH_CN);
                    this.lanId = this.languageCode;
                }
            } else {
                this.lanId = LocaleUtils.getLanId(LocaleUtils.getLanguage());
                this.languageCode = LocaleUtils.getLanId(LanguageConstants.DEFAULT);
            }
            // Reads the upgrader serial, host serial and user ID stored under the keys
            // "TpmsGunSerialNo", "serialNo" and "user_id".
            this.gunSerialNo = this.sessionManager.getString("TpmsGunSerialNo");
            this.serialNo = this.sessionManager.getString("serialNo");
            this.userId = this.sessionManager.getString("user_id");
        }
    }
}
