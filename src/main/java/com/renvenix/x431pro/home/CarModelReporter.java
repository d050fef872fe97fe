/*
 * Posts one car-model usage record to the statistics server. StatisticsManager.reportCarModelUse
 * runs it on the RxJava io scheduler. The serial number, software package id and type go as form
 * parameters through the shared UpgradeApi's http manager, and the raw response is logged under
 * the "stat" tag.
 */
package com.renvenix.x431pro.home;

import android.text.TextUtils;
import android.util.Log;

import com.renvenix.framework.network.http.RequestException;
import com.renvenix.framework.network.http.RequestParams;
import com.renvenix.x431pro.module.message.UpgradeApi;

final class CarModelReporter implements io.reactivex.ObservableOnSubscribe<String> {
    final StatisticsManager reporter;
    final String serialNo;
    final String softPackageId;
    final int type;

    CarModelReporter(StatisticsManager statisticsManager, String serialNo, String softPackageId, int type) {
        this.reporter = statisticsManager;
        this.serialNo = serialNo;
        this.softPackageId = softPackageId;
        this.type = type;
    }

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter<String> emitter) throws Exception {
        UpgradeApi upgradeApi = this.reporter.apiClient;
        try {
            String url = upgradeApi.getUrlByKey("commonCarModel");
            // The address comes from server configuration under this key. A null or empty lookup
            // falls back to a fixed address.
            if (TextUtils.isEmpty(url)) {
                url = "http://stats.example/app/commonCarModel";
            }
            RequestParams requestParams = new RequestParams();
            requestParams.put("productSerialNo", this.serialNo);
            requestParams.put("softPackageId", this.softPackageId);
            // For example, type 2 is sent as the string "2".
            requestParams.put("type", String.valueOf(this.type));
            Log.i("stat", "carmodeUse json:" + String.valueOf(upgradeApi.httpManager.post(url, requestParams)));
        } catch (RequestException e) {
            e.printStackTrace();
        }
    }
}
