/*
 * Sends a SOAP "sendMailForVenderBySn" request for a device serial number and returns the parsed
 * CloudResponse. The service URL comes from configuration, falls back to a fixed production URL
 * when empty, and is replaced by testServiceUrl whenever useTestServer is true. The request is
 * signed through signRequest. Transport and XML parse failures are wrapped in RequestException.
 */
package com.renvenix.x431pro.module.mail;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.common.config.PrefKeys;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.framework.network.webservice.SoapTransport;
import com.renvenix.framework.utils.Logger;
import com.renvenix.gmap.map.util.LanguageUtils;
import com.renvenix.x431pro.module.base.BaseDfpvAction;
import com.renvenix.x431pro.module.base.CloudResponse;
import com.renvenix.x431pro.module.base.RequestBuilder;

import java.io.IOException;

import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

public final class VendorMailApi extends BaseDfpvAction {
    private boolean useTestServer = false;
    private String testServiceUrl = "http://test.vendor.example:8000/services/productService?wsdl";

    public VendorMailApi(Context context) {
        super(context);
    }

    /**
     * 发送邮件接口API
     *
     * @param sn          序列号
     * @param userProblem 用户问题描述，可为空
     * @return 接口响应
     * @throws RequestException
     */
    public final CloudResponse sendMailForVendorBySn(String sn, String userProblem) throws RequestException {
        String url = getConfigUrl(PrefKeys.PRODUCT_SERVICE);
        Logger.info("sosAction", "serviceUrl: " + String.valueOf(url));
        if (TextUtils.isEmpty(url)) {
            url = "http://api.vendor.example/services/productService?wsdl";
        }
        // This override runs after the fallback, so it wins even over a configured URL.
        if (useTestServer) {
            url = testServiceUrl;
        }
        RequestBuilder requestBuilder = createRequest("sendMailForVenderBySn");
        requestBuilder.addProperty("serialNo", sn);
        // A null or empty problem text is omitted from the request rather than sent as an empty
        // property.
        if (!TextUtils.isEmpty(userProblem)) {
            requestBuilder.addProperty("userProblem", userProblem);
        }
        // The display language is sent upper-cased, for example "en" becomes "EN".
        requestBuilder.addProperty("displayLan", LanguageUtils.getDisplayLanguage().toUpperCase());
        try {
            SoapTransport transport = createTransport(url);
            SoapSerializationEnvelope envelope = createEnvelope(signRequest(requestBuilder), requestBuilder);
            transport.call("", envelope);
            // These dumps log the full request and response XML, including the serial number.
            Logger.info("sosAction", transport.requestDump);
            Logger.info("sosAction", transport.responseDump);
            return parseResponse(CloudResponse.class, envelope);
        } catch (IOException e) {
            throw new RequestException(e);
        } catch (XmlPullParserException e) {
            throw new RequestException(e);
        }
    }
}
