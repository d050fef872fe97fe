/*
 * Buys a software package with a password, package id and serial number by sending a signed
 * request through MycarApiClient, and emits the parsed SoftPackData to an RxJava stream. The
 * request runs on the subscribing thread when the Observable built around it is subscribed, and
 * any exception ends the stream through onError.
 */
package com.renvenix.x431pro.module.upgrade.order;

import android.util.Log;

import com.renvenix.common.config.PreferenceManager;
import com.renvenix.framework.network.http.HttpParams;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.module.upgrade.model.SoftPackData;
import com.renvenix.x431pro.module.upgrade.remote.MycarApiClient;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class BuySoftPackSubscribe implements ObservableOnSubscribe<SoftPackData> {
    final MycarApiClient api;
    final String password;
    final String packageId;
    final String serialNo;

    public BuySoftPackSubscribe(MycarApiClient mycarApi, String psd, String packageId, String serialNo) {
        this.api = mycarApi;
        this.password = psd;
        this.packageId = packageId;
        this.serialNo = serialNo;
    }

    @Override
    public final void subscribe(ObservableEmitter<SoftPackData> em) {
        try {
            api.getConfigUrl("mycar_softpackage_buy_rest");

            String mUrl = MycarApiClient.getBaseUrl() + "rest/softpack/buyupgrade";
            HttpParams params = new HttpParams();
            String cc = PreferenceManager.getInstance(api.context).get("user_id");
            params.put("password", password);
            params.put("packageOrderDTO.packageId", packageId);
            params.put("packageOrderDTO.serialNo", serialNo);

            // The signed URI is built before cc is put into params, so the returned URI string
            // cannot reflect cc; cc reaches sendRequest with the other params.
            String uri = MycarApiClient.getSignUri(api, mUrl, params);
            params.put("cc", cc);

            String result = api.httpManager.sendRequest(uri, params);

            Log.e("PincardPaySoftPack---", result + "-");
            // data stays null when the reply is empty, and that null is what reaches onNext.
            SoftPackData data = null;

            if (!StringUtils.isEmpty(result)) {
                data = api.parseJson(result, SoftPackData.class);
            }
            Log.e("PincardPaySoftPack---", "------result:" + data);

            em.onNext(data);
        } catch (Exception e) {
            e.printStackTrace();
            em.onError(e);
        }
    }
}
