/*
 * Runs an ECU programming-file download inside a diagnose screen. It builds request data, either
 * from the supplied jsonData or from fixed values in simulate mode, and turns each server query
 * reply into a UI state. On the user's go-ahead it downloads the package on an AsyncTask into
 * /down/ and checks its MD5. It then unzips into /unzip/ on a single-thread executor and decrypts
 * every entry into /decrypt/ on a new thread. If the decrypted output is an archive it is unzipped
 * again, and the final file list is built into a feedback string. The stages share the fields
 * packageInfo, downloadedFile, secondPass, unzipSuccess and pendingZipPath, and button clicks act
 * according to the current state.
 */
package com.renvenix.x431pro.activity.diagnose.dfpv;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.framework.common.json.JsonUtils2;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.framework.utils.Logger;
import com.renvenix.common.utils.Md5Utils;
import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.account.LoginChecker;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseReporter;
import com.renvenix.x431pro.activity.diagnose.dfpv.listener.DfpvQueryListener;
import com.renvenix.x431pro.activity.upgrade.UpgradeActivity;
import com.renvenix.x431pro.module.dfpv.model.EcuFileInfo;
import com.renvenix.x431pro.module.dfpv.model.FileRequestParam;
import com.renvenix.x431pro.module.dfpv.model.FileResponse;
import com.renvenix.x431pro.module.dfpv.model.NotifyStateResult;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.utils.file.RemoteLogger;
import com.renvenix.x431pro.utils.file.UnzipListener;
import com.renvenix.x431pro.widget.dialog.BaseDialog;
import com.renvenix.x431pro.widget.progress.ProgressBarCircularIndeterminate;
import com.dawnpro.ecuup.EncryptUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Implements DfpvQueryListener, so server replies arrive through onFileResponse and
 * onNotifyStateResult, and each reply is mapped to one of the state constants below through
 * setState.
 */
public final class DfpvDownloadDialog extends BaseDialog implements DfpvQueryListener {
    // visual components
    private TextView messageView2;
    private ImageView iconView;
    private ProgressBarCircularIndeterminate progressView;
    private Button leftButton;
    private Button rightButton;
    private View.OnClickListener leftButtonListener;
    private View.OnClickListener rightButtonListener;
    /**
     * Starts true and is set false by DOWNLOAD_REQUEST, CHECK_FILE and
     * VERSION_OVERWRITE_ECU_UPDATE_FILE, which keeps the dialog open while the download runs. Only
     * IDENFIYCODE_INVALID2, VERSION_VCI_UPGRADE_MENU and UNKNOW_ECU_HIDE_DIALOG set it back to
     * true.
     */
    private boolean dismissOnLeftButton = true;
    /**
     * Nothing in this class sets this false, so a right-button click always dismisses before its
     * state actions run.
     */
    private boolean dismissOnRightButton = true;
    // dialog states
    private static final int SYSNAME_SELECT = 1;
    private static final int DOWNLOAD_REQUEST = 2;
    private static final int DOWNLOAD_PROGRESS = 3;
    private static final int DOWNLOAD_FAIL = 4;
    private static final int DOWNLOAD_SUCCESS = 5;
    private static final int INSTALL_SUCCESS = 6;
    private static final int CHECK_FILE = 7;
    private static final int INSTALL_PROGRESS1 = 8;
    private static final int INSTALL_PROGRESS2 = 9;
    private static final int VERSION_HIDE_DIALOG = 10;
    private static final int VERSION_OVERWRITE_ECU_UPDATE_FILE = 12;
    private static final int VERSION_LATEST = 11;
    private static final int UNKNOW_ECU = 13;
    private static final int SERVER_ERROR = 14;
    private static final int VERSION_VCI_UPGRADE_MENU = 15;
    private static final int UNZIP_ERROR = 17;
    private static final int DECRYPT_ERROR = 18;
    private static final int MD5_CHECK_FAIL = 19;
    private static final int ECU_FILE_NOTFOUND = 20;
    private static final int SERVER_NET_ERROR = 21;
    private static final int IDENFIYCODE_INVALID2 = 22;
    private static final int UNKNOW_ECU_HIDE_DIALOG = 23;
    /**
     * Holds the state from the last setState call. onClick chooses its action from the value at
     * the moment of the click.
     */
    private int state;
    /**
     * Set only by DecryptTask when the decrypted output is a zip or rar. Used when the user
     * retries after UNZIP_ERROR during the second pass.
     */
    private String pendingZipPath; // zip path pending unzip for decrypt
    // method instance variables
    private String logTag = this.getClass().getName();
    /**
     * Request parameters for the ECU. Its sysname is shown in the DOWNLOAD_SUCCESS message.
     */
    FileRequestParam ecuInfo;
    /**
     * Stays null until onFileResponse receives code 604 or 606. The download URL, the MD5, the
     * decryption file id, the version code and the feedback string all come from it, so those
     * stages need it set first.
     */
    EcuFileInfo packageInfo = null;
    private DownloadTask downloadTask;
    /**
     * Has one worker thread, so unzip tasks run one at a time in the order they are submitted.
     */
    private ThreadPoolExecutor executor; // UNZIP
    /**
     * Worker threads and callbacks report progress by sending numbered empty messages here rather
     * than touching views.
     */
    private Handler handler = null; // post message
    /**
     * Read from the "dfpv_simulate" preference. When true, ecuInfo is filled with fixed values
     * instead of being parsed from jsonData.
     */
    private boolean simulateMode = false;
    /**
     * Reset to true at the start of each UnzipTask and cleared by UnzipCallback.onError. onSuccess
     * reads it to decide between success and failure.
     */
    private boolean unzipSuccess = true;
    /**
     * Set false by startDownload and true once decrypted output turns out to be an archive. It
     * selects the unzip target in UnzipTask and the branch taken in UnzipCallback.onSuccess.
     */
    private boolean secondPass = false;
    private Map<String, String> factoryParams;
    private String factoryType;
    private String productName = "DFECU";
    Context context;
    private String jsonData;
    private String serverMessage = "";

    /**
     * Set by stopDownloadTask and polled inside the read loop of downloadFile after each buffer is
     * written.
     */
    private boolean downloadCancelled = false;

    /**
     * Set by downloadFile to the package saved under /down/. It is used for the MD5 check, for
     * retries, and for cleanup on cancel or a new download.
     */
    private File downloadedFile = null;
    /**
     * Cleared and refilled by sendFeedback through collectDecryptedFiles.
     */
    private ArrayList<String> decryptedFiles = new ArrayList<String>();
    private final DiagnoseActivity diagnoseActivity; // Diagnose activity

    public DfpvDownloadDialog(Context context,
                              int default_state, Map<String, String> factoryParams,
                              DiagnoseActivity diagnoseActivity)
            throws RequestException {
        // Fields are set before the layout is loaded. handler is created before setState(state) at
        // the end, because the CHECK_FILE state sends a message. All views are looked up before
        // that call because every state changes them.
        super(context);
        this.factoryParams = factoryParams;
        this.state = default_state;
        this.context = context;
        this.diagnoseActivity = diagnoseActivity;
        // showDialog shows the dialog through this self-reference.
        this.dialog = this;
        // Copied from the static DiagnoseActivity field. The right-button branch records to it, so
        // it must be non-null by then.
        this.statistics = DiagnoseActivity.statistics;
        factoryType = factoryParams.get("factoryType");
        jsonData = factoryParams.get("jsonData");
        simulateMode = PreferenceHelper.getInstance(getContext()).getBoolean("dfpv_simulate", false);
        if (simulateMode) {
            ecuInfo = new FileRequestParam();
            ecuInfo.setVin("LJNMEV1K7GC100048");
            ecuInfo.setUpdateflag(0);
            ecuInfo.setPartnum("Z460100J-G0200");
            ecuInfo.setSysname("AVM");
            ecuInfo.setSoftver_sys("3609");
            ecuInfo.setHardver_sys("0303");
            ecuInfo.setSoftver_oem("V2.0.05");
            ecuInfo.setHardver_oem("V2.0.02");
            ecuInfo.setVendorcode("E510");
        } else {
            // ecuInfo is parsed from the jsonData entry of factoryParams by the static fromJson
            // call.
            JsonUtils2.getInstance();
            ecuInfo = JsonUtils2.fromJson(jsonData, FileRequestParam.class);
        }

        // The cast relies on newFixedThreadPool returning a ThreadPoolExecutor. The single thread
        // keeps first-pass and second-pass unzips from overlapping.
        executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(1);

        handler = new DfpvMessageHandler(this);
        setContentView(R.layout.layout_dialog_download_dfpv);
        setCanceledOnTouchOutside(false);
        leftButton = (Button) findViewById(R.id.buttona);
        rightButton = (Button) findViewById(R.id.buttonb);
        messageView2 = (TextView) findViewById(R.id.message);
        iconView = (ImageView) findViewById(R.id.iv);
        progressView = (ProgressBarCircularIndeterminate) findViewById(R.id.loading_progress);
        // With setCancelable(false) and no cancel on outside touch, only the buttons or the
        // scheduled timer tasks close the dialog.
        setCancelable(false);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        // Applies the default_state passed by the caller so that the views match it from the
        // start.
        this.setState(state);
    }

    /**
     * Returns the text after the last dot. For example, "/files/decrypt/x.bin" gives "bin". A name
     * without a dot, or one ending in a dot such as "name.", comes back unchanged, and null or ""
     * is returned as is. DecryptTask compares the result with "zip" and "rar".
     */
    public static String getFileExtension(String localfilename) {
        String t = localfilename;
        if (t != null && t.length() > 0) {
            int i = t.lastIndexOf('.');
            if (i >= 0 && i < t.length() - 1) t = t.substring(i + 1);
        }
        return t;
    }

    /**
     * Passed to FileUtils.unzip by UnzipTask. Start and progress events are ignored; only
     * completion and errors drive the workflow.
     */
    final class UnzipCallback implements UnzipListener {
        @Override
        public void onStart() {
        }

        @Override
        public void onProgress(int done, int total) {
        }

        @Override
        public void onSuccess() {
            try {
                // Is false when onError ran during this unzip, so a later onSuccess still reports
                // failure.
                if (unzipSuccess) {
                    Logger.debug(logTag, "unzip success!");
                    String dir = context.getFilesDir().getPath() + "/unzip/";
                    handler.sendEmptyMessage(5);
                    // After the first pass, the DecryptTask constructor lists /unzip/ here on the
                    // callback thread, and decryption then runs on a new thread. /down/ is removed
                    // right after, so a later DECRYPT_ERROR retry finds no downloaded file and
                    // starts a fresh download.
                    if (!secondPass) {
                        // start decryption task
                        new Thread(new DecryptTask(dir)).start();
                        deleteFilesIn(context, "/down/");
                    } else {
                        // A successful second pass means the inner archive has been extracted into
                        // /decrypt/, so the feedback is built straight away.
                        Logger.debug(logTag, "second unzip success!");
                        sendFeedback();
                    }
                } else {
                    Logger.debug(logTag, "unzip failed!");
                    handler.sendEmptyMessage(6);
                }
            } catch (Exception e) {
                e.printStackTrace();
                handler.sendEmptyMessage(6);
            }
        }

        @Override
        public void onError(int reason, Throwable throwable) {
            // Marks the run as failed so that a following onSuccess takes the failure branch.
            // Every reason goes to the default case and sends the same message.
            unzipSuccess = false;
            String errorMsg = "";
            if (context != null) {
                errorMsg = context.getString(R.string.onlineprogramming_unzip_error) + ":";
            }

            switch (reason) {
                default:
                    handler.sendEmptyMessage(9);
                    break;
            }
        }
    }

    // Downloads the ECU programming package
    final class DownloadTask extends AsyncTask<EcuFileInfo, Integer, Object> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onCancelled(Object result) {
            super.onCancelled(result);
        }

        // Integer -> result of the download
        @Override
        protected void onPostExecute(Object downres) {
			/* Check download result */
            if (downres == null) {
                return;
            }

            // The result is converted through its string form, for example the Integer -1 becomes
            // "-1" and then -1. setState(DOWNLOAD_FAIL) sets no message, so the text is set after
            // it.
            if (-1 == Integer.valueOf(downres + "").intValue()) {
                setState(DOWNLOAD_FAIL);
                messageView2.setText(context.getResources().getString(
                        R.string.onlineprograming_tip_network_or_server_downfail));
            } else if (0 == Integer.valueOf(downres + "").intValue()) {
                try {
                    // If the file is missing, no message is sent and the state does not change.
                    if (downloadedFile != null && downloadedFile.exists()) {
                        // compare the MD5 of the downloaded file
                        String md5Value = Md5Utils.getFileMd5(downloadedFile);
                        String downloadFilePath = downloadedFile.getPath();
                        // Uses a case-sensitive String.equals, so the server MD5 must match the
                        // letter case returned by Md5Utils. Only a match queues the unzip on the
                        // single-thread executor.
                        if (md5Value.equals(packageInfo.getMd5())) {
                            handler.sendEmptyMessage(2);
                            executor.submit(new UnzipTask(downloadFilePath));
                        } else {
                            handler.sendEmptyMessage(3);
                            setState(MD5_CHECK_FAIL);
                        }
                    }
                    Logger.debug("sarah", "下载成功");
                } catch (Exception e) {
                    e.printStackTrace();

                }
            } else if (1 == Integer.valueOf(downres + "").intValue()) {
                setState(DOWNLOAD_FAIL);
                messageView2.setText(context.getResources().getString(
                        R.string.onlineprograming_tip_filenull_downfail));
            } else if (2 == Integer.valueOf(downres + "").intValue()) {
                // 下载已经取消
                if (downloadedFile != null && downloadedFile.exists()) {
                    downloadedFile.delete();
                }
            }

            super.onPostExecute(downres);
        }

        @Override
        protected Object doInBackground(EcuFileInfo... params) {
            // Runs on a background thread and clears /decrypt/, /down/ and /unzip/ first, so each
            // download starts from empty directories.
            deleteAllPrivateFiles(context);
            if (params != null && params[0] != null) {
                return downloadFile(params[0]);
            } else {
                return null;
            }
        }

        /**
         * Downloads over HTTP GET into the app files directory. A new client is created for each
         * call and shut down in finally.
         */
        private Object downloadFile(EcuFileInfo info) {
            FileOutputStream fileOutputStream = null;
            DefaultHttpClient httpClient = new DefaultHttpClient();
            String fileUrl = info.getUrl();
            try {
                if (TextUtils.isEmpty(fileUrl)) {
                    return -1;
                }
                {
                    String tag = "tag";
                    Logger.debug(tag, "download url==" + fileUrl);
                }
                long fileSize;
                HttpResponse response = httpClient
                        .execute(new HttpGet(fileUrl));
                // getContentLength returns -1 when the length is unknown. The fallback uses
                // available(), which counts only bytes readable without blocking, and a result of
                // 0 returns code 1.
                fileSize = response.getEntity().getContentLength();
                if (fileSize == -1) {
                    fileSize = response.getEntity().getContent().available();
                }
                // The size is checked before the status, so an empty error reply returns 1 rather
                // than -1.
                if (fileSize == 0) {
                    return 1;
                }
                if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    InputStream inputStream = response.getEntity().getContent();
                    int bufferSize = 10240;
                    byte[] buffer = new byte[bufferSize];
                    int onceReadLength = -1;
                    // download file
                    String path = context.getFilesDir().getPath() + "/down/";
                    // The name keeps the leading slash: for ".../pkg/abc.zip" it is "/abc.zip".
                    // File(parent, child) still resolves this to /down/abc.zip.
                    String fileName = fileUrl.substring(
                            fileUrl.lastIndexOf("/"), fileUrl.length());
                    downloadedFile = new File(path, fileName);
                    // An existing file is not overwritten. Control then falls through to the final
                    // -1, although the wipe in doInBackground usually removes such a file first.
                    if (!downloadedFile.exists()) {
                        new File(path).mkdirs();
                        downloadedFile.createNewFile();

                        fileOutputStream = new FileOutputStream(downloadedFile);
                        // Copies in 10,240-byte chunks. The cancel flag is checked only after a
                        // write, so up to one more buffer is written after it is set.
                        while ((onceReadLength = inputStream.read(buffer)) != -1) {
                            fileOutputStream.write(buffer, 0, onceReadLength);

                            // canceled by user
                            if (downloadCancelled) {
                                inputStream.close();
                                fileOutputStream.flush();
                                fileOutputStream.close();
                                // Returns 2 with the partial file left on disk; onPostExecute
                                // deletes it for code 2.
                                return 2;
                            }
                        }
                        inputStream.close();
                        fileOutputStream.flush();
                        fileOutputStream.close();
                        return 0;
                    }

                } else {
                    return -1;
                }

            } catch (Exception e) {
                // download failed
            } finally {
                // Shutting down the connection manager releases the connection on every path.
                // Closing the stream again after a normal close is harmless.
                httpClient.getConnectionManager().shutdown();
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return -1;
        }
    }

    /**
     * Runs on the single-thread executor. The same task serves both passes, and secondPass is read
     * when run starts.
     */
    final class UnzipTask implements Runnable {
        String filePath;

        public UnzipTask(String name) {
            this.filePath = name;
        }

        @Override
        public void run() {
            // Reset here so that a failure from an earlier run does not mark this one as failed.
            unzipSuccess = true;
            // start unzip
            handler.sendEmptyMessage(4);
            String dir = context.getFilesDir().getPath() + "/unzip/";
            // The second pass extracts into /decrypt/, which DecryptTask has already created, and
            // passes true as the third argument. The first pass creates /unzip/ and passes false.
            if (secondPass) {
                String dirs = context.getFilesDir().getPath() + "/decrypt/";
                FileUtils.unzip(filePath, dirs, true, new UnzipCallback());
            } else {
                new File(dir).mkdirs();
                FileUtils.unzip(filePath, dir, false, new UnzipCallback());
            }
        }

    }

    /**
     * The constructor takes a snapshot of the directory listing. run decrypts each entry with
     * packageInfo's file id as the key, writes it to /decrypt/ under the same name, and stops at
     * the first result other than "TRUE".
     */
    final class DecryptTask implements Runnable {
        File[] files = null;

        public DecryptTask(String dirpath) {
            File file = null;
            file = new File(dirpath);
            // listFiles returns null when the directory is missing. In that case run does nothing
            // and sends no message.
            files = file.listFiles();
        }

        @Override
        public void run() {
            // check and decrypted all files in dirpath
            boolean done = true;
            // After the loop this holds the path of the last file processed. Only that file's
            // extension decides whether a second pass runs, and listFiles returns entries in no
            // guaranteed order.
            String newfile = "";
            if (files != null) {
                String dirpath = context.getFilesDir() + "/decrypt/";
                new File(dirpath).mkdirs();
                for (File file : files) {
                    String path = file.getPath();
                    String name = file.getName();
                    newfile = dirpath + name;

                    String result = EncryptUtil.decrypt(path, packageInfo.getFileid(), newfile);
                    // Success is the exact, case-sensitive string "TRUE". Any other return counts
                    // as a failure and ends the loop.
                    if (result.equals("TRUE")) {
                        continue;
                    } else {
                        done = false;
                        break;
                    }
                }

                if (done) {//decrypt success
                    String ext = getFileExtension(newfile);
                    if (ext.equalsIgnoreCase("zip") || ext.equalsIgnoreCase("rar")) {
                        // if decrypted file is ZIP or RAR, unzip it again in a second pass
                        secondPass = true;
                        pendingZipPath = newfile;
                        executor.execute(new UnzipTask(newfile));
                    } else {
                        // The decrypted output is final, so the first-pass directory is removed
                        // before completion is reported.
                        deleteFilesIn(context, "/unzip/");
                        handler.sendEmptyMessage(7);
                    }
                } else {//decrypt fail
                    handler.sendEmptyMessage(8);
                }
            }
        }
    }

    /**
     * dir must begin and end with a slash, as in "/down/", because it is appended directly to the
     * files-dir path.
     */
    private static void deleteFilesIn(Context context, String dir) {
        String path = context.getFilesDir().getPath() + dir;
        FileUtils.deleteDir(path);
    }

    /**
     * The three deletions are independent, so their order does not matter. doInBackground calls
     * this before each download.
     */
    private static void deleteAllPrivateFiles(Context context) {
        Logger.debug("sarah", "deleteAllPrivateFiles");
        deleteFilesIn(context, "/decrypt/");
        deleteFilesIn(context, "/down/");
        deleteFilesIn(context, "/unzip/");
    }

    // go through all decrypted files
    private void collectDecryptedFiles(String name) {
        String file_extension = "";
        File path = new File(name);
        File[] files = path.listFiles();
        if (files == null) {
            return;
        }
        for (int i = 0; i < files.length; i++) {
            String fileName = files[i].getName();
            file_extension = fileName.substring(fileName.lastIndexOf(".") + 1);
            if (files[i].isDirectory()) {
                collectDecryptedFiles(files[i].getAbsolutePath());
            } else {
                if (!file_extension.equalsIgnoreCase("zip")
                        && !file_extension.equalsIgnoreCase("rar")) {
                    decryptedFiles.add(files[i].getAbsolutePath());
                }
            }
        }
    }

    /**
     * Set by sendFeedback. Left package-visible and is empty until the first call.
     */
    String feedbackInfo;

    // build the feedback info from the decrypted files and schedule the feedback task
    private void sendFeedback() {
        String path = "";
        String fileName = "";
        String pathName = context.getFilesDir() + "/decrypt/";
        String allfilename = "";
        if (decryptedFiles != null) {
            decryptedFiles.clear();
        }

        collectDecryptedFiles(pathName);
        feedbackInfo = "";
        for (int i = 0; i < decryptedFiles.size(); i++) {
            File file = new File(decryptedFiles.get(i));
            fileName = file.getName();
            allfilename = allfilename + fileName + ",";
            if (i == 0) {
                path = file.getParent();
            }
        }
        // Removes the trailing comma added after the last name.
        if (allfilename.length() > 0) allfilename = allfilename.substring(0, allfilename.length() - 1);
        String fullpath = path + "/" + allfilename;
        // Stores the package file id under "dfpv_fileid" before the timer task is scheduled.
        PreferenceHelper.getInstance(context).putString("dfpv_fileid", packageInfo.getFileid());
        feedbackInfo = fullpath + "|" + packageInfo.getVercode();

        Logger.debug("sarah", "feedbackinfo:" + feedbackInfo);

        // Each call creates its own Timer, and DfpvTimeoutTask gets this dialog one second later.
        new Timer().schedule(new DfpvTimeoutTask(this), 1000);
    }

	/* Schedule the cancel task after one second */

	private void scheduleDismiss() {
        // Each call creates a new Timer, so repeated calls schedule several DfpvCancelTask runs
        // one second later.
        new Timer().schedule(new DfpvCancelTask(this), 1000);
    }

	/* Start program download task */

    private void startDownload() {
        if (LoginChecker.checkNetwork(context)) {
            if (downloadedFile != null && downloadedFile.exists()) {
                downloadedFile.delete();
            }
            // Resetting secondPass makes the next unzip a first pass into /unzip/.
            secondPass = false;
            handler.sendEmptyMessage(1);
            downloadTask = new DownloadTask();
            // Download ECU programming package
            downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    packageInfo);
            setState(DOWNLOAD_PROGRESS);
        } else {
            // Without network the state does not change; only a running task is cancelled and a
            // toast is shown.
            cancelDownload();
            ToastUtils.show(context, R.string.common_network_unavailable);
        }
    }

	/* Stop program download task if necessary */

    private void cancelDownload() {
        if (downloadTask != null) {
            downloadTask.cancel(true);
        }
    }

    DiagnoseReporter statistics;
    DfpvDownloadDialog dialog;

	/* Terminates download task properly */

    private boolean stopDownloadTask() {
        downloadCancelled = true;
        if (downloadTask != null
                && downloadTask.getStatus() != AsyncTask.Status.FINISHED) {
            downloadTask.cancel(true);
            return true;
        }
        return false;
    }


    @Override
    public View createContentView() {
        return null;
    }

    // DfpvQueryListener
    @Override
    public void onFileResponse(FileResponse fileResponse) {
        if (fileResponse != null) {
            int code = fileResponse.getCode();
            if (code == 604) {// server has new version
                List<EcuFileInfo> body = fileResponse.getBody();
                for (EcuFileInfo info : body) {
                    if (info != null) {
                        packageInfo = info;
                        setState(DOWNLOAD_REQUEST);
                        break;
                    }
                }

            } else if (code == 606) {// 选择版本
                List<EcuFileInfo> body = fileResponse.getBody();
                for (EcuFileInfo info : body) {
                    if (info != null) {
                        packageInfo = info;
                        setState(VERSION_OVERWRITE_ECU_UPDATE_FILE);
                        break;
                    }
                }
            } else if (code == 605) {// current version is the latest one
                setState(VERSION_LATEST);

            } else if (code == 607) {// unknown ECU
                setState(UNKNOW_ECU);
            } else if (code == 702) {// token invalid
                setState(IDENFIYCODE_INVALID2);
            } else if (code == 701) {// server error
                setState(SERVER_ERROR);
            } //ECU file not found
            else if (code == 608) {
                setState(ECU_FILE_NOTFOUND);
            } else if (code == 710) {// upgrade required
                serverMessage = fileResponse.getMessage();
                setState(VERSION_VCI_UPGRADE_MENU);
            } else if (code == 720) {
                serverMessage = fileResponse.getMessage();
                setState(VERSION_VCI_UPGRADE_MENU);
            } else if (code == 730) {
                serverMessage = fileResponse.getMessage();
                setState(VERSION_VCI_UPGRADE_MENU);
            } else if (code == 740) {
                serverMessage = fileResponse.getMessage();
                setState(VERSION_VCI_UPGRADE_MENU);
            } else if (code == 750) {
                serverMessage = fileResponse.getMessage();
                setState(VERSION_VCI_UPGRADE_MENU);
            } else if (code == 760) {
                serverMessage = fileResponse.getMessage();
                setState(VERSION_VCI_UPGRADE_MENU);
            } else if (code == 770) {
                serverMessage = fileResponse.getMessage();
                setState(VERSION_VCI_UPGRADE_MENU);
            }

            else if (code == 780) {// 验证码无效，登录失败
                ToastUtils.show(context,
                        context.getResources().getString(R.string.get_identify_code_fail_prompt_10001));

            } else {
                setState(UNKNOW_ECU_HIDE_DIALOG);
            }
        } else {
            // 网络异常
            Logger.debug("sarah", "网络异常2");
            setState(SERVER_NET_ERROR);
        }

    }

    // DfpvQueryListener
    @Override
    public void onNotifyStateResult(NotifyStateResult stateresult) {
        if (stateresult != null) {
            stateresult.getBody();
            stateresult.getCode();
            stateresult.getMessage();
            Logger.info(logTag, stateresult.getMessage());
        }

    }

    @Override
    public void showDialog(boolean success) {
        if (success) {
            dialog.show();
            setState(CHECK_FILE);
        } else {
            scheduleDismiss();
            dialog.show();
        }
    }

    /**
     * Stores the new state and updates the views, so it must be called on the UI thread. Each case
     * sets only the views it lists, and the rest keep their values from earlier states.
     * DOWNLOAD_FAIL, for example, leaves the message text unchanged. A value with no case is
     * stored without any view change.
     */
    void setState(int newState) {
        state = newState;
        switch (state) {
            case IDENFIYCODE_INVALID2:
                dismissOnLeftButton = true;
                leftButton.setText(context.getResources().getString(R.string.common_confirm));
                leftButton.setVisibility(View.VISIBLE);
                rightButton.setVisibility(View.GONE);
                progressView.setVisibility(View.GONE);
                messageView2.setText(context.getResources().getString(R.string.onlineprogramming_token_invalid));
                iconView.setVisibility(View.GONE);
                break;

            case SYSNAME_SELECT:
                leftButton.setText(context.getResources().getString(
                        R.string.onlineprograming_Immediately_login));
                leftButton.setVisibility(View.VISIBLE);
                rightButton.setVisibility(View.GONE);
                progressView.setVisibility(View.GONE);
                messageView2
                        .setText(context
                                .getResources()
                                .getString(R.string.onlineprograming_tip_downfile_and_login));
                iconView.setVisibility(View.GONE);

                break;
            // Reads ecuInfo and packageInfo for the message, so both must be non-null here.
            case DOWNLOAD_SUCCESS:
                leftButton.setText(context.getResources().getString(
                        R.string.common_confirm));
                leftButton.setVisibility(View.VISIBLE);
                rightButton.setText(context.getResources().getString(
                        R.string.common_cancel));
                rightButton.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
                iconView.setBackgroundResource(R.drawable.register_item_ok);
                messageView2.setText(context.getResources().getString(
                        R.string.onlineprogramming_ecu_programming_file_download_success,
                        ecuInfo.getSysname(), packageInfo.getVercode()));
                iconView.setVisibility(View.VISIBLE);

                break;
            case DOWNLOAD_REQUEST:
                leftButton.setText(context.getResources().getString(
                        R.string.onlineprograming_tip_down));
                leftButton.setVisibility(View.VISIBLE);
                rightButton.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
                // Keeps the dialog open after "download" is pressed, because onClick then starts
                // the download and switches to DOWNLOAD_PROGRESS.
                dismissOnLeftButton = false;
                messageView2.setText(context.getResources().getString(
                        R.string.onlineprograming_tip_downfile));
                iconView.setVisibility(View.GONE);
                break;
            // Only the right button stays visible, so the user can cancel while the download runs.
            case DOWNLOAD_PROGRESS:
                leftButton.setVisibility(View.GONE);
                rightButton.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.VISIBLE);
                messageView2.setText(context.getResources().getString(
                        R.string.onlineprograming_tip_downing));
                iconView.setVisibility(View.GONE);
                break;
            case DOWNLOAD_FAIL:
                leftButton.setText(context.getResources().getString(
                        R.string.onlineprograming_tip_retry));
                leftButton.setVisibility(View.VISIBLE);
                rightButton.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
                iconView.setBackgroundResource(R.drawable.register_item_no);
                iconView.setVisibility(View.VISIBLE);
                break;
            case INSTALL_PROGRESS1:
                leftButton.setVisibility(View.GONE);
                rightButton.setVisibility(View.GONE);
                progressView.setVisibility(View.VISIBLE);
                messageView2.setText(context.getResources().getString(
                        R.string.onlineprogramming_unzip));
                iconView.setVisibility(View.GONE);

                break;
            case INSTALL_PROGRESS2:
                leftButton.setVisibility(View.GONE);
                rightButton.setVisibility(View.GONE);
                progressView.setVisibility(View.VISIBLE);
                messageView2.setText(context.getResources().getString(
                        R.string.onlineprogramming_decrypt));
                iconView.setVisibility(View.GONE);

                break;
            case CHECK_FILE: {
                leftButton.setVisibility(View.GONE);
                rightButton.setVisibility(View.GONE);
                progressView.setVisibility(View.VISIBLE);
                messageView2.setText(context.getResources().getString(
                        R.string.onlineprogramming_checkfile));
                iconView.setVisibility(View.GONE);
                // The message is sent after the views are set, and the dialog stays open on the
                // left button until a reply changes the state.
                dismissOnLeftButton = false;
                handler.sendEmptyMessage(0);
                break;
            }
            case INSTALL_SUCCESS:
                leftButton.setVisibility(View.GONE);
                rightButton.setVisibility(View.GONE);
                progressView.setVisibility(View.GONE);
                messageView2.setText(context.getResources().getString(
                        R.string.onlineprograming_tip_opertionsuccess));
                iconView.setVisibility(View.VISIBLE);
                // Entering this state immediately builds the feedback and schedules the timeout
                // task.
                sendFeedback();
                break;

            case VERSION_VCI_UPGRADE_MENU:
                dismissOnLeftButton = true;
                leftButton.setText(context.getResources().getString(R.string.remind_update_button_now));
                leftButton.setVisibility(View.VISIBLE);
                rightButton.setText(context.getResources().getString(R.string.remind_update_button_later));
                rightButton.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
                // Shows the message from the last 7xx reply, which onFileResponse stores before
                // calling setState.
                messageView2.setText(serverMessage);
                Log.i("sarah", "version_tips:" + serverMessage);
                iconView.setVisibility(View.GONE);
                break;

            case VERSION_OVERWRITE_ECU_UPDATE_FILE:
                leftButton.setText(context.getResources().getString(
                        R.string.common_confirm));
                leftButton.setVisibility(View.VISIBLE);
                rightButton.setText(context.getResources().getString(
                        R.string.common_cancel));
                rightButton.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
                dismissOnLeftButton = false;
                messageView2
                        .setText(context.getResources().getString(R.string.onlineprogramming_overwrite_ecu_update));
                iconView.setVisibility(View.GONE);
                break;
            case VERSION_LATEST:
                leftButton.setText(context.getResources().getString(
                        R.string.common_confirm));
                leftButton.setVisibility(View.VISIBLE);
                rightButton.setVisibility(View.GONE);
                progressView.setVisibility(View.GONE);
                messageView2
                        .setText(context
                                .getResources()
                                .getString(R.string.onlineprogramming_local_version_is_latest));
                // No break follows, so execution runs into VERSION_HIDE_DIALOG, which only breaks;
                // nothing more happens.
                iconView.setBackgroundResource(R.drawable.register_item_ok);
                iconView.setVisibility(View.VISIBLE);
            // Changes no views; onClick only acts on it.
            case VERSION_HIDE_DIALOG:
                break;
            case UNKNOW_ECU:
                leftButton.setText(context.getResources().getString(
                        R.string.common_confirm));
                leftButton.setVisibility(View.VISIBLE);
                rightButton.setVisibility(View.GONE);
                progressView.setVisibility(View.GONE);
                messageView2.setText(context.getResources().getString(
                        R.string.onlineprogramming_unknown_ecu));
                iconView.setBackgroundResource(R.drawable.register_item_no);
                iconView.setVisibility(View.VISIBLE);
                break;
            case SERVER_ERROR:
                leftButton.setText(context.getResources().getString(
                        R.string.common_confirm));
                leftButton.setVisibility(View.VISIBLE);
                rightButton.setVisibility(View.GONE);
                progressView.setVisibility(View.GONE);
                messageView2.setText(context.getResources().getString(
                        R.string.onlineprogramming_server_error));
                iconView.setBackgroundResource(R.drawable.register_item_no);
                iconView.setVisibility(View.VISIBLE);
                break;
            // Sets the text but not the icon, which keeps whatever an earlier state left.
            case UNZIP_ERROR:
                leftButton.setText(context.getResources().getString(
                        R.string.onlineprograming_tip_retry));
                leftButton.setVisibility(View.VISIBLE);
                rightButton.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
                messageView2.setText(context.getResources().getString(R.string.onlineprogramming_unzip_error));
                break;
            case DECRYPT_ERROR:
                leftButton.setText(context.getResources().getString(
                        R.string.onlineprograming_tip_retry));
                leftButton.setVisibility(View.VISIBLE);
                rightButton.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
                messageView2.setText(context.getResources().getString(R.string.onlineprograming_decrypt_failed));
                break;

            case MD5_CHECK_FAIL:
                leftButton.setText(context.getResources().getString(
                        R.string.onlineprograming_dowmload_again));
                leftButton.setVisibility(View.VISIBLE);
                rightButton.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
                messageView2.setText(context.getResources().getString(R.string.onlineprograming_zipfile_md5_check_failed));
                iconView.setBackgroundResource(R.drawable.register_item_no);
                iconView.setVisibility(View.VISIBLE);
                break;
            case ECU_FILE_NOTFOUND: {
                leftButton.setText(context.getResources().getString(R.string.common_confirm));
                leftButton.setVisibility(View.VISIBLE);
                rightButton.setVisibility(View.GONE);
                progressView.setVisibility(View.GONE);
                messageView2.setText(context.getResources().getString(R.string.onlineprogramming_ecu_programming_file_not_found));
                iconView.setBackgroundResource(R.drawable.register_item_no);
                iconView.setVisibility(View.VISIBLE);
                break;
            }

            case SERVER_NET_ERROR:
                leftButton.setText(context.getResources().getString(
                        R.string.onlineprograming_tip_retry));
                leftButton.setVisibility(View.VISIBLE);
                rightButton.setText(context.getResources().getString(
                        R.string.common_cancel));
                rightButton.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
                messageView2.setText(context.getResources().getString(R.string.onlineprogramming_network_error_retry));
                iconView.setBackgroundResource(R.drawable.register_item_no);
                iconView.setVisibility(View.VISIBLE);
                break;

            case UNKNOW_ECU_HIDE_DIALOG:
                leftButton.setText(context.getResources().getString(
                        R.string.onlineprograming_tip_retry));
                leftButton.setVisibility(View.VISIBLE);
                rightButton.setText(context.getResources().getString(
                        R.string.common_cancel));
                rightButton.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
                dismissOnLeftButton = true;
                messageView2.setText(context.getResources().getString(
                        R.string.onlineprogramming_unknown_ecu));
                iconView.setBackgroundResource(R.drawable.register_item_no);
                iconView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttona:
                RemoteLogger.getInstance(context).log("Button A clicked",
                        String.format("state = %s", String.valueOf(state)));
                if (leftButtonListener != null)
                    leftButtonListener.onClick(v);

                if (dismissOnLeftButton) {
                    this.dismiss();
                }
                // Dispatches on the state at the time of the click. States with no case here do
                // nothing more after the optional dismiss.
                switch (state) {

                    case SYSNAME_SELECT:
                    case IDENFIYCODE_INVALID2:
                        handler.sendEmptyMessage(0);
                        break;
                    case DOWNLOAD_SUCCESS:
                        sendFeedback();
                        break;
                    case DOWNLOAD_REQUEST:
                    case DOWNLOAD_FAIL:
                    case VERSION_OVERWRITE_ECU_UPDATE_FILE:
                        startDownload();
                        break;
                    case MD5_CHECK_FAIL:
                        startDownload();
                        break;
                    case UNZIP_ERROR:
                        // During the second pass the retry unzips the decrypted archive again into
                        // /decrypt/. Otherwise it clears /unzip/ and unzips the downloaded package
                        // again, but only if that file still exists.
                        if (secondPass) {
                            File f = new File(pendingZipPath);
                            if (f.exists()) {
                                executor.submit(new UnzipTask(pendingZipPath));
                            }
                        } else {

                            if (downloadedFile != null && downloadedFile.exists()) {
                                deleteFilesIn(context, "/unzip/");
                                String downdPath = downloadedFile.getPath();
                                // start unzip
                                executor.submit(new UnzipTask(downdPath));
                            }
                        }
                        break;
                    // Restarts from the first unzip when the downloaded package is still present.
                    // Otherwise it downloads again, which is what happens once a successful first
                    // unzip has removed /down/.
                    case DECRYPT_ERROR:
                        if (downloadedFile != null && downloadedFile.exists()) {
                            deleteFilesIn(context, "/unzip/");
                            deleteFilesIn(context, "/decrypt/");
                            String downdPath = downloadedFile.getPath();
                            // start unzip
                            executor.submit(new UnzipTask(downdPath));

                        } else {
                            startDownload();
                        }
                        break;
                    case VERSION_HIDE_DIALOG:
                        handler.sendEmptyMessage(0);
                        break;
                    case ECU_FILE_NOTFOUND:
                    case SERVER_ERROR:
                    case VERSION_LATEST:
                    case UNKNOW_ECU:
                        // These outcome states close through the delayed cancel task rather than
                        // any further action.
                        scheduleDismiss();
                        break;
                    case SERVER_NET_ERROR:
                        // Going back to CHECK_FILE sends the query message again.
                        setState(CHECK_FILE);
                        break;
                    case VERSION_VCI_UPGRADE_MENU:
                        // Requires the diagnose activity's parent to be a MainActivity, because of
                        // the cast before showActivity.
                        dismiss();
                        diagnoseActivity.changeMode(3);
                        // go to the upgrade section
                        ((MainActivity) diagnoseActivity.getParent()).showActivity(
                                UpgradeActivity.class, null);
                        break;
                }
                break;
            // Logs the click, runs the listener, always dismisses, sets the cancel flag, schedules
            // a dismiss and records statistics before the state-specific actions below.
            case R.id.buttonb:
                RemoteLogger.getInstance(context).log("Button B clicked",
                        String.format("state = %s", String.valueOf(state)));
                if (rightButtonListener != null)
                    rightButtonListener.onClick(v);
                if (dismissOnRightButton) {
                    this.dismiss();
                }
                stopDownloadTask(); // calls cancel() on download tasks
                scheduleDismiss();
                // 统计 关闭页面
                statistics.record("72", "01");
                switch (state) {
                    case DOWNLOAD_PROGRESS:
                        // The call at 980 has already set the flag. While the task is still
                        // running this returns true, so the state becomes DOWNLOAD_FAIL with a
                        // cancel message.
                        if (stopDownloadTask()) {
                            setState(DOWNLOAD_FAIL);
                            // Set after setState because DOWNLOAD_FAIL changes no text.
                            messageView2.setText(context.getString(R.string.onlineprograming_dowmload_cancel));
                        }
                        break;
                    case DOWNLOAD_SUCCESS:
                        scheduleDismiss();
                        // Cancelling after a successful download removes /decrypt/, /down/ and
                        // /unzip/.
                        deleteAllPrivateFiles(context);
                        break;
                    case SERVER_NET_ERROR:
                        scheduleDismiss();
                }
                break;
        }
        // BaseDialog's own click handling runs last, after all the state-specific actions above.
        super.onClick(v);
    }
}
