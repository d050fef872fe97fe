/*
 * Posts one special-function usage record, the serial number and software package id, to the
 * statistics server. StatisticsManager.reportSpecialUse runs it on the RxJava io scheduler through
 * the shared UpgradeApi's http manager, and the response is logged under "stat".
 */
package com.renvenix.x431pro.home;

import android.text.TextUtils;
import android.util.Log;

import com.renvenix.framework.network.http.RequestException;
import com.renvenix.framework.network.http.RequestParams;
import com.renvenix.x431pro.module.message.UpgradeApi;

final class SpecialUseReporter implements io.reactivex.ObservableOnSubscribe<String> {
    final StatisticsManager reporter;
    final String serialNo;
    final String softPackageId;

    SpecialUseReporter(StatisticsManager statisticsManager, String serialNo, String softPackageId) {
        this.reporter = statisticsManager;
        this.serialNo = serialNo;
        this.softPackageId = softPackageId;
    }

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter<String> emitter) throws Exception {
        UpgradeApi upgradeApi = this.reporter.apiClient;
        // i is not changed before use, so the type parameter is always sent as "0".
        int i = 0;
        try {
            String url = upgradeApi.getUrlByKey("addFunctionCount");
            // A null or empty configured address falls back to a fixed one.
            if (TextUtils.isEmpty(url)) {
                url = "http://stats.example/app/addFunctionCount";
            }
            RequestParams requestParams = new RequestParams();
            requestParams.put("productSerialNo", this.serialNo);
            requestParams.put("softPackageId", this.softPackageId);
            requestParams.put("type", String.valueOf(i));
            Log.i("stat", "specialUse json:" + String.valueOf(upgradeApi.httpManager.post(url, requestParams)));
        } catch (RequestException e) {
            e.printStackTrace();
        }
    }
}
