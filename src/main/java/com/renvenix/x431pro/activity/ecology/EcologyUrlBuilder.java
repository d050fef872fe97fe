/*
 * Builds a signed page address from the user id and token saved in the preferences. SignUtils
 * computes the sign from the token over a map of app_id and user_id. The URL builder then adds
 * those same two values and the sign as query parameters.
 */
package com.renvenix.x431pro.activity.ecology;

import android.content.Context;

import com.renvenix.common.config.AppConfig;
import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.SignUtils;

import java.util.HashMap;
import java.util.Map;

/** Signs a workshop page address for the signed-in user: app_id, user_id and the sign over them. */
public final class EcologyUrlBuilder {

    public static String build(String url) {
        Context context = GDApplication.getAppContext();
        // Both values fall back to the empty string when none is stored, and the address is still
        // built then.
        String userId = PreferenceHelper.getInstance(context).getString("user_id", "");
        String token = PreferenceHelper.getInstance(context).getString("token", "");
        Map<String, String> map = new HashMap<String, String>();
        map.put("app_id", AppConfig.PRIMARY_APP_ID);
        map.put("user_id", userId);
        // The token goes only into the sign and never appears in the address itself.
        return NetworkUtils.UrlBuilder.buildUrl(false, url, "app_id", AppConfig.PRIMARY_APP_ID, "user_id", userId,
                "sign", SignUtils.sign(token, map));
    }
}
