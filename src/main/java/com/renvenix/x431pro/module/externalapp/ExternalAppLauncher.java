/*
 * Starts an external database app through an explicit intent that carries a serial number and,
 * when present, a VIN and a fault code, and reports whether that entry point may be shown.
 * enterDatabase takes the target package, class, action and the not-found message from private
 * helpers that depend on the flex-edition flag. canEnterDatabase and isOnlyHenvyMode read the same
 * "matco_only_henvy" preference, which defaults to false. One needs it unset and the other needs
 * it set, so they are never both true.
 */
package com.renvenix.x431pro.module.externalapp;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.renvenix.framework.common.AppConstants;
import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.AppUtils;

/**
 * 外部数据库应用启动器
 *
 */
public final class ExternalAppLauncher {

    /**
     * 启动外部数据库应用
     *
     * @param context 上下文
     * @param sn      序列号
     * @param vin     VIN码
     * @param dtc     诊断故障码
     */
    public static void enterDatabase(Context context, String sn, String vin, String dtc) {
        new StringBuilder("enterDatabase---sn=").append(sn).append(", vin=").append(vin).append(", dtc=").append(dtc);
        // A missing context or an empty serial number ends the call silently, with no intent and
        // no toast.
        if (context == null || TextUtils.isEmpty(sn)) {
            return;
        }
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(getAppPackageName(), getAppClassName()));
            intent.setAction(getAppAction());
            // Android requires this flag when startActivity is called from a context that is not
            // an Activity, such as an application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("serialNo", sn);
            // Empty VIN and DTC values are left out, so the receiving app finds no extra at all
            // rather than an empty string.
            if (!TextUtils.isEmpty(vin)) {
                intent.putExtra("vin", vin);
            }
            if (!TextUtils.isEmpty(dtc)) {
                intent.putExtra("dtc", dtc);
            }
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(context, context.getString(getNotFoundMessageId()));
        }
    }

    /**
     * Returns true for the partner or flex edition when the
     * "matco_only_henvy" preference is not set.
     *
     * @return true if the database entry is available
     */
    public static boolean canEnterDatabase() {
        Context context = GDApplication.getContext();
        return (AppUtils.isPartnerEdition() || GDApplication.isFlexEdition()) && !PreferenceHelper
                .getInstance(context).getBoolean("matco_only_henvy", false);
    }

    /**
     * Returns true for the partner edition when the
     * "matco_only_henvy" preference is set.
     *
     * @return true if only henvy mode is enabled
     */
    public static boolean isOnlyHenvyMode() {
        Context context = GDApplication.getContext();
        return (AppUtils.isPartnerEdition()) && PreferenceHelper.getInstance(context)
                .getBoolean("matco_only_henvy", false);
    }

    /**
     * Each of these helpers checks the same flex-edition flag, so the package, class, action and
     * message always belong to one variant.
     */
    private static String getAppPackageName() {
        if (GDApplication.isFlexEdition()) {
            return AppConstants.FLEX_APP_PACKAGE;
        }
        return AppConstants.STANDARD_APP_PACKAGE;
    }

    private static String getAppClassName() {
        if (GDApplication.isFlexEdition()) {
            return AppConstants.FLEX_APP_CLASS;
        }
        return AppConstants.STANDARD_APP_CLASS;
    }

    private static String getAppAction() {
        if (GDApplication.isFlexEdition()) {
            return "com.matcotools.mobile.diagnostic.mdmaxflex.ACTION_STARTMAXFIX";
        }
        return "com.matcotools.mobile.diagnostic.mdmax3.ACTION_STARTMAXFIX";
    }

    private static int getNotFoundMessageId() {
        if (GDApplication.isFlexEdition()) {
            return R.string.not_found_app_mdmaxflex;
        }
        return R.string.not_found_app_mdmax3;
    }
}
