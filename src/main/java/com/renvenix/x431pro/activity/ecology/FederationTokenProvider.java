/*
 * Supplies temporary credentials to the Alibaba Cloud OSS client whenever its SDK asks for them.
 * getFederationToken uses the EcologyAction held by the owning OssUploader to GET a URL built by
 * EcologyUrlBuilder, parses the body into a TokenResponse, and turns the fields of its data map
 * into an OSSFederationToken. A status other than 200 inside the data becomes a ClientException
 * for the SDK. An empty body, JSON that maps to nothing, an unsuccessful response, null data or a
 * request failure all yield null instead.
 */
package com.renvenix.x431pro.activity.ecology;

import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.x431pro.module.base.BaseResponse;
import com.renvenix.framework.common.parse.JsonMananger;
import com.renvenix.x431pro.module.ecology.action.EcologyAction;
import com.renvenix.x431pro.utils.NetworkUtils;

import java.util.HashMap;

/**
 * FederationToken provider
 */

final class FederationTokenProvider extends OSSFederationCredentialProvider {

    /**
     * Owning uploader; only its dbManager is read here, and OssUploader assigns that before it
     * creates this provider.
     */
    final OssUploader uploader;

    /** The token answer: its data holds the STS credentials or the error. */
    static final class TokenResponse extends BaseResponse {
        /**
         * Keys read by getFederationToken: StatusCode, then either AccessKeyId, AccessKeySecret,
         * SecurityToken and Expiration, or ErrorCode and ErrorMessage.
         */
        HashMap<String, Object> data;

        HashMap<String, Object> getData() {
            return data;
        }
    }

    FederationTokenProvider(OssUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public final OSSFederationToken getFederationToken() throws ClientException {
        try {
            EcologyAction action = uploader.dbManager;
            String userId = PreferenceHelper.getInstance(action.context).get("user_id");
            String url = EcologyUrlBuilder.build(NetworkUtils.ConfigStore.getUrl(false, new String[]{}));
            String response = action.httpManager.get(url, null);
            TokenResponse info;
            if (!TextUtils.isEmpty(response)) {
                info = JsonMananger.getInstance().jsonToBean(response, TokenResponse.class);
            } else {
                info = null;
            }
            // An empty body or JSON that maps to nothing gives the SDK no token.
            if (info == null) {
                return null;
            }
            if (info.isSuccess() && info.getData() != null) {
                HashMap responseMap = (HashMap) info.getData();
                // Reading through Number makes the check work whether the JSON parser produced an
                // Integer, a Long or a Double for the status.
                if (((Number) responseMap.get("StatusCode")).intValue() == 200) {
                    String ak = (String) responseMap.get("AccessKeyId");
                    String sk = (String) responseMap.get("AccessKeySecret");
                    String token = (String) responseMap.get("SecurityToken");
                    String expiration = (String) responseMap.get("Expiration");
                    return new OSSFederationToken(ak, sk, token, expiration);
                } else {
                    int errorCode = ((Number) responseMap.get("ErrorCode")).intValue();
                    String errorMessage = (String) responseMap.get("ErrorMessage");
                    // ClientException is not a RequestException, so the catch below does not take
                    // it and it propagates out of this method to the OSS SDK.
                    throw new ClientException("ErrorCode: " + errorCode + "| " + "ErrorMessage: " + errorMessage);
                }
            }
        } catch (RequestException e) {
            e.printStackTrace();
        }
        // Reached after a caught request failure, or when isSuccess is false or data is null.
        return null;

    }

}
