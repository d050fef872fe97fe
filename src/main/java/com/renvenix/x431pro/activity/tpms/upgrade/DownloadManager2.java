/*
 * Keeps one shared instance that downloads and installs the packages of a serial number whose id
 * matches the task id. download() stores the serial, task id and listener, then starts
 * SoftDownloadThread with a flag for whether to refresh. The list comes from the server through
 * fetchSoftList or from the kept copy. onSoftListLoaded and onSoftListFailed queue the matching
 * entries in pendingSofts, and prepareDownloadTasks orders them. startTasks, reached through the
 * callback's onSuccess, runs them one by one: each is downloaded to a .zip.temp file in the
 * vehicles folder, unzipped there and reported to the listener. Message 3 goes to the main-looper
 * handler when a run ends.
 */
package com.renvenix.x431pro.activity.tpms.upgrade;

import android.content.Context;
import android.os.Looper;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.common.utils.locale.LanguageConstants;
import com.renvenix.common.utils.locale.LocaleUtils;
import com.renvenix.x431pro.activity.upgrade.callback.UpgradeStateCallback;
import com.renvenix.x431pro.activity.upgrade.listener.SoftDownloadListener;
import com.renvenix.x431pro.module.upgrade.action.UpgradeAction;
import com.renvenix.x431pro.module.upgrade.model.PadSoftInfo;
import com.renvenix.x431pro.module.upgrade.model.PadSoftListResponse;
import com.renvenix.x431pro.module.upgrade.model.LatestPublicSoftsResponse;
import com.renvenix.x431pro.utils.StoragePaths;
import com.renvenix.x431pro.utils.area.PackageAreaKeys;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** Downloads and installs one software package of a serial number, the newest version the server lists for it. */
public final class DownloadManager2 {
    /** Whether the list of the package to fetch came: onSuccess starts the download, onFailure(-1) when the server lists none. */
    interface TaskCallback {
        void onSuccess(String taskId);

        void onFailure(String taskId, int code);
    }

    /** Download and install events go to downloadListener; stop() ends the run after the package in progress. */
    static final class Downloader {
        SoftDownloadListener downloadListener;
        SoftDownloadListener specialDownloadListener;
        /**
         * Written by stop() and read by the executor thread between stream reads; volatile so the
         * executor sees the change.
         */
        volatile boolean stopped;

        void stop() {
            stopped = true;
        }
    }

    private static DownloadManager2 instance;
    final Context context;
    final DownloadHandler handler;
    final List<PadSoftInfo> pendingSofts = new ArrayList<PadSoftInfo>();
    /** The last list the server gave, kept for a run that does not refresh. */
    private final List<PadSoftInfo> softList = new ArrayList<PadSoftInfo>();
    private final List<PadSoftInfo> fetchedSofts = new ArrayList<PadSoftInfo>();
    String serialNo;
    String taskId;
    TaskCallback downloadCallback;
    Downloader downloader;
    ExecutorService executorService;
    PadSoftInfo currentTask;

    private DownloadManager2(Context context) {
        // The long-lived single instance keeps the application context when there is one, rather
        // than the caller's screen.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.handler = new DownloadHandler(this, Looper.getMainLooper());
    }

    public static synchronized DownloadManager2 getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager2(context);
        }
        return instance;
    }

    /** forceRefresh asks the server for the list; else the list of the last query is used. */
    public final void download(boolean forceRefresh, String serialNo, String softPackageId, SoftDownloadListener listener) {
        this.serialNo = serialNo;
        this.taskId = softPackageId;
        this.downloader = new Downloader();
        this.downloader.downloadListener = listener;
        // Each call replaces the downloader and the callback. A run already started keeps the
        // Downloader it captured in startTasks.
        this.downloadCallback = new TaskCallback() {
            @Override
            public void onSuccess(String taskId) {
                startTasks();
            }

            @Override
            public void onFailure(String taskId, int code) {
                if (downloader != null && downloader.downloadListener != null) {
                    downloader.downloadListener.onDownloadComplete(taskId, code);
                }
            }
        };
        // The flag is true when a refresh is forced or when no list is kept yet, so false with an
        // empty kept list still passes true.
        new SoftDownloadThread(this, forceRefresh || softList.isEmpty()).start();
    }

    /** The diagnostic and public software of the serial number, in the device's language. */
    final void fetchSoftList(UpgradeStateCallback callback) {
        // state stays -1 unless at least one of the two queries answers code 0 with a list. An
        // exception keeps what was gathered before it, so a good diagnostic list followed by a
        // failing public query still reports 0 with only that list. The callback runs on the
        // calling thread.
        int state = -1;
        fetchedSofts.clear();
        String lanId = LocaleUtils.getLanId(LocaleUtils.getLanguage());
        String defaultLanId = LocaleUtils.getLanId(LanguageConstants.DEFAULT);
        UpgradeAction action = new UpgradeAction(context);
        try {
            PadSoftListResponse diagSofts = action.getPadSoftList(PreferenceHelper.getInstance(context).getString("user_id"), serialNo, lanId, defaultLanId);
            if (diagSofts != null && diagSofts.getCode() == 0 && diagSofts.getX431PadSoftList() != null) {
                fetchedSofts.addAll(diagSofts.getX431PadSoftList());
                state = 0;
            }
            LatestPublicSoftsResponse publicSofts = action.queryLatestPublicSofts(serialNo, lanId, defaultLanId);
            if (publicSofts != null && publicSofts.getCode() == 0 && publicSofts.getX431PadSoftList() != null) {
                fetchedSofts.addAll(publicSofts.getX431PadSoftList());
                state = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        callback.onStateChanged(state);
    }

    final void fetchLocalSoftList(UpgradeStateCallback callback) {
        callback.onStateChanged(softList.isEmpty() ? -1 : 0);
    }

    /** A fresh list replaces the kept one; the package of this task becomes pending. */
    static void onSoftListLoaded(DownloadManager2 manager) {
        // An empty fetch leaves the kept list as it was, so a failed refresh still falls back to
        // the last good list.
        if (!manager.fetchedSofts.isEmpty()) {
            manager.softList.clear();
            manager.softList.addAll(manager.fetchedSofts);
        }
        onSoftListFailed(manager);
    }

    static void onSoftListFailed(DownloadManager2 manager) {
        for (PadSoftInfo soft : manager.softList) {
            // Package ids match ignoring case, so task id "abc" picks "ABC". Each match is ticked
            // and queued, and no match leaves pendingSofts as it was.
            if (soft.getSoftPackageID() != null && soft.getSoftPackageID().equalsIgnoreCase(manager.taskId)) {
                soft.setChecked(true);
                manager.pendingSofts.add(soft);
            }
        }
    }

    final int getDownloadCount() {
        return pendingSofts.size();
    }

    /** Checked first, then those that must be installed, then by type. */
    static void prepareDownloadTasks(DownloadManager2 manager) {
        // Collections.sort is stable, so the last sort is the main key. Checked entries come
        // first, ties keep the must-install order, and ties there keep the type order.
        Collections.sort(manager.pendingSofts, new TypeComparator(manager));
        Collections.sort(manager.pendingSofts, new MustFirstComparator(manager));
        Collections.sort(manager.pendingSofts, new CheckedFirstComparator(manager));
    }

    static void clearDownloadState(DownloadManager2 manager) {
        manager.currentTask = null;
        if (manager.downloader != null) {
            manager.downloader.stopped = false;
        }
    }

    /** Drops the package files a stopped run left behind. */
    static void notifyDownloadCleared(DownloadManager2 manager) {
        // Only names ending in .zip.temp, the form used while downloading, are deleted; installed
        // folders stay.
        File[] files = new File(StoragePaths.getVehiclesPath(manager.context, manager.serialNo)).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().endsWith(".zip.temp")) {
                    file.delete();
                }
            }
        }
    }

    private void startTasks() {
        // The Downloader and the pending list are copied at start, so a later download() or new
        // pending entries do not change this run.
        final Downloader run = downloader;
        final List<PadSoftInfo> tasks = new ArrayList<PadSoftInfo>(pendingSofts);
        // Each start makes a new single-thread executor, so the packages of one run go one after
        // another in the sorted order.
        executorService = Executors.newSingleThreadExecutor();
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                for (PadSoftInfo soft : tasks) {
                    // Stop is checked between packages; inside a package, downloadAndInstall
                    // checks it between reads.
                    if (run.stopped) {
                        break;
                    }
                    currentTask = soft;
                    downloadAndInstall(soft, run);
                }
                // Sent after the loop ends, whether it ran through or stopped.
                handler.sendEmptyMessage(3);
            }
        });
    }

    private void downloadAndInstall(PadSoftInfo soft, Downloader run) {
        String packageId = soft.getSoftPackageID();
        SoftDownloadListener listener = run.downloadListener;
        File vehicles = new File(StoragePaths.getVehiclesPath(context, serialNo));
        // The temporary name is the upper-case id, an underscore, the version and .zip.temp: id
        // abc with version 1.2 gives ABC_1.2.zip.temp.
        File zip = new File(vehicles, packageId.toUpperCase(Locale.US) + "_" + soft.getVersionNo() + ".zip.temp");
        if (listener != null) {
            listener.onDownloadStarted(packageId);
        }
        try {
            vehicles.mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(soft.getUrl()).openConnection();
            // getContentLength is -1 when the server sends no length, and then the size from the
            // list is used. With no size at all, no progress is reported.
            long total = connection.getContentLength() > 0 ? connection.getContentLength() : soft.getFileSize();
            InputStream in = connection.getInputStream();
            OutputStream out;
            // If the file cannot be opened, the stream and the connection are closed here, since
            // the finally block below covers only the copy.
            try {
                out = new FileOutputStream(zip);
            } catch (IOException e) {
                try {
                    in.close();
                } finally {
                    connection.disconnect();
                }
                throw e;
            }
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                // The stop flag is checked after each read, so a stop leaves a partial file that
                // is deleted further down. Progress is done*100/total: 4096 of 16384 bytes gives
                // 25.
                for (int n; (n = in.read(buffer)) != -1 && !run.stopped; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0 && listener != null) {
                        listener.onDownloadProgress(packageId, (int) (done * 100 / total));
                    }
                }
            } finally {
                out.close();
                in.close();
                connection.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
            zip.delete();
            if (listener != null) {
                listener.onDownloadComplete(packageId, -1);
            }
            return;
        }
        // A stopped copy is deleted, and no completion event is sent for it.
        if (run.stopped) {
            zip.delete();
            return;
        }
        if (listener != null) {
            listener.onDownloadComplete(packageId, 0);
            listener.onInstallStarted(packageId);
        }
        int result = 0;
        try {
            unzip(zip, vehicles, listener, packageId);
            // The recorded path is the upper-case id folder inside the vehicles folder, matching
            // the layout the zip holds.
            PackageAreaKeys.getInstance(context).saveSoftwarePath(serialNo, packageId,
                    new File(vehicles, packageId.toUpperCase(Locale.US)).getPath(), soft.getSoftName());
        } catch (IOException e) {
            e.printStackTrace();
            result = -1;
        }
        // The temporary file is deleted whether the install worked or not; the result is 0 or -1.
        zip.delete();
        if (listener != null) {
            listener.onInstallComplete(packageId, result);
        }
    }

    /** The package file holds package id / version / ..., as the vehicles folder does. */
    private static void unzip(File zip, File dir, SoftDownloadListener listener, String packageId) throws IOException {
        // root ends with a separator, so a sibling folder whose name starts with the same text
        // does not pass the prefix check.
        String root = dir.getCanonicalPath() + File.separator;
        java.util.zip.ZipFile zipFile = new java.util.zip.ZipFile(zip);
        // The entry count only scales progress, and taking at least 1 avoids dividing by zero.
        // With 4 entries the steps are 25, 50, 75 and 100.
        int total = Math.max(1, zipFile.size());
        zipFile.close();
        ZipInputStream in = new ZipInputStream(new java.io.FileInputStream(zip));
        try {
            byte[] buffer = new byte[8192];
            int count = 0;
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                File target = new File(dir, entry.getName());
                // Entries whose resolved path lies outside dir are skipped and add no progress.
                if (!target.getCanonicalPath().startsWith(root)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                } else {
                    target.getParentFile().mkdirs();
                    OutputStream out = new FileOutputStream(target);
                    try {
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        out.close();
                    }
                }
                if (listener != null) {
                    listener.onInstallProgress(packageId, ++count * 100 / total);
                }
            }
        } finally {
            in.close();
        }
    }
}
