/*
 * Serves the message table to content resolvers under a single URI and sends change notifications
 * after each insert, update or delete. Every operation goes through getDatabase, which keeps one
 * database open per logged-in user and switches to another one when the user changes. Only URIs
 * that match the message path are handled.
 */
package com.renvenix.newgolo.model;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.renvenix.newgolo.bean.User;
import com.renvenix.newgolo.data.DatabaseHelper;

public class GoloProProvider extends ContentProvider
{
	public static final String	AUTHORITIES	= "com.renvenix.golopro.provider";

	private static UriMatcher	matcher		= new UriMatcher(UriMatcher.NO_MATCH);

	private SQLiteDatabase database;

	private static final int	MATCH_MESSAGE		= 1;

	static
	{
		matcher.addURI(AUTHORITIES, ChatTable.TABLE_NAME, MATCH_MESSAGE);
	}

	/**
	 * Keeps the open database only while its file path ends with the current user id; otherwise it
	 * closes it and opens a writable one through DatabaseHelper. The method is synchronized so
	 * that concurrent calls cannot both replace the field.
	 */
	private synchronized SQLiteDatabase getDatabase(){
		
		// 当前用户变化时重新打开对应的数据库
		if (database == null || ! database.getPath().endsWith(User.getUserId(getContext())))
		{
			if(database != null){
				database.close();
			}
			
			DatabaseHelper db_helper = new DatabaseHelper(getContext());
			database = db_helper.getWritableDatabase();
		}
		
		return database;
	}
	
	@Override
	public boolean onCreate()
	{
		// Does no setup here; the database is opened lazily on the first query or write.
		return false;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{
		// A URI other than the message path returns a null cursor.
		int value = matcher.match(uri);
		Cursor cursor = null;
		switch (value)
		{
			case MATCH_MESSAGE:
				cursor = getDatabase().query(ChatTable.TABLE_NAME, projection, selection, selectionArgs, null, null, sortOrder);
				break;
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri)
	{
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values)
	{
		Uri resultUri = null;
		int value = matcher.match(uri);
		switch (value)
		{
			case MATCH_MESSAGE:
				long rowId = getDatabase().insert(ChatTable.TABLE_NAME, null, values);
				// The returned URI is ChatTable.URI with the new row id appended, and observers of
				// ChatTable.URI are notified.
				resultUri = ContentUris.withAppendedId(ChatTable.URI, rowId);
				notifyChange(ChatTable.URI);
				break;
		}
		return resultUri;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs)
	{
		int count = 0;
		int value = matcher.match(uri);
		switch (value)
		{
			case MATCH_MESSAGE:
				count = getDatabase().delete(ChatTable.TABLE_NAME, selection, selectionArgs);
				notifyChange(uri);
				break;
		}
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
	{
		int count = 0;
		int value = matcher.match(uri);
		switch (value)
		{
			case MATCH_MESSAGE:
				count = getDatabase().update(ChatTable.TABLE_NAME, values, selection, selectionArgs);
				notifyChange(uri);
				break;
		}
		return count;
	}

	protected void notifyChange(Uri uri)
	{
		getContext().getContentResolver().notifyChange(uri, null);
	}
}
