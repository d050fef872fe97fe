/*
 * Exposes a users table in the SQLite database userinfo through a content provider. The collection
 * URI users supports query, insert, update and delete, while users/# supports only query by row
 * id; any other URI gets null or 0 back. Every write through the collection URI notifies observers
 * of the changed URI. The inner helper creates the table on first use and, at schema version 2,
 * adds the time column to databases created at version 1.
 */
package com.renvenix.newgolo.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.util.Log;

import com.renvenix.newgolo.bean.UserInfo;

public class UserInfoProvider extends ContentProvider {
	public static final String AUTHORITY = "com.renvenix.newgolo.userinfo";
	private static final String TAG = "UserInfoProvider";

	/**
	 * Reassigned on each call; holds whichever database the last call fetched from dbHelper.
	 */
	private SQLiteDatabase db;
	private UserInfoDatabaseHelper dbHelper;

	private static final int USER = 1;
	private static final int ID = 2;

	private static UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

	static {
		matcher.addURI(AUTHORITY, "users", USER);
		matcher.addURI(AUTHORITY, "users/#", ID);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// Only the collection URI deletes; users/5 matches ID and returns 0 without touching the
		// table.
		int code = matcher.match(uri);
		int count = 0;
		switch (code) {
		case USER:
			db = dbHelper.getWritableDatabase();
			count = db.delete("users", selection, selectionArgs);
			// Observers are notified even when no row matched.
			notifyChange(uri);
			break;
		}
		return count;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		int code = matcher.match(uri);
		Uri newUri = null;
		switch (code) {
		case USER:
			db = dbHelper.getWritableDatabase();
			long id = db.insert("users", null, values);
			// The new row id is appended to UserInfo.URI; for example, id 7 gives that URI
			// followed by /7.
			newUri = ContentUris.withAppendedId(UserInfo.URI, id);
			notifyChange(newUri);
			break;
		}
		return newUri;
	}

	@Override
	public boolean onCreate() {
		dbHelper = new UserInfoDatabaseHelper(getContext());
		return false;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		int code = matcher.match(uri);
		Cursor c = null;
		switch (code) {
		case USER:
			db = dbHelper.getReadableDatabase();
			c = db.query("users", projection, selection, selectionArgs,
					null, null, sortOrder);
			break;
		case ID:
			db = dbHelper.getReadableDatabase();
			long id = ContentUris.parseId(uri);
			// A row id of 0 returns a null cursor, since autoincrement ids start at 1.
			if (id > 0)
				c = db.query("users", projection, "_id=?",
						new String[] { id + "" }, null, null, sortOrder);
			break;
		}
		return c;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		int code = matcher.match(uri);
		int count = 0;
		switch (code) {
		case USER:
			db = dbHelper.getWritableDatabase();
			count = db.update("users", values, selection, selectionArgs);
			notifyChange(uri);
			break;
		}
		return count;
	}

	public void notifyChange(Uri uri) {
		getContext().getContentResolver().notifyChange(uri, null);
	}

	private class UserInfoDatabaseHelper extends SQLiteOpenHelper {
		private static final int VERSION = 2;
		private static final String NAME = "userinfo";

		public UserInfoDatabaseHelper(Context context) {
			super(context, NAME, null, VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			creatTable(db);
		}

		private void creatTable(SQLiteDatabase db) {
			String sql = "create table if not exists users"
					+ "(_id integer primary key autoincrement, "
					+ "userid integer, " + "loginid integer, "
					+ "name text, " + "headuri text, " + "time integer)";
			db.execSQL(sql);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.i(TAG, "old :" + oldVersion + ", new :" + newVersion);

			// A version 1 database lacks the time column, while new databases get it from
			// creatTable, so only this upgrade path alters the table.
			if (oldVersion == 1) {
				String sql = "alter table users"
						+ " add column time integer";
				db.execSQL(sql);
			}
		}
	}

}
