/*
 * Wipes the app's local state: internal and external cache, databases, shared preferences and the
 * files directory. Each directory is emptied but not itself removed. After the wipe, a per-unit
 * flag is written as false for each name found in the data directory.
 */
package com.renvenix.x431pro.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.renvenix.framework.common.ConfigKeys;
import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431pro.utils.file.FileUtils;

import java.io.File;
import java.util.List;

/**
 * 缓存清理控制器
 */
public final class CacheCleaner {
    /**
     * 清除内外缓存、数据库、SharedPreferences及应用文件
     */
    public static void clearAllCaches(Context context) {
        // The unit flags are written after preferences were cleared, so they are stored again
        // after the wipe.
        clearInternalCache(context);
        clearExternalCache(context);
        clearDatabases(context);
        clearSharedPrefs(context);
        deleteFilesIn(context.getFilesDir());
        // Each name listed becomes ITEM_FLAG_PREFIX plus that name. A null or empty listing writes
        // nothing.
        List<String> units = FileUtils.listFileNames(StoragePaths.getDataDir());
        if (units != null && units.size() > 0) {
            for (String unit : units) {
                PreferenceHelper.getInstance(context).putBoolean(ConfigKeys.ITEM_FLAG_PREFIX + unit, false);
            }
        }
    }

    /**
     * 删除所给文件夹下的文件。
     */
    private static void deleteFilesIn(File file) {
        // A null, missing or non-directory argument does nothing. The folder passed in is kept,
        // and only its contents are deleted.
        if (file != null && file.exists() && file.isDirectory()) {
            // Subdirectories are emptied recursively before being removed, and failed deletes
            // are ignored.
            for(File fileChild : file.listFiles()){
            	deleteFilesIn(fileChild);
            	fileChild.delete();
            }
        }
    }

    /**
     * 清除内部缓存
     */
    private static void clearInternalCache(Context context) {
    	Log.e("jdoe", "cleanInternalCache");
        deleteFilesIn(context.getCacheDir());
    }

    /**
     * 清除数据库
     */
    private static void clearDatabases(Context context) {
        // The database path is built from the application's data directory.
        File databases = new File(context.getApplicationInfo().dataDir + "/databases");
        deleteFilesIn(databases);
    }

    /**
     * 清除SharedPreferences
     */
    private static void clearSharedPrefs(Context context) {
        // commit clears the helper's preferences synchronously before the XML files are deleted,
        // so its in-memory values are emptied too.
        PreferenceHelper.getInstance(context).preferences.edit().clear().commit();
        File prefs = new File(context.getApplicationInfo().dataDir + "/shared_prefs");
        deleteFilesIn(prefs);
    }

    /**
     * 清除外部缓存
     */
    private static void clearExternalCache(Context context) {
        // External cache is cleared only while storage is mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteFilesIn(context.getExternalCacheDir());
        }
    }
}
