/*
 * Turns a Uri into a file path. Non-content URIs return their path part unchanged. Content URIs
 * are resolved by querying the media DATA column, either on the URI itself or, for document URIs
 * on API 19 and above, by image id in the external images table. A path that cannot be resolved
 * comes back as null.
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

/**
 * 转换工具类
 */
public final class ConvertUtil {
    /**
     * Uri转换为路径
     */
    public static String uriToPath(Context context, Uri sourceUri) {
        // For example, a file URI returns its getPath() value here, since only the content scheme
        // is resolved.
        String path = sourceUri.getPath();
        String scheme = sourceUri.getScheme();
        /**content类型的Uri**/
        if ("content".equals(scheme)) {
            /**Android SDK < 11**/
            if (Build.VERSION.SDK_INT < 11) {
                getPathFromContentUri(context, sourceUri);
            }
            /**Android 4.4以下或非Document Uri CursorLoader**/
            if (Build.VERSION.SDK_INT < 19 || !DocumentsContract.isDocumentUri(context, sourceUri)) {
                path = getPathFromCursorLoader(context, sourceUri);
            } else {/**Android 4.4或更高版本的Document-based Uri**/
                path = getPathFromDocumentUri(context, sourceUri);
            }
        }
        logError("uriToPath()---" + path);

        return path;
    }


    private static void logError(String message) {
        Log.e("lx", "ConvertUtil---" + message);
    }

    /**
     * 从Document-based Uri获取绝对路径。
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static String getPathFromDocumentUri(Context context, Uri documentUri) {
        String path;
        String[] proj = {MediaStore.Images.Media.DATA};
        // The document id has the form "type:id", and the part after the colon is used as the
        // image _id, e.g. "image:42" gives 42. An id without a colon gives a null path.
        String docId = DocumentsContract.getDocumentId(documentUri);
        String[] ids = docId.split(":");
        if (ids.length < 2) {
            return null;
        }
        String selectionArgs[] = {ids[1]};
        // Only the external images table is searched, so a document that is not an image there
        // resolves to null.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj, "_id=?", selectionArgs, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        if (cursor.moveToFirst()) {
            path = cursor.getString(column_index);
        } else {
            path = null;
        }
        cursor.close();
        return path;
    }

    /**
     * Use CursorLoader to retrieve the real path
     * (below Android 4.4)
     */
    private static String getPathFromCursorLoader(Context context, Uri source) {
        String[] proj = new String[]{MediaStore.Images.Media.DATA};
        CursorLoader cursorLoader = new CursorLoader(context, source, proj, null, null, null);
        // loadInBackground runs the query on the calling thread, and a null cursor yields null.
        Cursor cursor = cursorLoader.loadInBackground();
        if (cursor != null) {
            // Only the first row is read; an empty cursor gives null.
            String result = cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex(proj[0])) : null;
            cursor.close();

            return result;
        }

        return null;
    }

    /**
     * 根据Uri获取绝对路径
     */
    private static String getPathFromContentUri(Context context, Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        // Reads the DATA column of the first row. A null cursor returns null.
        Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            String result = cursor.getString(cursor.getColumnIndex(proj[0]));
            cursor.close();

            return result;
        }

        return null;
    }
}
