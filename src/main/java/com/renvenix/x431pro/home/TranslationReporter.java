/*
 * Posts one translation usage record to the statistics server: user id, character count and
 * language type. StatisticsManager.reportTranslation runs it on the RxJava io scheduler through
 * the shared UpgradeApi's http manager, and the response is logged under "stat".
 */
package com.renvenix.x431pro.home;

import android.text.TextUtils;
import android.util.Log;

import com.renvenix.framework.network.http.RequestException;
import com.renvenix.framework.network.http.RequestParams;
import com.renvenix.x431pro.module.message.UpgradeApi;

final class TranslationReporter implements io.reactivex.ObservableOnSubscribe<String> {
    final StatisticsManager reporter;
    final String userId;
    final int characterNum;
    final String langType;

    TranslationReporter(StatisticsManager statisticsManager, String userId, int characterNum, String langType) {
        this.reporter = statisticsManager;
        this.userId = userId;
        this.characterNum = characterNum;
        this.langType = langType;
    }

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter<String> emitter) throws Exception {
        UpgradeApi upgradeApi = this.reporter.apiClient;
        try {
            String url = upgradeApi.getUrlByKey("addTranslation");
            // A null or empty configured address falls back to a fixed one.
            if (TextUtils.isEmpty(url)) {
                url = "http://stats.example/app/addTranslation";
            }
            RequestParams requestParams = new RequestParams();
            requestParams.put("userId", this.userId);
            requestParams.put("characterNum", String.valueOf(this.characterNum));
            // String.valueOf turns a null langType into the text "null" rather than failing.
            requestParams.put("langType", String.valueOf(this.langType));
            Log.i("stat", "translationCount json:" + String.valueOf(upgradeApi.httpManager.post(url, requestParams)));
        } catch (RequestException e) {
            e.printStackTrace();
        }
    }
}
