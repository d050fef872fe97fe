/*
 * Fetches the menu data for one soft, identified by softId and softVersion, and saves it as the
 * menu file under savePath. UpgradeManager.getDiagMenu builds the request from a stored token and
 * two value lists, the manager's requestClient sends it, and the reply is parsed as a
 * MenuInfoResponse. When the server status is 0, the hex menu string is decoded and written to
 * disk. The result then goes to the callback as a code; with no callback, an event is fired
 * instead.
 */
package com.renvenix.x431pro.module.upgrade.remote;

import android.text.TextUtils;
import android.util.Log;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.framework.common.ServerConstants;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.golo3.event.ResultCallback;
import com.renvenix.golo3.event.EventNotifier;
import com.renvenix.golo3.event.SingletonFactory;
import com.renvenix.x431pro.account.StorageHelper;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.upgrade.model.MenuInfoResponse;

import java.util.ArrayList;
import java.util.List;

final class FreeSoftTask implements Runnable {
    final UpgradeManager manager;
    final String softId;
    final String softVersion;
    final String savePath;
    final ResultCallback callback;
    final int requestType;

    FreeSoftTask(UpgradeManager manager, String softId, String softVersion,
                 String savePath, ResultCallback callback, int requestType) {
        this.manager = manager;
        this.softId = softId;
        this.softVersion = softVersion;
        this.savePath = savePath;
        this.callback = callback;
        this.requestType = requestType;
    }

    @Override
    public final void run() {
        String baseUrl = ServerConstants.serverUrl;
        // The sign list ends with the stored app id, while the request list holds only softId and
        // softVersion, both in that order.
        List<String> signValues = new ArrayList<String>();
        signValues.add(softId);
        signValues.add(softVersion);
        String appId = PreferenceHelper.getInstance(GDApplication.getContext()).getString("MATCO_APPID");
        signValues.add(appId);
        List<String> requestValues = new ArrayList<String>();
        requestValues.add(softId);
        requestValues.add(softVersion);
        ResultCallback callbackResult = null;
        MenuInfoResponse menuInfoResponse = null;
        // Code sent to the callback: it stays 5 for an empty reply, a reply that parses to null or
        // a nonzero status, and becomes 4 only when the status is 0.
        int statusCode = 5;

        try {
            String sign = PreferenceHelper.getInstance(GDApplication.getContext()).getString("LALSTOKEN");
            String responseString = UpgradeManager.getDiagMenu(baseUrl, sign,
                    ServerConstants.freeSoftMethod, signValues, requestValues);
            responseString = manager.requestClient.get(responseString, null);
            if (!TextUtils.isEmpty(responseString)) {
                menuInfoResponse = UpgradeManager.fromJson(responseString, MenuInfoResponse.class);
                if (menuInfoResponse != null && menuInfoResponse.getStatus() == 0) {
                    Log.e("getFreeSoMeIn---------", menuInfoResponse.getMenuInfo() + "==" + savePath);
                    statusCode = 4;
                    // The hex text is decoded into raw bytes before saving, so the file holds the
                    // binary menu data, not the hex string.
                    StorageHelper.writeBytesToFile(ByteHexHelper.hexStringToBytes(
                            menuInfoResponse.getMenuInfo()), savePath, ServerConstants.menuFileName);
                    if (callback == null) {
                        SingletonFactory.getInstance(EventNotifier.class).fireEvent(629140, new Object[0]); //无回调时通知菜单树更新
                    }
                }
            }
        } catch (RequestException e) {
            // A request failure reports code 3 and returns early, so the callback is not called a
            // second time below.
            if (callback != null) {
                callback.onFinished(3, null);
            }
            e.printStackTrace();
            return;
        }

        if (callback != null) {
            callbackResult = callback;
            Integer requestCode = statusCode;
            if (menuInfoResponse != null) {
                Integer status = menuInfoResponse.getStatus();
                String message = menuInfoResponse.getMessage();
            }
            // The data argument is always null, so callers learn the outcome only from the code,
            // for example 4 after a status-0 reply was saved.
            callbackResult.onFinished(requestCode, null);
        }
    }
}
