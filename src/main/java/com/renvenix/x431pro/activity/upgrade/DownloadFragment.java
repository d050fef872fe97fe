/*
 * Reads the serial number and the ticked UpgradeItems from its arguments, and builds one name,
 * progress bar and state row for each, in list order. When the activity is created, every item is
 * queued on a single-thread executor, followed by one last task. Each item task calls
 * downloadAndInstall, which posts progress as message 1, and then posts its result as message 2.
 * The main-thread handler updates rows by index and, on message 10, ends downloading and either
 * leaves or shows a success or failure dialog. Back while downloading offers to stop through
 * shutdownNow and DownloadExecutorThread.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.module.upgrade.model.UpgradeItem;
import com.renvenix.x431pro.utils.StoragePaths;
import com.renvenix.x431pro.utils.area.PackageAreaKeys;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** Downloads the ticked packages one after another with their progress, and installs each for diagnosis. */
public class DownloadFragment extends BaseFragment {
    final ExecutorService executor = Executors.newSingleThreadExecutor();
    final List<UpgradeItem> items = new ArrayList<UpgradeItem>();
    /**
     * downloadList is the same list object as items, not a copy.
     */
    public final List<UpgradeItem> downloadList = items;
    /**
     * Bars and state views are added in item order, so index i of each list belongs to
     * items.get(i).
     */
    final List<ProgressBar> progressBars = new ArrayList<ProgressBar>();
    final List<TextView> stateViews = new ArrayList<TextView>();
    String serialNo;
    volatile boolean downloading;
    /**
     * Raised only on the executor thread, and read on the main thread when message 10 arrives.
     */
    volatile int failed;
    LinearLayout itemLayout;

    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Message 1 carries the item index in arg1 and the percent in arg2. Message 2
                    // carries 0 in arg2 for success.
                    progressBars.get(msg.arg1).setProgress(msg.arg2);
                    break;
                case 2:
                    stateViews.get(msg.arg1).setText(msg.arg2 == 0 ? R.string.txt_update_ok : R.string.download_upgrade_fail);
                    break;
                case 10:
                    downloading = false;
                    // An arg1 of 1 leaves without a dialog. The message queued after the downloads
                    // has arg1 0, so its dialog depends on failed: success when 0, otherwise the
                    // failure notice.
                    if (msg.arg1 == 1) {
                        onDialogDismissed();
                    } else if (failed == 0) {
                        DownLoadMessageDialog dialog = new DownloadFinishedDialog();
                        dialog.showSuccessDialog();
                    } else {
                        DownloadDialog dialog = new DownloadDialog(DownloadFragment.this, mContext);
                        dialog.setPositiveButton(R.string.common_confirm, true, null);
                        dialog.show(R.string.tab_menu_upgrade, R.string.download_upgrade_fail);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /** The end of all downloads: back to the list, or stay for another round. */
    final class DownloadFinishedDialog extends DownLoadMessageDialog {
        DownloadFinishedDialog() {
            super(getActivity());
        }

        @Override
        public void oneOnClickListener() {
            onDialogDismissed();
        }

        @Override
        public void twoOnClickListener() {
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_upgrade_download, container, false);
        itemLayout = (LinearLayout) view.findViewById(R.id.download_items);
        Bundle bundle = getArguments();
        serialNo = bundle.getString("serialNo");
        // The list is read as Serializable and cast unchecked, and the rows below are built from
        // it in order.
        items.addAll((List<UpgradeItem>) bundle.getSerializable("upgradeItems"));
        for (UpgradeItem item : items) {
            TextView name = new TextView(inflater.getContext());
            name.setText(item.softName + " " + item.versionNo);
            ProgressBar bar = new ProgressBar(inflater.getContext(), null, android.R.attr.progressBarStyleHorizontal);
            bar.setMax(100);
            TextView state = new TextView(inflater.getContext());
            itemLayout.addView(name);
            itemLayout.addView(bar);
            itemLayout.addView(state);
            progressBars.add(bar);
            stateViews.add(state);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        resetBottomRightMenu();
        downloading = true;
        // One task per item on a single-thread executor, so packages download one at a time in
        // list order. The index is copied to a final local for the task.
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    boolean ok = downloadAndInstall(mContext, serialNo, items.get(index), handler, index);
                    if (!ok) {
                        failed++;
                    }
                    handler.obtainMessage(2, index, ok ? 0 : 1).sendToTarget();
                }
            });
        }
        // Queued last, so it runs only after every item task has finished, and then posts the end
        // message.
        executor.submit(new Runnable() {
            @Override
            public void run() {
                handler.obtainMessage(10).sendToTarget();
            }
        });
    }

    /** Back while downloading asks whether to stop; the packages already done stay installed. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false leaves keys other than back, and back when idle, to the host.
        if (keyCode != KeyEvent.KEYCODE_BACK || !downloading) {
            return false;
        }
        ConfirmDialog dialog = new ConfirmDialog(mContext);
        dialog.setPositiveButton(R.string.common_confirm, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadingDialog.showLoadingDelegate(mContext, getString(R.string.string_loading));
                // shutdownNow interrupts the running task and drops the queued ones, including the
                // end task, so message 10 is not posted from the queue.
                executor.shutdownNow();
                new DownloadExecutorThread(DownloadFragment.this).start();
            }
        });
        dialog.setNegativeButton(R.string.cancel, true, null);
        dialog.show(R.string.tab_menu_upgrade, R.string.downloading_wait);
        return true;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public boolean hasDownloadTasks() {
        return downloading && !items.isEmpty();
    }

    void onDialogDismissed() {
        if (getFragmentManager() != null) {
            getFragmentManager().popBackStack();
        }
    }

    /** The package address: a download action gets the version and serial number as parameters. */
    static String packageUrl(UpgradeItem item, String serialNo) {
        // Only a url ending in ? gets the parameters: with versionDetailId 12 and serial S, it
        // becomes url + "versionDetailId=12&serialNo=S". Any other url, null included, is returned
        // as is.
        if (item.url != null && item.url.endsWith("?")) {
            return item.url + "versionDetailId=" + item.versionDetailId + "&serialNo=" + serialNo;
        }
        return item.url;
    }

    /** Downloads a package into its version folder and records it as installed; progress goes to the handler (message 1). */
    public static boolean downloadAndInstall(Context context, String serialNo, UpgradeItem item, Handler handler, int index) {
        // packageId wins over softPackageId. Upper-casing in Locale.US keeps the name the same
        // whatever the device language.
        String packageId = (item.packageId != null ? item.packageId : item.softPackageId).toUpperCase(Locale.US);
        File vehicles = new File(StoragePaths.getVehiclesPath(context, serialNo));
        File packageDir = new File(vehicles, packageId);
        // The zip sits beside the package folder as ID_version.zip, for example ABC_1.2.zip.
        File zip = new File(vehicles, packageId + "_" + item.versionNo + ".zip");
        try {
            vehicles.mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(packageUrl(item, serialNo)).openConnection();
            // A status other than 200 fails the item before any file is written.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                connection.disconnect();
                return false;
            }
            // A missing length (-1) or 0 falls back to the item's fileSize. With neither, no
            // progress is sent until the final 100.
            long total = connection.getContentLength() > 0 ? connection.getContentLength() : item.fileSize;
            InputStream in = new BufferedInputStream(connection.getInputStream());
            OutputStream out;
            try {
                // If the zip cannot be opened, the stream and the connection are closed here,
                // since the finally block below starts only after this.
                out = new FileOutputStream(zip);
            } catch (IOException e) {
                in.close();
                connection.disconnect();
                throw e;
            }
            byte[] buffer = new byte[8192];
            long done = 0;
            try {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0 && handler != null) {
                        // The percent uses long arithmetic: 1 MiB done of 4 MiB posts 25.
                        handler.obtainMessage(1, index, (int) (done * 100 / total)).sendToTarget();
                    }
                }
            } finally {
                out.close();
                in.close();
                connection.disconnect();
            }
            // The package file holds <package id>/<version>/..., as the vehicles folder does.
            unzip(zip, vehicles);
            zip.delete();
            PackageAreaKeys.getInstance(context).saveSoftwarePath(serialNo, packageId, packageDir.getPath(), item.softName);
            if (handler != null) {
                // A last 100 fills the bar after the install, even when the size was unknown.
                handler.obtainMessage(1, index, 100).sendToTarget();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // Any I/O failure, in the download or the unzip, deletes the zip and returns false,
            // which the caller counts as failed.
            zip.delete();
            return false;
        }
    }

    static void unzip(File zip, File dir) throws IOException {
        dir.mkdirs();
        // root ends with a separator, so a sibling folder sharing the name prefix does not pass
        // the check.
        String root = dir.getCanonicalPath() + File.separator;
        ZipInputStream in = new ZipInputStream(new java.io.FileInputStream(zip));
        try {
            byte[] buffer = new byte[8192];
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                File target = new File(dir, entry.getName());
                // Entries whose canonical path leaves dir are skipped.
                if (!target.getCanonicalPath().startsWith(root)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(target);
                try {
                    // read stops at the end of the current entry, and getNextEntry then moves to
                    // the next one.
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                }
            }
        } finally {
            in.close();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops downloads still running or queued when the fragment goes.
        executor.shutdownNow();
    }
}
