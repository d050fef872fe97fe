/*
 * Keeps the shared-device serial number in three stores: preferences, ShopInfoStore and
 * ExternalCache. It reads them in that order and writes to all three, so they converge on one
 * value.
 */
package com.renvenix.x431pro.activity.shareMaintenance.connection;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.ExternalCache;
import com.renvenix.x431pro.utils.ShopInfoStore;

public final class ShareSerialStore {
    public static String getSerialNo(Context context) {
        String serialNo = PreferenceHelper.getInstance(context).getString("shareDeviceSerialNo");
        // Falls through to the next store only when the previous one yields nothing; the first
        // non-empty value wins.
        if (TextUtils.isEmpty(serialNo)) {
            serialNo = ShopInfoStore.getInstance().getValue("shareDeviceSerialNo");
        }
        if (TextUtils.isEmpty(serialNo)) {
            serialNo = ExternalCache.getInstance().getCachedValue("shareDeviceSerialNo");
        }
        // Writes a found value back to every store, so a number recovered from a later store
        // refills the earlier ones.
        if (!TextUtils.isEmpty(serialNo)) {
            saveSerialNo(context, serialNo);
        }
        return serialNo;
    }

    public static void saveSerialNo(Context context, String serialNo) {
        // Null is stored as an empty string in all three stores.
        String value = serialNo == null ? "" : serialNo;
        PreferenceHelper.getInstance(context).putString("shareDeviceSerialNo", value);
        ShopInfoStore.getInstance().setValue("shareDeviceSerialNo", value);
        ExternalCache.getInstance().setCachedValue("shareDeviceSerialNo", value);
    }

    public static boolean isSerialAvailable(Context context) {
        // Short-circuits: when the feature is off, getSerialNo and its write-back do not run.
        return GDApplication.isShareMaintenanceEnabled() && !TextUtils.isEmpty(getSerialNo(context));
    }
}
