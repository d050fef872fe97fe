/*
 * Static helpers that move files between the local file system and document trees granted through
 * the storage access framework, measure directory sizes, read and write small files on external
 * storage, sort package lists and start login, upgrade and launch flows. Size and copy methods
 * share two fields: the cancelled flag, which they check inside their loops, and copiedBytes, a
 * running byte total that each copy loop turns into a percentage of the caller's size. The flag is
 * only changed through setCancelled and the total only cleared through resetCopiedBytes, so a
 * caller starts a batch by resetting both, measures with getDirectorySize or
 * getDocumentDirectorySize, then passes that total to the copy methods. Network-backed helpers
 * build ordered request bodies, run the request on the RxJava io scheduler and return at once,
 * leaving results to their observers.
 */
package com.renvenix.x431pro.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.support.v4.provider.DocumentFile;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.common.config.AppConfig;
import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.common.utils.ToastUtils;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.common.utils.locale.LocaleUtils;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.golo3.common.WindowUtils;
import com.renvenix.log.LogCollector;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.data.model.DataItem;
import com.renvenix.x431pro.activity.login.LoginDialogBuilder;
import com.renvenix.x431pro.module.upgrade.remote.InterAcSource;
import com.renvenix.x431pro.module.upgrade.remote.SoftListSource;
import com.renvenix.x431pro.module.upgrade.remote.UpgradeManager;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StoragePaths;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.area.PackageAreaKeys;
import com.renvenix.x431pro.utils.db.SoftPackage;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;
import com.mibevik.expedition.ndk.getDecryptData;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * A final class with only static members; both handlers below are created when the class is first
 * loaded.
 */
public final class StorageHelper {

    /**
     * Action, extra key and extra value that launchMainActivity puts on its intent; being public
     * and non-final, any code can change them before that method reads them.
     */
    public static String intentAction = "";
    public static String extraKey = "link";
    public static String subscribePath = "/Subs/Manage";
    public static String emptyText = "";

    /**
     * Shared stop flag read by the size and copy loops; nothing here sets it back to false, so it
     * stays set until setCancelled(false) is called.
     */
    private static boolean cancelled;
    /**
     * Running total of bytes copied across every copy call, recursive ones included, so the
     * reported percentage covers the whole batch: with a size of 2,000,000 and 500,000 bytes
     * copied so far, progress is 25.
     */
    private static long copiedBytes;

    /**
     * Built during class initialisation from the application context's main looper, so
     * GDApplication's context must exist before this class is touched.
     */
    static final Handler mainHandler = new MainThreadHandler(GDApplication.getContext()
            .getMainLooper());
    /**
     * Bound to the main looper obtained directly from Looper rather than through a context.
     */
    static final Handler loginListener = new TokenLoginHandler(Looper.getMainLooper());

    /**
     * Set back to 0 by requestUpgradeInfo at the start of each request.
     */
    static Integer statusCode = 0;
    static int counter = 0;

    private static Integer lastFlag = 0;
    private static int flagCount = 0;

    /**
     * Passed to each row's click callback in showPopupMenu; the rows carry the indexes 0 and 1 as
     * their tags.
     */
    public interface OnMenuItemSelectedListener {
        void onItemSelected(int index);
    }

    // Sorts in descending order of the package sort index; a missing index counts as "0".
    static int compareBySortIndex(SoftPackage first, SoftPackage second) {
        // Indexes are compared as decimal strings, so the order is lexical: for indexes 9 and 10,
        // "10".compareTo("9") is negative, so 9 is placed before 10.
        String firstValue = first.getSortIndex() != null ? String.valueOf(first.getSortIndex()) : "0";
        return (second.getSortIndex() != null ? String.valueOf(second.getSortIndex()) : "0").compareTo(firstValue);
    }

    /**
     * Adds up the lengths of files under a document tree, recursing into subdirectories. The
     * cancelled flag is checked before each entry of this directory, and -1 is returned as soon as
     * it is seen; a file that no longer exists counts as 0, and an empty directory gives 0.
     */
    public static long getDocumentDirectorySize(DocumentFile dir) {
        DocumentFile[] fileList = dir.listFiles();
        long size = 0;
        for (int i = 0; i < fileList.length; i++) {
            if (cancelled) {
                return -1;
            }
            if (fileList[i].isDirectory()) {
                size += getDocumentDirectorySize(fileList[i]);
            } else {
                DocumentFile file = fileList[i];
                long fileSize;
                // Repeats the rule of getFileLengthOrZero for a DocumentFile: -1 when cancelled, 0
                // when missing, else the length.
                if (cancelled) {
                    fileSize = -1;
                } else if (file.exists()) {
                    fileSize = file.length();
                } else {
                    fileSize = 0;
                }
                if (fileSize == -1)
                    return -1;
                size += fileSize;
            }
        }
        return size;
    }

    /**
     * File counterpart of getDocumentDirectorySize. dir must be an existing, listable directory,
     * because the array from listFiles is iterated without a check. Per-file lengths come from
     * getFileLengthOrZero, whose -1 marks cancellation and stops the sum for this directory.
     */
    public static long getDirectorySize(File dir) {
        File[] fileList = dir.listFiles();
        long size = 0;
        for (int i = 0; i < fileList.length; i++) {
            if (cancelled) {
                return -1;
            }
            if (fileList[i].isDirectory()) {
                size = size + getDirectorySize(fileList[i]);
            } else {
                long fileSize = getFileLengthOrZero(fileList[i]);
                if (fileSize == -1)
                    return -1;
                size = size + fileSize;
            }
        }
        return size;
    }

    /**
     * Builds a big-endian long from bytes 4 to 7 only, with the upper four bytes forced to zero,
     * so the result is an unsigned 32-bit value and bytes 0 to 3 are ignored. The array needs at
     * least 8 bytes. Example: bytes 4..7 = 00 00 01 00 gives 256.
     */
    private static long bytesToLong(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        //把byte数组放入缓冲区
        for (int i = 0; i < 4; i++) {
            buffer.put((byte) 0);
        }
        for (int i = 4; i < 8; i++) {
            buffer.put(bytes[i]);
        }
        //重置
        buffer.flip();
        //从缓冲区读取下一个long型整数
        long value = buffer.getLong();
        return value;
    }

    /**
     * Uses reflection to list storage volumes and returns the path of the first one that is
     * removable, whose path does not contain "extsd" and whose state is not MEDIA_REMOVED. It
     * returns "" when no volume matches; any reflection failure is printed, passed to LogCollector
     * and also ends in "".
     */
    public static String getRemovableStoragePath(Context context) {
        StorageManager manager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        try {
            Class<?> storageVolumeClass = Class.forName("android.os.storage.StorageVolume");
            Method getVolumeList = manager.getClass().getMethod("getVolumeList");
            Method isRemovable = storageVolumeClass.getMethod("isRemovable");
            StorageVolume[] volumes = (StorageVolume[]) getVolumeList.invoke(manager);
            for (int i = 0; i < volumes.length; i++) {
                Method getPath = volumes[i].getClass().getMethod("getPath");
                Method getState = volumes[i].getClass().getMethod("getState");
                String path = (String) getPath.invoke(volumes[i]);
                String state = (String) getState.invoke(volumes[i]);
                Boolean removable = (Boolean) isRemovable.invoke(volumes[i]);
                // Unboxes the reflected Boolean; all three conditions must hold for a volume to be
                // chosen.
                if (true == removable && !path.contains("extsd") && !Environment.MEDIA_REMOVED.equals(state)) {
                    return path;
                }
            }
            return "";
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            LogCollector.getInstance().collect(e.getMessage());
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            LogCollector.getInstance().collect(e.getMessage());
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            LogCollector.getInstance().collect(e.getMessage());
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            LogCollector.getInstance().collect(e.getMessage());
        }
        return "";
    }

    /**
     * area must not be null, since a switch on a null String throws NullPointerException;
     * unrecognised codes go to the default branch.
     */
    static String getAreaLabel(String area) {
        String label;
        switch (area) {
            case "ASIA":
                label = "";
                break;
            case "CHINA":
                label = "";
                break;
            case "EUROPE":
                label = "";
                break;
            case "USA":
                label = "";
                break;
            case "HEAVYDUTY":
                label = "";
                break;
            default:
                label = "";
                break;
        }
        return label;
    }

    /**
     * Reads a text file only while external storage is mounted, creating the directory with a
     * single-level mkdir if it is missing. It returns "" when storage is not mounted, the file
     * does not exist or reading fails. Lines are joined without their line breaks, so a file
     * holding "a" and "b" on two lines gives "ab"; bytes are decoded with the platform default
     * charset.
     */
    public static String readTextFile(String path, String fileName) {
        boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            File destDir = new File(path);
            if (!destDir.exists()) {
                destDir.mkdir();
            }

            File file = new File(destDir.getAbsolutePath() + "/" + fileName);
            if (!file.exists()) {
                return "";
            }

            try {
                FileInputStream fis = new FileInputStream(destDir.getAbsolutePath() + "/" + fileName);
                BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
                StringBuilder sb = new StringBuilder("");
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                reader.close();
                return sb.toString();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Call before each new batch of copies, otherwise percentages carry on from the previous
     * total.
     */
    public static void resetCopiedBytes() {
        copiedBytes = 0;
    }

    /**
     * Shows a confirm dialog with a fixed title and resId as its message; the positive button is
     * wired to a ConfirmDialogListener built with the same context.
     */
    public static void showErrorDialog(int resId, Context context) {
        ConfirmDialog dialog = new ConfirmDialog(context, R.string.custom_diaglog_title, resId);
        dialog.setTitleStyle(2);
        dialog.setPositiveButton(R.string.btn_confirm, true, new ConfirmDialogListener(context));
        dialog.show();
    }

    /**
     * Shows a centred dialog with exactly two selectable rows, so stringResIds needs at least two
     * entries. The row whose index equals the saved all-download flag gets the checked drawable.
     * Every row's click callback gets that flag, the shared list of rows, the activity, the
     * listener and the dialog, so it can update the rows and close the dialog.
     */
    public static void showPopupMenu(final Activity activity
            , final int[] stringResIds, final OnMenuItemSelectedListener listener) {
        final List<LinearLayout> layouts = new ArrayList<>();
        View contentView = activity.getLayoutInflater().inflate(R.layout.matco_diag_diaglog_pop_menu, null);
        final Dialog popupMenu = new Dialog(activity, R.style.DialogStyle);
        popupMenu.setContentView(contentView);

        LinearLayout popMenuMainContent = (LinearLayout) contentView
                .findViewById(R.id.title_right_pop_menu_main);

        GDApplication.isCustomUi();
        popupMenu.getWindow().setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        for (int i = 0; i < 2; i++) {

            LinearLayout itemLayout = new LinearLayout(activity);
            itemLayout.setLayoutParams(layoutParams);
            itemLayout.setGravity(Gravity.CENTER_VERTICAL);
            itemLayout.setPadding(0, WindowUtils.dpToPx(30f), 0, 0);

            ImageView imageView = new ImageView(activity);
            // The returned instance is dropped; the saved selection is read by the static call on
            // the next line.
            PreferenceHelper.getInstance(activity);
            int curAllDownFlag = PreferenceHelper.getAllDownloadFlag();

            TextView textView = new TextView(activity);
            // In the custom UI an unselected row has no check-box background, while the other UI
            // gives it the normal check-box image; a selected row is overwritten with the checked
            // image in either case.
            if (GDApplication.isCustomUi()) {
                textView.setTextSize(NetworkUtils.getTextSize(activity, R.dimen.common_text_size));
                textView.setTextColor(activity.getResources().getColor(com.artifex.mupdflib.R.color.white));
            } else {
                imageView.setBackgroundResource(R.drawable.matco_check_box_normal);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.sp_16));
            }
            if (i == curAllDownFlag) {  //说明是之前点击的
                imageView.setBackgroundResource(AppUtils.isThemeEnabled() ? AppUtils.getAttrResId((Context) activity, R.attr.matco_check_box_checked) : R.drawable.check_box_blue_select_no_theme);
            }
            textView.setPadding(WindowUtils.dpToPx(20f), 0, 0, 0);
            textView.setText(stringResIds[i]);

            itemLayout.addView(imageView);
            itemLayout.addView(textView);
            // The tag is the row's index, which lets the shared click callback tell the two rows
            // apart.
            itemLayout.setTag(i);
            itemLayout.setOnClickListener(new VinCallback(curAllDownFlag, layouts, activity, listener, popupMenu));
            popMenuMainContent.addView(itemLayout);
            layouts.add(itemLayout);
        }
        popupMenu.show();
    }

    /**
     * Runs only on the primary or secondary edition. It resets statusCode, builds two ordered body
     * lists (VIN, language, package name stored under the VIN, platform and app id; then platform,
     * language, package name and VIN) and asks UpgradeManager.getDiagMenu for the soft-list
     * request. The request runs through SoftListSource on the io scheduler and its result goes to
     * UpgradeSubscriber together with the VIN, the area keys and an empty map. The method returns
     * before any response arrives, and a RequestException while building is only printed.
     */
    public static void requestUpgradeInfo(Context context, String vin, PackageAreaKeys packageAreaKeys) {
        if (!isSpecialAppVersion()) {
            return;
        }

        statusCode = 0;
        UpgradeManager upgradeManager = new UpgradeManager(context);
        String local = LocaleUtils.getLanguageCode(LocaleUtils.getLocale(context));
        HashMap pkgs = new HashMap<>();
        try {
            String pkgName = PreferenceHelper.getInstance(context).getString("" + vin);
            String head = AppConfig.SERVER_HEAD;
            List<String> bodys = new ArrayList<>();
            bodys.add(vin);
            bodys.add(local);
            bodys.add(pkgName);
            bodys.add("android");
            bodys.add(PreferenceHelper.getInstance(GDApplication.getContext()).getString("MATCO_APPID"));

            List<String> optionalBodys = new ArrayList<>();
            optionalBodys.add("android");
            optionalBodys.add(local);
            optionalBodys.add(pkgName);
            optionalBodys.add(vin);
            String token = PreferenceHelper.getInstance(GDApplication.getContext()).getString("LALSTOKEN");
            // The alternate server head replaces the normal one whenever GDApplication reports
            // that the alternate server is in use.
            String pkgList = UpgradeManager.getDiagMenu(GDApplication.useAlternateServer() ? AppConfig.ALTERNATE_SERVER_HEAD : head
                    , token, AppConfig.SOFT_LIST_ACTION, bodys, optionalBodys);

            io.reactivex.Observable.create(new SoftListSource(upgradeManager, pkgList))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new UpgradeSubscriber(packageAreaKeys, vin, pkgs, upgradeManager, context));

        } catch (RequestException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the bytes decoded from a hex string as a fresh file, only while external storage is
     * mounted. Any existing file is deleted first, so a null hexstring leaves no file at all. Only
     * the last directory level is created here, unlike writeBytesToFile.
     */
    public static void writeHexToFile(String hexstring, String path, String fileName) {
        boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            File destDir = new File(path);
            if (!destDir.exists()) {
                destDir.mkdir();
            }

            File file = new File(destDir.getAbsolutePath() + "/" + fileName);
            if (file.exists()) {
                file.delete();
            }

            if (hexstring != null) {
                try {
                    byte[] allBytes = ByteHexHelper.hexStringToBytes(hexstring);
                    RandomAccessFile accessFile = new RandomAccessFile(new File(destDir.getAbsolutePath() + "/" + fileName), "rw");
                    // After the delete above the length is normally 0, so the write starts at the
                    // beginning; if the delete did not succeed, the seek to the end makes the new
                    // bytes follow the old ones.
                    long dataSize = accessFile.length();
                    accessFile.seek(dataSize);
                    accessFile.write(allBytes);
                    accessFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The system property is set before the null check, so it is set process-wide even when the
     * list is null; ordering comes from PackageOrderComparator.
     */
    public static void sortDiagnosticItems(List<SoftPackage> sortData) {
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        if (sortData == null) {
            return;
        }
        Collections.sort(sortData, new PackageOrderComparator());
    }

    /**
     * Same as sortDiagnosticItems, but ordered by a SoftVersionComparator built from the given
     * context.
     */
    public static void sortDiagnosticItemsByContext(List<SoftPackage> sortData, Context context) {
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        if (sortData == null) {
            return;
        }
        Collections.sort(sortData, new SoftVersionComparator(context));
    }

    /**
     * Setting true makes running size and copy loops stop at their next check; set false again
     * before starting new work, because nothing else clears it.
     */
    public static void setCancelled(boolean value) {
        cancelled = value;
    }

    /**
     * Replaces the file with pkgBytes while external storage is mounted, creating all missing
     * parent directories with mkdirs. It deletes any old file first so the seek to the end starts
     * at 0, and an IOException is printed without being reported to the caller.
     */
    public static void writeBytesToFile(byte[] pkgBytes, String path, String fileName) {
        boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            File destDir = new File(path);
            if (!destDir.exists()) {
                destDir.mkdirs();
            }

            File file = new File(destDir.getAbsolutePath() + "/" + fileName);
            if (file.exists()) {
                file.delete();
            }

            try {
                RandomAccessFile accessFile = new RandomAccessFile(new File(destDir.getAbsolutePath() + "/" + fileName), "rw");
                long dataSize = accessFile.length();
                accessFile.seek(dataSize);
                accessFile.write(pkgBytes);
                accessFile.close();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // Copies a single local file into the "renvenix" folder of the granted document tree.
    public static boolean copyFileToDocumentTree(Context context, Uri treeUri, String sourcePath, long size, FileListener progressListener) {
        try {
            File sourceFile = new File(sourcePath);
            DocumentFile rootDir = DocumentFile.fromTreeUri(context, treeUri);
            boolean exist = false;
            // findFile returns null when the folder is absent, so calling exists() on it throws;
            // the empty catch turns that into "not existing".
            try {
                exist = rootDir.findFile("renvenix").exists();
            } catch (Exception e) {
                // a missing folder is treated as not existing
            }
            if (!exist) {
                try {
                    rootDir.createDirectory("renvenix");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Looked up again after a possible create; if the folder is still missing this is
            // null, createFile below throws and the outer catch returns true.
            DocumentFile renvenixDir = rootDir.findFile("renvenix");
            // A missing source copies nothing and the method returns false unless cancellation was
            // already set.
            if (sourceFile.exists()) {
                DocumentFile file = renvenixDir.createFile(getMimeType(sourceFile), sourceFile.getName());
                InputStream is = new FileInputStream(sourcePath);
                OutputStream os = context.getContentResolver().openOutputStream(file.getUri());
                // Buffer size follows the total size passed in, not the file's own length: 1 KB
                // below 1,000,000 bytes, otherwise 4 KB.
                byte[] buf = new byte[size < 1000000 ? 1024 : 4096];
                int byteRead = 0;
                while ((byteRead = is.read(buf)) != -1) {

                    // Bytes are counted before the cancel check, so a chunk read just before
                    // cancelling is counted but never written.
                    copiedBytes += byteRead;

                    if (size < 1000000) {
                        file.canWrite();
                    }

                    if (cancelled) {
                        break;
                    }

                    if (size < 1000000) {
                        file.canWrite();
                    }
                    // size must be positive, since a zero makes the long division throw and the
                    // outer catch turns that into true. Example: 750,000 copied of 3,000,000 gives
                    // (750,000 * 100) / 3,000,000 = 25.
                    progressListener.onProgress((int) (copiedBytes * 100 / size));

                    os.write(buf, 0, byteRead);
                }
                os.flush();
                os.close();
                is.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        if (cancelled) {
            return true;
        }

        return false;
    }

    // Copies a document tree recursively into a local directory.
    public static boolean copyDocumentTreeToLocalDir(Context context, DocumentFile sourceDir, String targetPath, long size, FileListener progressListener) {
        try {
            if (!new File(targetPath).exists()) {
                FileUtils.createDirectory(new File(targetPath));
            }
            // Cancellation is checked before each child, and a cancelled walk returns true at
            // once.
            for (DocumentFile child : sourceDir.listFiles()) {
                if (cancelled) {
                    return true;
                }
                if (child.isFile()) {
                    // Files are streamed with a 5 KB buffer; the loop ends on end of stream or on
                    // cancellation, and a file interrupted by cancellation keeps the bytes written
                    // so far.
                    InputStream is = context.getContentResolver().openInputStream(child.getUri());
                    FileOutputStream fos = new FileOutputStream(targetPath + "/" + child.getName().toString());
                    byte[] buf = new byte[5120];
                    int byteRead = 0;
                    while ((byteRead = is.read(buf)) != -1 && !cancelled) {
                        copiedBytes += byteRead;
                        progressListener.onProgress((int) (copiedBytes * 100 / size));
                        fos.write(buf, 0, byteRead);
                    }
                    fos.flush();
                    fos.close();
                    is.close();
                }
                // The nested result is not read; a cancellation during the nested call still
                // surfaces through the flag checks in this loop and at the end.
                if (child.isDirectory()) {
                    copyDocumentTreeToLocalDir(context, child, targetPath + "/" + child.getName(), size, progressListener);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        if (cancelled) {
            return true;
        }

        return false;
    }

    /**
     * Decides whether a package may be used. The primary and secondary editions accept a fixed set
     * of package ids directly, and free package ids are also accepted directly, as are reset-type
     * ids when the stored app id is the primary or secondary one. Every other package needs a
     * non-empty online config file in its version directory. On API levels above KITKAT that file
     * is decrypted and its expiry time checked; on lower levels the method returns false.
     */
    public static boolean isOnlineCfgValid(Context context, SoftPackage softpackage) {
        boolean nisSpecialAppversion = GDApplication.isPrimaryEdition() || GDApplication.isSecondaryEdition();
        String pkg_id = softpackage.softPackageId;
        if (nisSpecialAppversion && ("SSANGYONG".equals(pkg_id) || "FERRARI".equals(pkg_id) || "MASERATI".equals(pkg_id) || "ASTONMARTIN".equals(pkg_id) || "".equals(pkg_id))) {
            return true;
        }
        boolean isNeedCheck = AppConfig.FREE_PACKAGE_PRIMARY.equals(pkg_id)
                || AppConfig.FREE_PACKAGE_QUATERNARY.equals(pkg_id)
                || AppConfig.FREE_PACKAGE_SECONDARY.equals(pkg_id)
                || AppConfig.FREE_PACKAGE_TERTIARY.equals(pkg_id)
                || ((AppConfig.PRIMARY_APP_ID.equals(PreferenceHelper.getInstance(GDApplication.getContext()).getString("MATCO_APPID"))
                || AppConfig.SECONDARY_APP_ID.equals(PreferenceHelper.getInstance(GDApplication.getContext()).getString("MATCO_APPID")))
                && (AppConfig.FREE_RESET_PACKAGE.equals(pkg_id)
                || "RESETSAS".equals(pkg_id)
                || "RESETBRAKE".equals(pkg_id)
                || "RESETBLEED".equals(pkg_id)
                || "RESETOIL".equals(pkg_id)
                || "".equals(pkg_id)
                || "RESETBMS".equals(pkg_id)
                || "RESETTPMS".equals(pkg_id)
                || "RESETIMMO".equals(pkg_id)
                || "RESETETS".equals(pkg_id)
                ||"TPMSRELEARN".equals(pkg_id)
                ||"RESETINJEC".equals(pkg_id)
                ||"RESETAFS".equals(pkg_id)));
        if (isNeedCheck) {
            return true;
        }
        File OnLineCfg = new File(softpackage.versionDir + File.separator + AppConfig.ONLINE_CFG_FILE);
        if (!OnLineCfg.exists()) {
            return false;
        }
        if (OnLineCfg.length() == 0) {
            return false;
        }

        String versionPath = softpackage.versionDir;
        String pkgName = softpackage.packageName;
        String component = softpackage.softPackageId;
        if (!versionPath.isEmpty() && Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            // Collapses doubled slashes, so a versionDir of "/a/b/" gives "/a/b/OnLineCfg.BIN"
            // instead of "/a/b//OnLineCfg.BIN".
            String cfg = (versionPath + "/OnLineCfg.BIN").replace("//", "/");
            byte[] bytes = FileUtils.readBytes(cfg);

            if (null == bytes) {
                return false;
            }
            try {
                // The key comes from AppUtils.getDecryptKey for this package name and id and is
                // passed, with the raw bytes, to the native decrypt call.
                String uk = AppUtils.getDecryptKey(context, pkgName, component);
                getDecryptData getDecrypt = new getDecryptData();
                byte[] decryptData = getDecrypt.getDecryptData(uk, pkgName, bytes, bytes.length);
                // The expiry is taken from decrypted bytes 4 to 7 as seconds and compared with the
                // current time converted from milliseconds to seconds.
                long timeValue = bytesToLong(decryptData);
                long currentTime = System.currentTimeMillis() / 1000;

                // Expiry is strict: with an expiry of 1000 and a current time of 1000 the config
                // is still valid, and at 1001 the file is deleted and false returned.
                boolean isTimeout = currentTime > timeValue;
                if (isTimeout) {
                    FileUtils.deleteFile(cfg);
                    return false;
                }
                Log.d("alexchen", "OnLineCfg true");
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * Copies a local directory into a document tree. With a callback argument it resolves,
     * creating as needed, a fixed folder, then StoragePaths.APP_DIR_NAME inside it, then a folder
     * named by callback[0], and copies into that; without one it resolves or creates targetDirName
     * under targetDir. Each file is streamed while copiedBytes and progress are updated, and each
     * subdirectory is copied by a recursive call without a callback. The return is true on error
     * or cancellation and false otherwise.
     */
    public static boolean copyLocalDirToDocumentTree(DocumentFile targetDir, String sourceDir, String targetDirName, long size, FileListener progressListener, Context context, String... callback) {
        boolean result = false;
        try {
            boolean checkRenvenixDirIsExist = false;
            if (callback.length > 0) {
                try {
                    checkRenvenixDirIsExist = targetDir.findFile("renvenix").exists();
                } catch (Exception e) {
                    checkRenvenixDirIsExist = false;
                }
                if (!checkRenvenixDirIsExist) {
                    //判断父级路径文件夹是否存在，如果不存在则创建
                    try {
                        targetDir.createDirectory("renvenix");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                //创建文件二级目录
                try {
                    // Every step of the findFile chain can be null; the resulting exception is
                    // caught and treated as "not existing", which leads to creating that level.
                    checkRenvenixDirIsExist = targetDir.findFile("renvenix").findFile(StoragePaths.APP_DIR_NAME).exists();
                } catch (Exception e) {
                    checkRenvenixDirIsExist = false;
                }
                if (!checkRenvenixDirIsExist) {
                    //判断父级路径文件夹是否存在，如果不存在则创建
                    try {
                        targetDir.findFile("renvenix").createDirectory(StoragePaths.APP_DIR_NAME);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                try {
                    checkRenvenixDirIsExist = targetDir.findFile("renvenix").findFile(StoragePaths.APP_DIR_NAME).
                            findFile(callback[0]).exists();
                } catch (Exception e) {
                    checkRenvenixDirIsExist = false;
                }
                if (!checkRenvenixDirIsExist) {
                    //判断父级路径文件夹是否存在，如果不存在则创建
                    try {
                        targetDir.findFile("renvenix").findFile(StoragePaths.APP_DIR_NAME).createDirectory(callback[0]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // targetDir now points at the innermost folder; if any level could not be created
                // it is null, and the first createFile below throws into the outer catch, which
                // returns true.
                targetDir = targetDir.findFile("renvenix").findFile(StoragePaths.APP_DIR_NAME).findFile(callback[0]);
            } else {
                boolean exist = false;
                try {
                    exist = targetDir.findFile(targetDirName).exists();
                } catch (Exception e) {
                    exist = false;
                }
                if (!exist) {
                    //判断父级路径文件夹是否存在，如果不存在则创建
                    try {
                        targetDir.createDirectory(targetDirName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                targetDir = targetDir.findFile(targetDirName);
            }

            File tmp_srcFile = new File(sourceDir);
            // sourceDir must be an existing, listable directory, because the array from list() is
            // iterated without a check.
            String[] filelist = tmp_srcFile.list();
            for (int i = 0; i < filelist.length; i++) {
                if (cancelled) {
                    result = true;
                    return result;
                }

                File sourceFile = null;
                // Avoids a doubled separator when sourceDir already ends with one.
                if (sourceDir.endsWith(File.separator)) {
                    sourceFile = new File(sourceDir + filelist[i]);
                } else {
                    sourceFile = new File(sourceDir + File.separator + filelist[i]);
                }

                if (sourceFile.isFile()) {
                    // Here the buffer follows each file's own length: 1 KB below 1,000,000 bytes,
                    // otherwise 4 KB.
                    int N = 4096;

                    if (sourceFile.length() < 1000000) {
                        N = 1024;
                    }
                    DocumentFile file = targetDir.createFile(getMimeType(sourceFile), sourceFile.getName());
                    FileInputStream fis = new FileInputStream(sourceFile);
                    OutputStream os = context.getContentResolver().openOutputStream(file.getUri());
                    byte[] buf = new byte[N];
                    int byteRead = 0;
                    while ((byteRead = fis.read(buf)) != -1) {

                        copiedBytes += byteRead;

                        if (sourceFile.length() < 1000000) {
                            file.canWrite();
                        }

                        if (cancelled) {
                            result = true;
                            break;
                        }

                        if (sourceFile.length() < 1000000) {
                            file.canWrite();
                        }
                        // size must be positive, as in copyFileToDocumentTree, or the division
                        // throws and the call returns true.
                        progressListener.onProgress((int) (copiedBytes * 100 / size));

                        os.write(buf, 0, byteRead);
                    }
                    os.flush();
                    os.close();
                    fis.close();
                }

                if (sourceFile.isDirectory()) {
                    // The child is copied without a callback, so it lands in a folder named after
                    // it inside the current targetDir; the nested result is not read.
                    copyLocalDirToDocumentTree(targetDir, sourceDir + "/" + filelist[i], filelist[i], size, progressListener, context);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        if (cancelled) {
            return true;
        }

        return false;
    }

    /**
     * Returns -1 when cancelled, which getDirectorySize takes as its stop signal, 0 for a missing
     * file, and otherwise the file's length.
     */
    public static long getFileLengthOrZero(File file) {
        if (cancelled) {
            return -1L;
        }
        if (file.exists()) {
            return file.length();
        } else {
            return 0L;
        }
    }

    /**
     * Lists volumes with StorageManager.getStorageVolumes, which needs API 24 or later, and reads
     * each path through the reflected getPath. The first removable volume has its path saved in
     * preferences before it is returned; the method returns null when none is removable or
     * reflection fails.
     */
    public static StorageVolume findRemovableVolume(Context context) {
        StorageManager mStorageManager = context.getSystemService(StorageManager.class);
        List<StorageVolume> volumes = mStorageManager.getStorageVolumes();
        try {
            for (StorageVolume volume : volumes) {
                Method method = volume.getClass().getMethod("getPath");
                String path = (String) method.invoke(volume);
                boolean isRemovable = volume.isRemovable();
                if (isRemovable) {
                    PreferenceHelper.getInstance(context).putString("matco_upan_path", path);
                    return volume;
                }
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the version string remembered in a file, creating it on first use. When both the
     * file and a companion marker named fileName + "_version_1" exist, the file's text is
     * returned. Otherwise the current app version name is written to the file, the marker is
     * created and the version returned. Example: a first call under version "5.1" stores and
     * returns "5.1", and a later call after an upgrade to "5.2" still returns "5.1".
     */
    public static String readOrCreateVersionFile(String path, String fileName) {
        boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            File destDir = new File(path);
            if (!destDir.exists()) {
                destDir.mkdir();
            }

            File file = new File(destDir.getAbsolutePath() + "/" + fileName);
            File markerFile = new File(destDir.getAbsolutePath() + "/" + fileName + "_version_1");

            if (file.exists() && markerFile.exists()) {
                try {
                    FileInputStream fis = new FileInputStream(destDir.getAbsolutePath() + "/" + fileName);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
                    StringBuilder sb = new StringBuilder("");
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                    reader.close();
                    return sb.toString();
                } catch (IOException e) {
                    // A read failure falls through to the final return of "".
                    e.printStackTrace();
                }
            } else {
                String version = AppUtils.getVersionName(GDApplication.getContext());
                writeBytesToFile(version.getBytes(), path, fileName);
                try {
                    markerFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return version;
            }
        }
        return "";
    }

    /**
     * Same pattern as the other package sorters, ordered by PackageDefaultComparator.
     */
    public static void sortDiagnosticItemsDefault(List<SoftPackage> sortData) {
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        if (sortData == null) {
            return;
        }
        Collections.sort(sortData, new PackageDefaultComparator());
    }

    /**
     * True for the primary or secondary edition; requestUpgradeInfo and isOnlineCfgValid use this
     * edition test.
     */
    public static boolean isSpecialAppVersion() {
        return GDApplication.isPrimaryEdition() || GDApplication.isSecondaryEdition();
    }

    /**
     * Unlike readTextFile it does not check whether storage is mounted. A missing file raises
     * FileNotFoundException, an IOException, so the result is ""; lines are joined without their
     * line breaks.
     */
    public static String readFileText(File file) {
        try {
            FileInputStream fis = new FileInputStream(file.getAbsolutePath());
            BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
            StringBuilder sb = new StringBuilder("");
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            reader.close();
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * sortData must not be null, because unlike the package sorters there is no null guard before
     * sorting.
     */
    public static void sortActivityDataList(List<DataItem> sortData) {
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        Collections.sort(sortData, new DataItemComparator());
    }

    /**
     * Returns true only when subscriptions are enabled, a subscribe token is stored for the saved
     * serial number, the network is up and the user is already logged in. Each failed precondition
     * shows its own dialog or toast and returns false. When not logged in it shows a loading
     * dialog, builds the internal access code request from the serial number and app id, and runs
     * it through InterAcSource on the io scheduler with a LoginObserver. It then returns false at
     * once, so callers must wait for that observer rather than go ahead.
     */
    public static boolean ensureLoggedIn(Context context) {
        if (!AppUtils.isSubscriptionEnabled()) {
            return false;
        }
        // The token key is "subscribeToken" followed by the serial number stored under the
        // preference key "tokenseriralno".
        String account = PreferenceHelper.getInstance(context).getString("subscribeToken" + PreferenceHelper.getInstance(context).getString("tokenseriralno"));
        if (StringUtils.isEmpty(account)) {
            StorageHelper.showErrorDialog(R.string.register_matco_connector, context);
            return false;
        }
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, R.string.network, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!LoginDialogBuilder.isLoggedIn(context)) {
            try {
                LoadingDialog.showLoadingDelegate(context, context.getString(R.string.logining));
                String serialNo = PreferenceHelper.getInstance(context).getString("tokenseriralno");
                UpgradeManager upgradeManager = new UpgradeManager(context);
                String heads = AppConfig.SERVER_HEAD;
                List<String> bodys = new ArrayList<>();
                bodys.add(serialNo);
                bodys.add(PreferenceHelper.getInstance(GDApplication.getContext()).getString("MATCO_APPID"));
                List<String> optionalBodys = new ArrayList<>();
                optionalBodys.add(serialNo);
                String lalsToken = PreferenceHelper.getInstance(GDApplication.getContext()).getString("LALSTOKEN");
                String userList = UpgradeManager.getDiagMenu(GDApplication.useAlternateServer() ? AppConfig.ALTERNATE_SERVER_HEAD : heads, lalsToken
                        , AppConfig.INTERNAL_ACCESS_CODE_ACTION, bodys, optionalBodys);
                io.reactivex.Observable.create(new InterAcSource(upgradeManager, userList))
						.subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new LoginObserver(context));
            } catch (RequestException e) {
                // When the request cannot even be built, the loading dialog is closed and a
                // failure toast shown before returning false.
                LoadingDialog.dismissLoading(context);
                showToastSafely(context);
                e.printStackTrace();
            }
            return false;
        }
        return true;
    }

    private static String getMimeType(File file) {

        String extension = getFileExtension(file);

        if (extension == null)
            return "file/*";

        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

        if (StringUtils.isEmpty(type))
            return "file/*";
        else
            return type;
    }

    /**
     * Returns the lower-cased text after the last dot, or null for a null, missing or directory
     * file, an empty name, a name ending in "." or a name with no dot. Examples: "Data.TXT" gives
     * "txt" and ".hidden" gives "hidden".
     */
    private static String getFileExtension(File file) {
        String extension = null;
        if (file == null || !file.exists() || file.isDirectory())
            return extension;

        String name = file.getName();
        if (name.equals("") || name.endsWith("."))
            return extension;

        int index = name.lastIndexOf(".");

        if (index != -1) {
            extension = name.substring(index + 1).toLowerCase(Locale.US);
        }

        return extension;
    }

    /**
     * Shows the login-conflict dialog and returns false when the user is not logged in; otherwise
     * returns true.
     */
    public static boolean checkLoginConflict(Context context) {
        if (!LoginDialogBuilder.isLoggedIn(context)) {
            StorageHelper.showErrorDialog(R.string.login_conflict, context);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Starts the secondary edition's launch component on that edition and the primary edition's
     * component otherwise. NEW_TASK is needed because the context may not be an Activity, and a
     * failure such as a missing target activity is only printed.
     */
    public static void launchMainActivity(Context context) {
        try {
            Intent intent = new Intent();
            ComponentName componentName = GDApplication.isSecondaryEdition() ?
                    new ComponentName(AppConfig.SECONDARY_EDITION_LAUNCH_PACKAGE, AppConfig.SECONDARY_EDITION_LAUNCH_CLASS)
                    : new ComponentName(AppConfig.PRIMARY_EDITION_LAUNCH_PACKAGE, AppConfig.PRIMARY_EDITION_LAUNCH_CLASS);
            intent.setComponent(componentName);
            intent.setAction(intentAction);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(extraKey, subscribePath);    //subscribePath = "/Subs/Manage"
            context.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the launcher favorites provider by API level (below 8, below 19, otherwise a third
     * authority) and looks for rows whose title equals the app's shortcut title. It returns true
     * when at least one row matches and false when the cursor is null or empty, closing any cursor
     * it got.
     */
    public static boolean hasLauncherShortcut(Context context) {
        boolean haspermission = false;
        String title = context.getString(R.string.matco_tools_diagnostics);
        String url = "";
        if (Build.VERSION.SDK_INT < 8) {
            url = "content://com.android.launcher.settings/favorites?notify=true";
        } else if (Build.VERSION.SDK_INT < 19) {
            url = "content://com.android.launcher2.settings/favorites?notify=true";
        } else {
            url = "content://com.android.launcher3.settings/favorites?notify=true";
        }
        Uri CONTENT_URI = Uri.parse(url);
        Cursor c = context.getContentResolver().query(CONTENT_URI, null,
                "title=?", new String[]{title}, null);
        if (c != null && c.getCount() > 0) {
            haspermission = true;
        }
        if (c != null) {
            c.close();
        }
        return haspermission;
    }

    /**
     * Sends the launcher's install-shortcut broadcast with the app icon, the shortcut title and a
     * VIEW intent for a web address, asking for no duplicate. The icon resource must be a
     * BitmapDrawable, since it is cast directly to get the bitmap.
     */
    public static void createShortcut(Context context) {

        Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        Bitmap bmp = ((BitmapDrawable) (context.getResources().getDrawable(R.drawable.matco_diagnostics_icon))).getBitmap();
        Uri uri = Uri.parse("https://www.tools.example/diagnostics");
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON, bmp);
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.matco_tools_diagnostics));
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, it);
        intent.putExtra("duplicate", false);
        context.sendBroadcast(intent);
    }

    /**
     * Resolves to the primary edition's component on that edition and to the secondary edition's
     * component on that edition, whatever the stored boolean preference says. On any other edition
     * the preference (default false) picks the heavy-duty component when true and the default
     * component when false.
     */
    static Intent buildLaunchIntent(Context context) {
        Intent intent = new Intent();
        intent.setComponent(PreferenceHelper.getInstance(context).getBoolean("matco_only_henvy", false)
                ? GDApplication.isPrimaryEdition() ? new ComponentName(AppConfig.PRIMARY_EDITION_LAUNCH_PACKAGE, AppConfig.PRIMARY_EDITION_LAUNCH_CLASS)
                : GDApplication.isSecondaryEdition() ? new ComponentName(AppConfig.SECONDARY_EDITION_LAUNCH_PACKAGE, AppConfig.SECONDARY_EDITION_LAUNCH_CLASS)
                : new ComponentName(AppConfig.HEAVY_DUTY_LAUNCH_PACKAGE, AppConfig.HEAVY_DUTY_LAUNCH_CLASS)
                : GDApplication.isPrimaryEdition() ? new ComponentName(AppConfig.PRIMARY_EDITION_LAUNCH_PACKAGE, AppConfig.PRIMARY_EDITION_LAUNCH_CLASS)
                : GDApplication.isSecondaryEdition() ? new ComponentName(AppConfig.SECONDARY_EDITION_LAUNCH_PACKAGE, AppConfig.SECONDARY_EDITION_LAUNCH_CLASS)
                : new ComponentName(AppConfig.DEFAULT_LAUNCH_PACKAGE, AppConfig.DEFAULT_LAUNCH_CLASS));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Shows the access-code failure toast through ToastUtils; ensureLoggedIn calls it when the
     * login request cannot be built.
     */
    static void showToastSafely(final Context context) {
        ToastUtils.showToast(context, R.string.get_internal_accesscode_fail);
    }
}
