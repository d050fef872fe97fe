/*
 * Posts one main-menu usage record, the serial number and function name, to the statistics server.
 * StatisticsManager.reportMainMenuUse runs it on the RxJava io scheduler through the shared
 * UpgradeApi's http manager, and the response is logged under "stat".
 */
package com.renvenix.x431pro.home;

import android.text.TextUtils;
import android.util.Log;

import com.renvenix.framework.network.http.RequestException;
import com.renvenix.framework.network.http.RequestParams;
import com.renvenix.x431pro.module.message.UpgradeApi;

final class MainMenuReporter implements io.reactivex.ObservableOnSubscribe<String> {
    final StatisticsManager reporter;
    final String serialNo;
    final String function;

    MainMenuReporter(StatisticsManager statisticsManager, String serialNo, String function) {
        this.reporter = statisticsManager;
        this.serialNo = serialNo;
        this.function = function;
    }

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter<String> emitter) throws Exception {
        UpgradeApi upgradeApi = this.reporter.apiClient;
        try {
            String url = upgradeApi.getUrlByKey("mainFunctionCount");
            // A null or empty address from the server configuration falls back to a fixed one.
            if (TextUtils.isEmpty(url)) {
                url = "http://stats.example/app/mainFunctionCount";
            }
            RequestParams requestParams = new RequestParams();
            requestParams.put("productSerialNo", this.serialNo);
            requestParams.put("function", this.function);
            Log.i("stat", "mainMenuUse json:" + String.valueOf(upgradeApi.httpManager.post(url, requestParams)));
        } catch (RequestException e) {
            e.printStackTrace();
        }
    }
}
