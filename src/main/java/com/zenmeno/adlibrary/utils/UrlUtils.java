/*
 * Builds the ad server's request addresses by adding query parameters to the LUAsdk server base:
 * the action name first, then the call's own values. The splash address carries the app id and
 * position id, and the token only when it is not blank.
 */
package com.zenmeno.adlibrary.utils;

import android.content.Context;
import android.net.Uri;

/** Addresses of the ad server's requests. */
public final class UrlUtils {
    private static Uri.Builder action(String action) {
        return Uri.parse(LUAsdk.ip).buildUpon().appendQueryParameter("action", action);
    }

    public static String getSplash(Context context, String posId, String token) {
        Uri.Builder b = action("ad.splash").appendQueryParameter("appId", LUAsdk.sAppid)
                .appendQueryParameter("posId", posId);
        if (!StringUtil.isEmpty(token)) {
            b.appendQueryParameter("token", token);
        }
        return b.build().toString();
    }

    public static String setDisplayevent(String viewId) {
        return action("ad.display").appendQueryParameter("viewId", viewId).build().toString();
    }

    public static String setClickevent(String posId) {
        return action("ad.click").appendQueryParameter("posId", posId).build().toString();
    }
}
