/*
 * Context wrapper that moves SQLite database files into a historydata folder under
 * PathUtils.getBasePath() and creates that folder on demand.
 */
package com.renvenix.x431pro.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

public final class HistoryDataContext extends ContextWrapper {
    public HistoryDataContext(Context context) {
        super(context);
    }

    @Override
    public final File getDatabasePath(String name) {
        // For base path /sdcard/app and name h.db this gives /sdcard/app/historydata/h.db.
        File file = new File(PathUtils.getBasePath() + "/historydata" + File.separator + name);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        return file;
    }

    @Override
    public final SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory cursorFactory) {
        // Both overloads resolve the file through getDatabasePath, and the mode argument is not
        // applied.
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), cursorFactory);
    }

    @Override
    public final SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory cursorFactory, DatabaseErrorHandler databaseErrorHandler) {
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name).getAbsolutePath(), cursorFactory, databaseErrorHandler);
    }
}
