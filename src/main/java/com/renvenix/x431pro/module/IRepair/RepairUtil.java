/*
 * Static helpers for the intelligent repair feature. They join fault-code titles from diagnostic
 * beans into comma lists, find the current VIN, and decide whether the feature is on from config,
 * language and region checks. They also post a signed form asking the server whether repair
 * guidance exists, and open the repair activity with the codes and VIN. The shared static mockMode
 * flag overrides the VIN, the request URL and the enablement check together. requestHasGuide
 * replies through HasGuideCallback, which is given a Handler made on the calling thread.
 */
package com.renvenix.x431pro.module.IRepair;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.utils.DiagnoseInfo;
import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.framework.utils.Logger;
import com.renvenix.gmap.map.util.LanguageUtils;
import com.renvenix.socket.bean.CarInfo;
import com.renvenix.x431pro.account.AppConfig;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.RepairActivityHolder;
import com.renvenix.x431pro.utils.SignUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class RepairUtil {

    private static HashMap<String, Boolean> guideCache = new HashMap<>();

    /**
     * When true, getCurrentVin returns a fixed VIN, isIRepairEnabled returns true and
     * requestHasGuide posts to a fixed test URL instead of the configured one.
     */
    public static boolean mockMode = false;

    /**
     * Returns null for a null or empty list, otherwise the titles joined by commas, e.g. titles
     * P0101 and P0300 give "P0101,P0300"; a null title is appended as the text "null".
     */
    public static String joinFaultTitles(List<BasicFaultCodeBean> list) {
        if(list == null || list.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for(BasicFaultCodeBean e: list) {
            sb.append(e.getTitle());
            sb.append(",");
        }
        // Each title is followed by a comma, so a non-empty result always ends in one and this
        // removes it.
        if (sb.length()>0){
            int index = sb.lastIndexOf(",");
            if (index == sb.length() - 1) {
                sb.deleteCharAt(sb.length() - 1);
            }
        }
        return sb.toString();
    }

    /**
     * Counterpart of bindActivity: releases whatever activity RepairActivityHolder holds.
     */
    public static void resetRepairState() {
        RepairActivityHolder.release();
    }

    public interface RepairGuideCallback{
        void onResult(List<String> data);
    }

    /**
     * Returns without calling callback when the VIN or codes are empty or there is no network, so
     * callers cannot rely on a reply.
     */
    public static void requestHasGuide(Context context, String codes, final RepairGuideCallback callback) {

        String vin = getCurrentVin();

        PreferenceHelper sp = PreferenceHelper.getInstance(GDApplication.getAppContext());
        String userId = sp.getString("user_id","");
        if (TextUtils.isEmpty(vin)||TextUtils.isEmpty(codes)||!NetworkUtils.isNetworkAvailable(context)) {
            return;
        }
        String requestUrl = NetworkUtils.ConfigStore.getUrl(AppConfig.ApiUrls.IREPAIR_HAS_GUIDE);
        // A whitespace-only user id becomes empty, so it is left out of both the signature and the
        // form, e.g. "  " signs codes + vin + suffix and sends no user_id field.
        if(StringUtils.isBlank(userId))
            userId = "";
        // The signature covers codes, user id and VIN in this order, the same values sent in the
        // form fields below.
        String sign = SignUtils.sign(codes + userId + vin + "intelligece_repair");
        if (mockMode){
            requestUrl = "http://intelligent-repair.test.example/app/isHashButton.shtml";
        }
        logRepair("getHasGuide()---"+requestUrl);
        // Handler() binds to the calling thread's Looper, so this must run on a thread that has
        // one, such as the main thread.
        final Handler handler = new Handler();
        final OkHttpClient okhttpc = new OkHttpClient();
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("vin", vin);
        formBody.add("codes", codes);
        formBody.add("sign", sign);
        formBody.add("type", "3");
        if(!TextUtils.isEmpty(userId))
        {
            formBody.add("user_id",userId);
        }
        FormBody fb = formBody.build();
        // Every form field is logged, including sign and user_id.
        for (int i=0;i<fb.size();i++)
        {
            logRepair(fb.name(i)+":"+fb.value(i));
        }
        Request request = new Request.Builder()
                .url(requestUrl)
                .method("POST", fb)
                .build();
        // enqueue runs the call on OkHttp's own threads; this method returns before any response
        // arrives.
        okhttpc.newCall(request).enqueue(new HasGuideCallback(handler,callback,vin));
    }

    public static void startIRepair(BaseActivity activity,String codes) {
        // The VIN is read at launch time and may be empty if no vehicle is identified.
        IRepairActivity.start(activity,codes,getCurrentVin());
    }

    public static void openRepairGuide(BaseActivity activity, String code) {
        startIRepair(activity, code);
    }

    public static void bindActivity(IRepairActivity activity) {
        RepairActivityHolder.hold(activity);
    }

    public static void logRepair(String msg) {
        Logger.logInfo("rk", "RepairUtil---"+msg);
    }

    /**
     * True only when the "irepair" config value parses as true (case-insensitive), the language is
     * Chinese and the config is the CN one; any exception from these checks gives false.
     */
    public static boolean isIRepairEnabled(Context mContext) {
        if (mockMode){
            return true;
        }
        boolean enabled = false;

        try {
             enabled = Boolean.parseBoolean(NetworkUtils.getConfigValue(mContext, "irepair")) && LanguageUtils.isChineseLanguage() && AppUtils.isCnConfig(mContext);
        } catch (Exception e) {
            enabled = false;
        }
        // Each input is read again here so the log shows which condition failed.
        Log.e("rk", "IRepair"+enabled+"  pro:"+NetworkUtils.getConfigValue(mContext, "irepair")+"  CNlanguage: "+LanguageUtils.isChineseLanguage()+" CNConfig:"+AppUtils.isCnConfig(mContext));
        return enabled;
    }

    /**
     * Prefers the VIN from the connected vehicle's info, falls back to DiagnoseInfo when that is
     * empty, and returns "" if an exception stops both lookups.
     */
    public static String getCurrentVin() {
        if (mockMode){
            return "LGBH53E0XHY007414";
        }

        String vin = "";
        try {
            CarInfo carInfo = DiagnoseManager.getInstance().getVehicleInfo();
            if (carInfo != null) {
                vin = carInfo.getVin();
            }
            if (TextUtils.isEmpty(vin)) {
                vin = DiagnoseInfo.getInstance().getVin();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vin;
    }

    /**
     * Flattens every system's fault codes into one comma list. It returns null only for a null or
     * empty list and returns "" when no system has codes. For example, systems with codes A, B and
     * with none give "A,B".
     */
    public static String joinSystemFaultTitles(List<BasicSystemStatusBean> list) {
        if(list == null || list.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();

        for (BasicSystemStatusBean basicSystemStatusBean : list) {
            ArrayList<BasicFaultCodeBean> systemFaultCodeBean = basicSystemStatusBean.getSystemFaultCodeBean();
            if (systemFaultCodeBean != null && !systemFaultCodeBean.isEmpty()){
                for (BasicFaultCodeBean basicFaultCodeBean : systemFaultCodeBean) {
                    sb.append(basicFaultCodeBean.getTitle());
                    sb.append(",");
                }
            }
        }

        if (sb.length()>0){
            int index = sb.lastIndexOf(",");
            if (index == sb.length() - 1) {
                sb.deleteCharAt(sb.length() - 1);
            }
        }
        return sb.toString();
    }
}
