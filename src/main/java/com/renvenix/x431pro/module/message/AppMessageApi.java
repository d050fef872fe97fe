/*
 * Queries the app message push service, either for all published messages or for the latest ones,
 * for the given serial numbers and language ID. Both methods resolve the URL in the same way and
 * fall back to a fixed production URL when no configured value exists. They build an unsigned
 * request with the same two properties and use a 10-second transport timeout. They differ only in
 * the operation name and the response type. Every exception inside the call is caught and printed,
 * so callers get null on failure instead of the declared RequestException.
 */
package com.renvenix.x431pro.module.message;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.framework.network.http.RequestException;
import com.renvenix.framework.utils.Logger;
import com.renvenix.x431pro.module.base.BaseDfpvAction;
import com.renvenix.x431pro.module.base.RequestBuilder;
import com.renvenix.x431pro.module.user.dto.GetAllPublishMessagesResponse;
import com.renvenix.x431pro.module.user.dto.GetLatestMessagesResponse;

import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * 消息接口api
 *
 */
public final class AppMessageApi extends BaseDfpvAction {

    /**
     * 超时时间 10秒
     */
    private final int timeoutMillis = 10000;

    public AppMessageApi(Context context) {
        super(context);
    }

    /**
     * 消息中心加载数据： 查询所有的消息推送
     *
     * @param serialNos 序列号
     * @param lanId     语言ID
     */
    public final GetAllPublishMessagesResponse getAllPublishMessages(String serialNos, String lanId) throws RequestException {
        String serviceUrl = getConfigUrl("sysAppMessagePushService");
        if (TextUtils.isEmpty(serviceUrl)) {
            // 默认使用正式服务器
            serviceUrl = "https://api.vendor.example/services/sysAppMessagePushService?wsdl";
        }
        Logger.debug("AppMessage", "getAllPublishMessages enter,serialNos=" + String.valueOf(serialNos) + ",lanId=" + String.valueOf(lanId) + ",serviceUrl=" + String.valueOf(serviceUrl));
        RequestBuilder request = createRequest("queryAppMessagePushs");
        request.addProperty("serialNos", serialNos);
        request.addProperty("lanId", lanId);
        // Stays null if any step below fails, and null is what the caller then receives.
        GetAllPublishMessagesResponse response = null;
        try {
            HttpTransportSE transport = createTransport(serviceUrl, timeoutMillis);
            // No header is built for these requests, unlike calls that pass signRequest.
            SoapSerializationEnvelope envelope = createEnvelope(null, request);
            transport.call("", envelope);
            response = parseResponse(GetAllPublishMessagesResponse.class, envelope);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.debug("AppMessage", "getAllPublishMessages response=" + response);
        return response;
    }

    /**
     * 获取最新的消息推送信息
     *
     * @param serialNos 序列号
     * @param lanId     语言ID
     */
    public final GetLatestMessagesResponse getLatestMessages(String serialNos, String lanId) throws RequestException {
        String serviceUrl = getConfigUrl("sysAppMessagePushService");
        if (TextUtils.isEmpty(serviceUrl)) {
            // 默认使用正式服务器
            serviceUrl = "https://api.vendor.example/services/sysAppMessagePushService?wsdl";
        }
        Logger.debug("AppMessage", "getLatestMessages enter,serialNos=" + String.valueOf(serialNos) + ",lanId=" + String.valueOf(lanId) + ",serviceUrl=" + String.valueOf(serviceUrl));
        // Differs from getAllPublishMessages only in this operation name and in the response class
        // parsed below.
        RequestBuilder request = createRequest("getTheNewsAppMsgPush");
        request.addProperty("serialNos", serialNos);
        request.addProperty("lanId", lanId);
        GetLatestMessagesResponse response = null;
        try {
            HttpTransportSE transport = createTransport(serviceUrl, timeoutMillis);
            // As in getAllPublishMessages, no signing header is passed.
            SoapSerializationEnvelope envelope = createEnvelope(null, request);
            transport.call("", envelope);
            response = parseResponse(GetLatestMessagesResponse.class, envelope);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.debug("AppMessage", "getLatestMessages response=" + response);
        return response;
    }

}
