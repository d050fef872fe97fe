/*
 * Context wrapper that places SQLite databases opened through it in a historydata folder under
 * StoragePaths' root path instead of the app's private database directory.
 */
package com.renvenix.x431pro.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

public final class HistoryDatabaseContext extends ContextWrapper {

	public HistoryDatabaseContext(Context context) {
		super(context);
	}

	@Override
	public final File getDatabasePath(String name) {
		File result = new File((StoragePaths.getRootPath()) + "/historydata"
				+ File.separator + name);

		// Missing parent directories are created so that SQLite can create the file.
		if (!result.getParentFile().exists()) {
			result.getParentFile().mkdirs();
		}
		return result;
	}

	@Override
	public final SQLiteDatabase openOrCreateDatabase(String name, int mode,
			SQLiteDatabase.CursorFactory factory) {
		// Both overloads resolve the name through getDatabasePath, so the database lives at the
		// redirected path.
		return SQLiteDatabase.openOrCreateDatabase(
				getDatabasePath(name), factory);
	}

	@Override
	public final SQLiteDatabase openOrCreateDatabase(String name, int mode,
			SQLiteDatabase.CursorFactory factory,
			DatabaseErrorHandler errorHandler) {
		SQLiteDatabase result = SQLiteDatabase.openOrCreateDatabase(
				getDatabasePath(name).getAbsolutePath(), factory, errorHandler);

		return result;
	}

}
