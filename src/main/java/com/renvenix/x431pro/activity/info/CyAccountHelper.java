/*
 * Looks up the account record for the connected device's serial over HTTP and routes the result
 * into dialogs or screens. queryCyUser reads the serial through SerialNoCache and fails with -10
 * when it is empty. Otherwise it hands a callback chain to postSerialNoRequest:
 * HttpResponseCallback receives the OkHttp reply off the main thread and posts it back,
 * CyUserResultCallback parses the JSON, and UserInfoCallback checks the result code and may store
 * a corrected serial and query again. loadCyUserAndRenew and checkInfoTipsAndLoad show a loading
 * dialog before querying, and the callbacks they pass dismiss it. showErrorTips turns the error
 * codes that reach those callbacks into a dialog or a toast.
 */
package com.renvenix.x431pro.activity.info;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.renvenix.framework.network.http.RequestException;
import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.account.AppConfig;
import com.renvenix.x431pro.account.PermissionChecker;
import com.renvenix.x431pro.module.order.action.OrderClient;
import com.renvenix.x431pro.module.order.bean.CyUserInfo;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.dialog.TipDialog;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.apache.http.message.BasicNameValuePair;

/**
 * 创元账号管理工具类
 *
 */
public final class CyAccountHelper {

    /**
     * 查询创元账号信息
     * @param activity 上下文
     * @param callback 回调
     */
    static void queryCyUser(Activity activity, ResultCallback<CyUserInfo> callback) {
        // The serial comes from SerialNoCache, so once UserInfoCallback stores a corrected serial,
        // the next call here picks it up.
        String serialNo = SerialNoCache.getSerialNo(activity);

        // An empty serial ends the query at once with -10 and the no-connector text, and no
        // request is made.
        if (StringUtils.isEmpty(serialNo)) {
            callback.onError(-10, activity.getString(R.string.txt_no_connector));
        } else {
            // UserInfoCallback sits between the parsed result and the caller so it can check the
            // code and re-query when the server reports a different valid serial.
            queryWithSerialNo(activity, new UserInfoCallback(activity, callback));
        }
    }

    /**
     * 请求创元账号信息
     */
    private static void requestCyUser(Activity activity, ResultCallback<CyUserInfo> callback,
                                      String serialNo) {
        final String url = NetworkUtils.ConfigStore.getUrl(AppConfig.ApiUrls.QUERY_CY_USER);
        // Wraps the caller so the raw response text is parsed into a CyUserInfo before it goes on;
        // a server result code of -1 arrives as error -1.
        postSerialNoRequest(activity, url, serialNo, new CyUserResultCallback(callback));
    }

    /**
     * 以序列号为参数请求指定地址,结果在主线程回调
     */
    static void postSerialNoRequest(Activity activity, String url, String serialNo,
                                    ResultCallback<String> callback) {
        // The serial is the only parameter; OrderClient.buildUrl combines it with the base URL.
        List<BasicNameValuePair> params = new LinkedList<>();
        params.add(new BasicNameValuePair("serialNo", serialNo));
        String requestUrl;
        try {
            requestUrl = OrderClient.buildUrl(url, params);
        } catch (RequestException e) {
            e.printStackTrace();
            // A failure to build the URL is reported synchronously on the calling thread with -10
            // and the exception message, and no request is sent.
            callback.onError(-10, e.getMessage());
            return;
        }
        // A new client with 20-second connect and read timeouts is built for each call, and the
        // request has no body, so OkHttp sends it as GET. enqueue returns at once, and
        // HttpResponseCallback later hands the result to callback on the activity's UI thread.
        new OkHttpClient.Builder().connectTimeout(20L, TimeUnit.SECONDS).readTimeout(20L, TimeUnit.SECONDS).build()
                .newCall(new Request.Builder().url(requestUrl).build()).enqueue(new HttpResponseCallback(activity, callback));
    }


    /**
     * 查询
     */
    private static void queryWithSerialNo(Activity activity, ResultCallback<CyUserInfo> callback) {

        final String serialNo = SerialNoCache.getSerialNo(activity);

        requestCyUser(activity, callback, serialNo);
    }

    /**
     * 加载创元账号信息并进入续费流程
     * @param activity 上下文
     * @param isRenew 是否是续费
     */
    static void loadCyUserAndRenew(Activity activity, boolean isRenew) {
        // QueryRenewCallback dismisses this loading dialog on both success and error, and
        // OrderQueryCallback dismisses it again if an order lookup follows.
        LoadingDialog.showLoadingMessage(activity,
                activity.getString(R.string.pull_to_refresh_refreshing_label));
        queryCyUser(activity, new QueryRenewCallback(activity, isRenew));
    }

    /**
     * 处理查询创元用户的结果
     *
     */
    interface ResultCallback<T> {

        /**
         * 请求成功后的回调
         * @param result 返回结果
         */
        void onSuccess(T result);

        /**
         * 请求失败后的回调
         * @param code 失败的错误码
         * @param msg 提示语句
         */
        void onError(int code, String msg);
    }



    /**
     * 显示错误提示的信息
     * @param activity 上下文
     * @param errorCode 错误码
     * @param errorMsg 错误提示
     */
    public static void showErrorTips(final Context activity, int errorCode, String errorMsg) {
        new StringBuilder("errorTips---code=").append(errorCode).append(", msg=").append(errorMsg);

        // Code -1 comes from CyUserResultCallback when the server result code is -1. -10 and any
        // unlisted code fall to the default branch, which toasts errorMsg as given.
        switch (errorCode) {
            case -1: //登录冲突

                ConfirmDialog dialog = new ConfirmDialog(activity, R.string.login_conflict_dialog_title, R.string.login_conflict_dialog_content);
                dialog.setTitleStyle(2);
                // Confirming runs LoginConflictListener; cancelling only closes the dialog.
                dialog.setPositiveButton(R.string.btn_confirm, true, new LoginConflictListener(activity));
                dialog.setNegativeButton(R.string.btn_canlce, true, null);
                dialog.show();
                break;
            case 752:
                ToastUtils.show(activity, R.string.cy_error_code_tips_752);
                break;
            case 755:
                ToastUtils.show(activity, R.string.cy_error_code_tips_755);
                break;
            case 789:
                ToastUtils.show(activity, R.string.cy_error_code_tips_789);
                break;
            case 834:
                ToastUtils.show(activity, R.string.cy_error_code_tips_834);
                break;
            case 833:
                ToastUtils.show(activity, R.string.cy_error_code_tips_833);
                break;
            case 832:
                ToastUtils.show(activity, R.string.cy_error_code_tips_832);
                break;
            case 662:
                ToastUtils.show(activity, R.string.cy_error_code_tips_662);
                break;
            case 658:
                ToastUtils.show(activity, R.string.cy_error_code_tips_658);
                break;
            case 500:
                ToastUtils.show(activity, R.string.cy_error_code_tips_500);
                break;
            case 405:
                ToastUtils.show(activity, R.string.cy_error_code_tips_405);
                break;
            case 401:
                ToastUtils.show(activity, R.string.cy_error_code_tips_401);
                break;
            case 402:
                ToastUtils.show(activity, R.string.cy_error_code_tips_402);
                break;
            default:
                ToastUtils.show(activity, errorMsg);
                break;
        }
    }

    public static final class SerialNoCache {
        /**
         * Process-wide map from the value of AppUtils.getSerialNo to the serial the server
         * reported as valid; UserInfoCallback fills it.
         */
        private static Map<String, String> serialNoMap = new HashMap<>();
        public static String getSerialNo(Context context) {
            // Example: AppUtils returns A and the map is empty, so A is returned. After
            // putSerialNo(A, B), the same call returns B. An empty mapped value also falls back to
            // A.
            String imei = AppUtils.getSerialNo(context);
            String serialNo = serialNoMap.get(imei);
            if(TextUtils.isEmpty(serialNo)) {
                return imei;
            }
            return serialNo;
        }

        public static String putSerialNo(String imei, String serialNo) {
            // Returns the previous mapping for the key, or null, as Map.put does.
            return serialNoMap.put(imei, serialNo);
        }
    }

    /**
     * 按需显示提示对话框,否则查询创元账号信息
     */
    static void checkInfoTipsAndLoad(Activity activity, boolean isClick) {

        // Nothing happens without an activity or when PermissionChecker.checkLogin(activity, 3) is
        // false.
        if (activity == null ||!PermissionChecker.checkLogin(activity, 3)) {
            return;
        }

        boolean showTips = true;
        // If reading the preference throws, showTips stays true, so a click still shows the tips.
        try {
            showTips = PreferenceHelper.getInstance(activity).getBoolean("show_cy_infomation_tips", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //点击进入且未关闭提示时显示提示界面
        if (isClick && showTips) {
            // The dialog's doingFinish stores the checkbox state as the tips flag and calls back
            // here with isClick false, so the query runs after the user confirms.
            TipDialog d = new InfoTipsDialog(activity, activity);
            d.setPositiveButton(R.string.btn_confirm, true, null);
            d.showCheckbox();
            d.show();
        } else {
            //不再显示提示界面
            LoadingDialog.showLoadingMessage(activity,
                    activity.getString(R.string.pull_to_refresh_refreshing_label));
            // TrialStatusCallback dismisses the loading dialog and picks a dialog or screen by
            // user type.
            queryCyUser(activity, new TrialStatusCallback(activity));
        }
    }


}
