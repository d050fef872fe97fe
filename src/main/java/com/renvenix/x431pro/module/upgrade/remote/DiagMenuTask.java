/*
 * Fetches diagnostic menu data on a worker thread and stores it in a file. run builds a signed URL
 * from the serial number and sign argument, using a key read from preferences under
 * "MATCO_LICENSE" plus the serial. It then fetches the URL through the manager's requestClient and
 * parses the body as a MenuInfoResponse. On status 0 or 405 the menu info is written to the file
 * named by storeKey and code 4 is reported. A request failure reports 3, and any other outcome
 * reports 5. With no callback, an event is fired after a successful write instead.
 */
package com.renvenix.x431pro.module.upgrade.remote;

import android.text.TextUtils;
import android.util.Log;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.common.config.ServerConfig;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.golo3.event.EventNotifier;
import com.renvenix.golo3.event.ResultCallback;
import com.renvenix.golo3.event.SingletonFactory;
import com.renvenix.x431pro.account.StorageHelper;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.upgrade.model.MenuInfoResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 诊断菜单信息获取任务
 * 
 * 
 */

final class DiagMenuTask implements Runnable {

    /**
     * Supplies the requestClient that performs the GET.
     */
    final UpgradeManager manager;

    final String serial;

    final String signArg;

    final String storeKey;

    final ResultCallback callback;

    final int tag;

    DiagMenuTask(UpgradeManager manager, String serial, String signArg, String storeKey,
            ResultCallback callback, int tag) {
        this.manager = manager;
        this.serial = serial;
        this.signArg = signArg;
        this.storeKey = storeKey;
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public void run() {
        // Stays 5 when the body is empty or the status is neither 0 nor 405.
        int err = 5;
        MenuInfoResponse response = null;
        String url = ServerConfig.baseUrl;
        List<String> params = new ArrayList<String>();
        params.add(serial);
        params.add(signArg);

        try {
            // The key is per serial; if it is empty, getSignUrl throws a RequestException, which
            // ends up as result 3.
            String publicKey = PreferenceHelper.getInstance(
                    GDApplication.getAppContext())
                    .getString("MATCO_LICENSE" + serial);
            url = UpgradeManager.getSignUrl(url, publicKey, ServerConfig.diagMenuMethod, params);
            String diagMenu = manager.requestClient.get(url, null);
            if (!TextUtils.isEmpty(diagMenu)) {

                response = UpgradeManager.fromJson(diagMenu, MenuInfoResponse.class);
                // Statuses 0 and 405 both count as success.
                if ((null != response && response.getStatus() == 0)
                        || (null != response && response.getStatus() == 405)) {
                    Log.e("getDiagSoMeIn----------", response.getMenuInfo() + "==" + storeKey);

                    // Code 4 is the success result given to the callback.
                    err = 4;
                    StorageHelper.writeHexToFile(response.getMenuInfo(), storeKey, ServerConfig.diagMenuPath);
                    // 没有回调时改为发送通知
                    if (callback == null)
                        SingletonFactory.getInstance(EventNotifier.class).fireEvent(629140, new Object[0]);
                }
            }
            // The callback runs on success and on the no-data path alike, always with a null
            // second argument.
            if (callback != null) {
                if (response != null) {
                    response.getStatus();
                    response.getMessage();
                }
                callback.onFinished(err, null);
            }
        } catch (RequestException e) {
            // A RequestException from signing or from the GET reports 3; other exceptions are not
            // caught here.
            if (callback != null)
                callback.onFinished(3, null);
            e.printStackTrace();
        }

    }
}
