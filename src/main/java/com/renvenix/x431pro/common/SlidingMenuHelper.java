package com.renvenix.x431pro.common;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Browser;
import android.view.Gravity;

import com.renvenix.framework.common.PreferencesManager;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431pro.widget.dialog.TipDialog;
import com.mibevik.expedition.pro.R;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class SlidingMenuHelper {
	/**
	 * start identifix
	 * 
	 * @param mContext
	 */
	public static void startIdentifix(Context mContext) {
		List<PackageInfo> pinfo = mContext.getPackageManager()
				.getInstalledPackages(0); // PackageInfo
		List<String> packageName = new ArrayList<String>();
		for (int i = 0; i < pinfo.size(); i++) {
			PackageInfo pi = pinfo.get(i);
			packageName.add(pi.packageName);
		}
		Uri uri = Uri.parse("http://www.identifix.com");
		Intent intent = new Intent();
		// Chrome is tried before the stock browser here, the reverse of startBrowser; with neither
		// installed a toast is shown and nothing starts.
		if (packageName.contains("com.android.chrome")) {
			intent.setData(uri);
			intent.setClassName("com.android.chrome",
					"com.google.android.apps.chrome.Main");
		} else if (packageName.contains("com.android.browser")) {
			intent.setData(uri);
			intent.setAction("android.intent.action.VIEW");
			intent.setClassName("com.android.browser",
					"com.android.browser.BrowserActivity");
		} else {
			NToast.shortToast(mContext, R.string.identifix_no_browser);
			return;
		}
		mContext.startActivity(intent);
	}
	
	/**
	 * start the system browser, or chrome if it is missing
	 * 
	 * @param mContext
	 */
	public static void startBrowser(Context mContext){
		List<PackageInfo> pinfo = mContext.getPackageManager()
				.getInstalledPackages(0); // PackageInfo
		List<String> packageName = new ArrayList<String>();
		for (int i = 0; i < pinfo.size(); i++) {
			PackageInfo pi = pinfo.get(i);
			packageName.add(pi.packageName);
		}
		Intent intent = new Intent();
		// No URL is set, so the chosen browser opens on its own start page.
		if (packageName.contains("com.android.browser")) {
			intent.setClassName("com.android.browser",
					"com.android.browser.BrowserActivity");
		} else if (packageName.contains("com.android.chrome")) {
			intent.setClassName("com.android.chrome",
					"com.google.android.apps.chrome.Main");
		} else {
			NToast.shortToast(mContext, R.string.identifix_no_browser);
			return;
		}
		mContext.startActivity(intent);
	}

	/**
	 * add a bookmark
	 * 
	 * @param title
	 * @param url
	 * @param index
	 */
	private static void addBookmark(Context mContext, String title,
			String url, int index) {
		ContentValues inputValue = new ContentValues();
		inputValue.put(Browser.BookmarkColumns.BOOKMARK, 1);// 1, is bookmark
		inputValue.put(Browser.BookmarkColumns.TITLE, title);
		inputValue.put(Browser.BookmarkColumns.URL, url);
		int icon = 0;
		// The icon is found by field name, so index 2 looks up R.drawable.web_2; if that field is
		// missing, icon stays 0.
		String iconFlag = "web" + "_" + index;
		try {
			Field field = R.drawable.class.getField(iconFlag);
			icon = field.getInt(new R.drawable());
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		Drawable drawabel = mContext.getResources().getDrawable(icon);
		BitmapDrawable bd = (BitmapDrawable) drawabel;
		Bitmap bm = bd.getBitmap();
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect; the bytes become the bookmark
		// thumbnail.
		bm.compress(Bitmap.CompressFormat.PNG, 100, os);
		byte[] buffer = os.toByteArray();
		inputValue.put(Browser.BookmarkColumns.THUMBNAIL, buffer);
		ContentResolver cr = mContext.getContentResolver();
		cr.insert(Browser.BOOKMARKS_URI, inputValue);
	}

	/**
	 * check if each configured web page is a bookmark,
	 * if not, add it to bookmarks
	 * 
	 * @param result
	 */
	public static void addBookMarks(Context mContext, Cursor result) {
		int urlColumn = result
				.getColumnIndex(Browser.BookmarkColumns.URL);
		String[] urlItems = mContext.getResources().getStringArray(
				R.array.url_list);
		String[] titleItems = mContext.getResources().getStringArray(
				R.array.url_title);
		ArrayList<String> urlList = new ArrayList<String>();
		ArrayList<String> titleList = new ArrayList<String>();

		for (String url : urlItems) {
			urlList.add(url);
		}
		for (String title : titleItems) {
			titleList.add(title);
		}
		// url_list and url_title are paired by position, so url_title needs at least as many
		// entries as url_list. indexOf returns the first match, so a repeated URL gets the first
		// one's title and icon.
		for (String url : urlList) {
			if (ifAdd(result, urlColumn, url)) {
				addBookmark(mContext, titleList.get(urlList.indexOf(url)), url,
						urlList.indexOf(url));
			}
		}
	}

	/**
	 * check if is bookmark
	 * 
	 * @param result
	 * @param urlColumn
	 * @param url
	 * @return true if the url is not yet a bookmark
	 */
	private static boolean ifAdd(Cursor result, int urlColumn, String url) {
		// The cursor is rewound on every call, so each URL is checked against all rows; an empty
		// cursor means the URL is added.
		if (result.moveToFirst()) {
			do {
				String urlBookmark = result.getString(urlColumn);
				// An exact, case-sensitive match is required; a URL differing only in case or a
				// trailing slash counts as new.
				if (urlBookmark.equals(url)) {
					return false;
				}
			} while (result.moveToNext());
		}
		return true;
	}
	
	/**
	 * show the identifix tips dialog, then start identifix on confirm
	 */
	public static void showIdentifixDialog(final Context mContext) {
		TipDialog tipDialog = new TipDialog(mContext,
				R.string.tab_menu_Identifix, R.string.identifix_dialog_tips) {
			
			@Override
			public void doingFinish(int result, boolean isFlag) {
				// Only result 1 stores the checkbox choice ("1" or "0" under show_identifix_tips)
				// and opens the site.
				if (result == 1) {
					if (isFlag) {
						PreferencesManager.getInstance(mContext).put(
								"show_identifix_tips", "1");
					} else {
						PreferencesManager.getInstance(mContext).put(
								"show_identifix_tips", "0");
					}
					SlidingMenuHelper.startIdentifix(mContext);
				}
			}
		};
		tipDialog.setPositiveButton(R.string.btn_confirm, true, null);
		tipDialog.setTextGravity(Gravity.LEFT);
		tipDialog.show();
	}
}
