package com.renvenix.newgolo.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renvenix.newgolo.bean.User;
import com.renvenix.newgolo.model.ChatTable;

/** The chat database of the current user: its file name ends with the user's id. */
public class DatabaseHelper extends SQLiteOpenHelper {
	private static final int VERSION = 1;

	public DatabaseHelper(Context context) {
		super(context, "golo_message_" + User.getUserId(context), null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(ChatTable.getCreateSQL());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL(ChatTable.getDelSQL());
		onCreate(db);
	}
}
