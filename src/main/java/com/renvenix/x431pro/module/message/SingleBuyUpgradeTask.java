/*
 * Performs a signed SOAP "singleBuyUpgrade" request each time an RxJava observer subscribes. It
 * emits the parsed CloudResponse through onNext, or the failure through onError. SerialClient
 * supplies the configured URL, the transport and the signature, and its static helpers build the
 * request and the envelope and parse the response. When no URL is configured, the server root plus
 * the upgrade service path is used. The network call runs on whichever thread subscribe is called
 * on, and the task emits no onComplete.
 */
package com.renvenix.x431pro.module.message;

import android.text.TextUtils;

import com.renvenix.common.config.PrefKeys;
import com.renvenix.common.utils.locale.LanguageConstants;
import com.renvenix.common.utils.locale.LocaleUtils;
import com.renvenix.x431pro.module.base.CloudResponse;
import com.renvenix.x431pro.module.base.RequestBuilder;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.IOException;

import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 单买升级任务
 *
 */
public final class SingleBuyUpgradeTask implements ObservableOnSubscribe<CloudResponse> {

    /**
     * Used both for instance calls (URL, transport, signing) and alongside SerialClient's static
     * helpers.
     */
    final SerialClient service;
    /**
     * 序列号
     */
    final String serialNo;
    /**
     * 序列号密码
     */
    final String password;
    /**
     * 软件ID
     */
    final String softId;

    public SingleBuyUpgradeTask(SerialClient serialService, String serialNo, String password, String softId) {
        this.service = serialService;
        this.serialNo = serialNo;
        this.password = password;
        this.softId = softId;
    }

    @Override
    public final void subscribe(ObservableEmitter<CloudResponse> emitter) {
        try {
            String serviceUrl = service.getConfigUrl(PrefKeys.PRODUCT_UPGRADE_SERVICE);
            if (TextUtils.isEmpty(serviceUrl)) {
                serviceUrl = SerialClient.getServerRoot() + "services/productUpgradeService?wsdl";
            }
            // 根据系统语言和地区确定接口语言ID
            String language = LocaleUtils.getLanguage();
            // Only Chinese is split by region: TW gives ZH_TW, HK gives ZH_HK, and any other
            // country, for example SG, gives ZH_CN. Other languages pass through unchanged.
            if (language.equalsIgnoreCase("zh")) {
                String country = LocaleUtils.getCountry();
                if (country.equalsIgnoreCase("TW"))
                    language = LanguageConstants.ZH_TW;
                else if (country.equalsIgnoreCase("HK"))
                    language = LanguageConstants.ZH_HK;
                else
                    language = LanguageConstants.ZH_CN;
            }
            // Every language, including the regional Chinese constants, is converted to the ID the
            // server expects before it is added as "lanId".
            language = LocaleUtils.toLanguageId(language);

            RequestBuilder m = SerialClient.createRequest("singleBuyUpgrade");
            m.addProperty("serialNo", serialNo);
            m.addProperty("password", password);
            m.addProperty("type", "2");
            m.addProperty("softId", softId);
            m.addProperty("clientType", "android");
            m.addProperty("lanId", language);
            CloudResponse cloudResponse;
            try {
                HttpTransportSE transport = service.createTransport(serviceUrl);
                SoapSerializationEnvelope envelope = SerialClient.createEnvelope(service.signRequest(m), m);
                transport.call("", envelope);
                cloudResponse = SerialClient.parseResponse(CloudResponse.class, envelope);
            } catch (IOException e) {
                emitter.onError(e);
                return;
            } catch (XmlPullParserException e) {
                emitter.onError(e);
                return;
            }
            emitter.onNext(cloudResponse);
        } catch (Exception e) {
            e.printStackTrace();
            emitter.onError(e);
        }
    }
}
