/*
 * Turns a Uri into a file path. A non-content Uri yields its own path part. A content Uri is
 * looked up by its "_data" column: below API 19, or when it is not a document Uri, the Uri itself
 * is queried through a CursorLoader; otherwise the external images table is queried by the
 * document's id. Either lookup gives null when no row matches.
 */
package com.renvenix.x431pro.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;

public final class UriPathConverter {
    public static String uriToPath(Context context, Uri uri) {
        String picPath = uri.getPath();
        if ("content".equals(uri.getScheme())) {
            if (Build.VERSION.SDK_INT < 11) {
                getPathFromResolver(context, uri);
            }
            // Below API 19, or for a URI that is not a document URI, the URI itself is queried
            // through a CursorLoader; from 19 a document URI is resolved by its document id.
            if (Build.VERSION.SDK_INT < 19 || !DocumentsContract.isDocumentUri(context, uri)) {
                picPath = getPathFromLoader(context, uri);
            } else {
                picPath = getPathFromDocumentUri(context, uri);
            }
        }
        logDebug("uriToPath()---" + picPath);
        return picPath;
    }

    private static void logDebug(String msg) {
        Log.e("lx", "ConvertUtil---" + msg);
    }

    @TargetApi(19)
    private static String getPathFromDocumentUri(Context context, Uri uri) {
        String path = null;
        String wholeID = DocumentsContract.getDocumentId(uri);
        // Document ids have the form "type:id", e.g. "image:42" gives "42". An id without ':'
        // is used whole.
        String id = wholeID.substring(wholeID.indexOf(':') + 1);
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_data"}, "_id=?", new String[]{id}, null);
        int columnIndex = cursor.getColumnIndexOrThrow("_data");
        // On an empty cursor moveToFirst is false, so path stays null.
        if (cursor.moveToFirst()) {
            path = cursor.getString(columnIndex);
        }
        cursor.close();
        return path;
    }

    private static String getPathFromLoader(Context context, Uri uri) {
        String picturePath = null;
        String[] proj = new String[]{"_data"};
        // Calling loadInBackground directly runs the query on the calling thread and returns its
        // cursor, which may be null.
        Cursor cursor = new CursorLoader(context, uri, proj, null, null, null).loadInBackground();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                picturePath = cursor.getString(cursor.getColumnIndex(proj[0]));
            }
            cursor.close();
        }
        return picturePath;
    }

    /**
     * Queries the content resolver for the "_data" column of the first row; null when the provider
     * returns no cursor.
     */
    private static String getPathFromResolver(Context context, Uri uri) {
        String picturePath = null;
        String[] proj = new String[]{"_data"};
        Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            picturePath = cursor.getString(cursor.getColumnIndex(proj[0]));
            cursor.close();
        }
        return picturePath;
    }
}
