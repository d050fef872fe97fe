/*
 * Finds a display name for a software package id in the app's string resources, under the resource
 * named after the id plus "_APP", so id X looks up X_APP. It returns defaultName when context is
 * null, the id is empty, no such resource exists (identifier 0), the string is empty, or the
 * lookup throws.
 */
package com.renvenix.x431pro.utils;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.framework.utils.Logger;

public final class ResetHelper {
    /**
     * 返回softpackageid对应的APP名字（字符串资源 softpackageid + "_APP"）
     *
     * @param context
     * @param softpackageid
     * @param defaultName
     * @return
     */
    public static String getResetName(Context context, String softpackageid, String defaultName) {
        if (context == null || TextUtils.isEmpty(softpackageid))
            return defaultName;
        int sysid = context.getResources().getIdentifier(softpackageid+"_APP", "string", context.getPackageName());

        if (sysid == 0) {
            return defaultName;
        }

        String resetName;
        try {
            resetName = context.getResources().getString(sysid);
            Logger.log("ResetHelper","softpackageId:" + softpackageid + " " +
                    "resetName:" + resetName);
            if (TextUtils.isEmpty(resetName))
                return defaultName;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log("ResetHelper",e.getMessage());
            return defaultName;
        }
        return resetName;
    }
}
