/*
 * Maps a cached contact profile (login id, user id, name, avatar URI, timestamp) to rows of the
 * users table behind a content provider, and builds fresh profiles from a server reply. update
 * does an upsert keyed on user_id alone, while getUserinfo and getHeadPath read the first matching
 * row and close their cursor in finally. getUserinfoFormServer returns an unsaved UserInfo stamped
 * with the current time; storing it is left to the caller through update. Each provider access
 * catches any exception, prints it, and falls back to null or 0.
 */
package com.renvenix.newgolo.bean;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.renvenix.golo3.http.HttpInfoProvider;
import com.renvenix.newgolo.GoloApplication;
import com.renvenix.newgolo.exception.DecodeException;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
	private static final String TAG = "UserInfo";

	public static final String TABLE_NAME = "users";

	public static final String ID = "_id";

	public static final String LOGIN_ID = "loginid";// 当前登录的用户ID

	public static final String USER_ID = "userid";// 通讯录用户id
	public static final String USER_NAME = "name";
	public static final String HEAD_URI = "headuri";

	public static final String TIME = "time";

	/**
	 * Content URI whose last path segment is the table name; every query, insert, update and
	 * delete in this class goes through it.
	 */
	public static final Uri URI = Uri
			.parse("content://com.renvenix.newgolo.userinfo/" + TABLE_NAME);

	/**
	 * 24 * 60 * 60 * 1000 = 86,400,000 ms, one day.
	 */
	public static final long USERINFO_UPDATE_MIN_TIME = 24 * 60 * 60 * 1000L;

	public long login_id;
	public long user_id;
	public String name;
	public String head_uri;
	public long time;

	public UserInfo() {
	}

	/**
	 * Reads the row the cursor is currently on, so callers must position it first, as getUserinfo
	 * does with moveToFirst. A column absent from the result gives index -1, and the get call then
	 * fails.
	 */
	public UserInfo(Cursor cursor) {

		this.login_id = cursor.getLong(cursor.getColumnIndex(LOGIN_ID));
		this.user_id = cursor.getLong(cursor.getColumnIndex(USER_ID));
		this.name = cursor.getString(cursor.getColumnIndex(USER_NAME));
		this.head_uri = cursor.getString(cursor.getColumnIndex(HEAD_URI));
		this.time = cursor.getLong(cursor.getColumnIndex(TIME));
	}

	public static void update(Context context, UserInfo info) {
		Cursor userCursor = null;
		ContentValues values = new ContentValues();
		values.put(LOGIN_ID, info.login_id);
		values.put(USER_ID, info.user_id);
		values.put(USER_NAME, info.name);
		values.put(HEAD_URI, info.head_uri);
		values.put(TIME, info.time);
		int param = 0;
		try {
			ContentResolver cResolver = context.getContentResolver();
			// The existence check matches user_id only, so each contact id keeps one row whichever
			// login wrote it, and the update below overwrites login_id as well.
			userCursor = cResolver.query(URI, null, USER_ID + "=?",
					new String[] { info.user_id + "" }, null);
			// A null cursor counts as no row and falls through to the insert.
			if (userCursor != null && userCursor.getCount() > 0) {

				// 已经存在，就更新

				param = cResolver.update(URI, values, USER_ID + "=?",
						new String[] { info.user_id + "" });
				Log.i(TAG, "update:" + param + ", info.head_uri:"
						+ info.head_uri);
			} else {

				// 不存在，插入

				Uri udapteUri = cResolver.insert(URI, values);
				Log.i(TAG, "insertUri:" + udapteUri.toString());
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {

			if (userCursor != null) {
				userCursor.close();
			}
		}
	}

	/**
	 * Returns null when no row matches, the cursor is null or the query throws; if several rows
	 * match, only the first is used.
	 */
	public static UserInfo getUserinfo(Context context, String userid) {
		UserInfo userInfo = null;
		ContentResolver cv = context.getContentResolver();
		Cursor userCursor = null;
		try {
			userCursor = cv.query(URI, null, USER_ID + "=?",
					new String[] { userid }, null);
			if (userCursor != null && userCursor.getCount() > 0) {

				userCursor.moveToFirst();
				userInfo = new UserInfo(userCursor);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {

			if (userCursor != null) {
				userCursor.close();
			}
		}
		return userInfo;
	}

	/**
	 * Returns only the stored head URI; an empty or null column value comes back as null, so
	 * callers need a single null check.
	 */
	public static String getHeadPath(Context context, String userid) {
		String path = null;
		ContentResolver cv = context.getContentResolver();
		Cursor userCursor = null;
		try {
			userCursor = cv.query(URI, null, USER_ID + "=?",
					new String[] { userid }, null);
			if (userCursor != null && userCursor.getCount() > 0) {
				userCursor.moveToFirst();
				String value = userCursor.getString(userCursor
						.getColumnIndex(HEAD_URI));
				if (!TextUtils.isEmpty(value)) {
					path = value;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {

			if (userCursor != null) {
				userCursor.close();
			}
		}
		return path;
	}

	public static int deleteAll(Context context) {
		int result = 0;
		ContentResolver cv = context.getContentResolver();
		try {
			// A null selection deletes every row of the table for all login ids. The result is the
			// count the provider reports, or 0 when the call throws.
			result = cv.delete(UserInfo.URI, null, null);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public String toString() {
		return "UserInfo [login_id=" + login_id + ", user_id=" + user_id
				+ ", name=" + name + ", head_uri=" + head_uri + ", time="
				+ time + "]";
	}

	public static UserInfo getUserinfoFormServer(Context mContext, String userId) {
		UserInfo userInfo = null;
		try {
			// The language code of the current locale, for example "en", is sent with the request.
			Locale locale = mContext.getResources().getConfiguration().locale;
			String info = HttpInfoProvider.getInstance().getUserInfo(locale.getLanguage(), userId);
			if(!TextUtils.isEmpty(info)){
				JSONObject jsonObject;
				jsonObject = new JSONObject(info);
				// A missing code throws JSONException and the method returns null; any code other
				// than 0 also returns null.
				int code = jsonObject.getInt("code");
				if (code == 0) {
					userInfo = new UserInfo();
					// data is read as text and parsed again. For a nested object getString returns
					// its JSON text, so both a nested object and a JSON-encoded string parse here.
					JSONObject d = new JSONObject(jsonObject.getString("data"));
					String head_thumb = d.getString("thumb");
					String head = d.getString("url");
					userInfo.name = d.getString("nick_name");

					// 如果有缩略图，用缩略图的，没有，用原尺寸
					userInfo.head_uri = TextUtils.isEmpty(head_thumb) ? head
							: head_thumb;
					// userId must be a decimal number. A NumberFormatException is neither a
					// DecodeException nor a JSONException, so it is not caught here and propagates
					// to the caller.
					userInfo.user_id = Long.valueOf(userId);
					userInfo.login_id = Long.valueOf(GoloApplication.getUserId_2());

					// 记录当前的时间戳
					userInfo.time = System.currentTimeMillis();
				}
			}
		} catch (DecodeException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return userInfo;
	}

}
