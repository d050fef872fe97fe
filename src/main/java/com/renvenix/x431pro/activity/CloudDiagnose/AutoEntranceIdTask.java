/*
 * Looks up an entrance id for a VIN and CVN on the cloud service and keeps it in
 * DiagnoseConstants.RECORD_AutoEntranceID. startEntranceQuery stores the inputs, clears the stored
 * id and runs request 100. doInBackground sends a signed request and parses the reply into an
 * AutoCodeResult, then onSuccess stores the id or onFailure routes the error code through
 * handleFailure. The autoCode argument is only echoed back in the success Bundle.
 */
package com.renvenix.x431pro.activity.CloudDiagnose;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.framework.common.ConfigKeys;
import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.framework.network.http.RequestParams;
import com.renvenix.framework.utils.Logger;
import com.renvenix.x431pro.module.cloud.api.CloudApi;
import com.renvenix.x431pro.module.cloud.model.AutoCodeResult;
import com.renvenix.x431pro.module.cloud.model.CloudResponse;
import com.renvenix.x431pro.module.task.AsyncServerTask;
import com.renvenix.x431pro.utils.SignUtils;

import java.util.HashMap;

public final class AutoEntranceIdTask extends AsyncServerTask {
    private CloudApi cloudApi;
    private String vin;
    private String cvn;
    private String autoCode;

    public AutoEntranceIdTask(Context context) {
        super(context);
    }

    @Override
    public final void handleFailure(int code) {
        if (this.callback != null) {
            if (code == -999 || code == -400 || code == -200) {
                this.callback.onFailure(1);
            } else {
                this.callback.onFailure(code);
            }
        }
    }

    public final void startEntranceQuery(String vin, String cvn, String autoCode) {
        this.vin = vin;
        this.cvn = cvn;
        // The callback is cleared here, so unless one is set before the reply arrives, the outcome
        // is visible only through RECORD_AutoEntranceID.
        this.callback = null;
        this.autoCode = autoCode;
        // Reset first so a failed or empty lookup never leaves the id from an earlier query in
        // place.
        DiagnoseConstants.RECORD_AutoEntranceID = "";
        execute(100, true);
    }

    @Override
    public final Object doInBackground(int requestCode) throws RequestException {
        if (requestCode == 100) {
            // The API client is created on first use and reused by later requests on this task.
            if (this.cloudApi == null) {
                this.cloudApi = new CloudApi(this.context);
            }
            CloudApi api = this.cloudApi;
            String vin = this.vin;
            String cvn = this.cvn;
            String configUrl = api.getConfigUrl(ConfigKeys.KEY_AUTO_ENTRANCE_ID_BY_VIN);
            Logger.debug("XEE", "getAutoEntranceIdByVin url:".concat(String.valueOf(configUrl)));
            // A configured URL wins; a null or empty config entry falls back to the built-in
            // address.
            String url = TextUtils.isEmpty(configUrl) ? "https://autocloud.example/rest/ct/ctSystem/getAutoEntranceIdByVin.json?" : configUrl;
            RequestParams params = new RequestParams();
            HashMap<String, String> map = new HashMap<>();
            String userId = PreferenceHelper.getInstance(api.context).getString("user_id");
            String token = PreferenceHelper.getInstance(api.context).getString("token");
            map.put("app_id", "YOUR_APP_ID");
            map.put("ver", "5.3.0");
            map.put("vin", vin);
            map.put("cvn", cvn);
            // The signature covers app_id, ver, vin and the raw cvn; cc is sent unsigned, and the
            // cvn is sent encoded under the key cnv.
            String sign = SignUtils.sign(token, map);
            params.put("app_id", "YOUR_APP_ID");
            params.put("ver", "5.3.0");
            params.put("vin", vin);
            params.put("cc", userId);
            params.put("cnv", CloudApi.encodeParam(cvn));
            params.put("sign", sign);
            AutoCodeResult result = null;
            String json = api.httpClient.request(url, params);
            Logger.debug("XEE", "getAutoEntranceIdByVin json:".concat(String.valueOf(json)));
            // An empty body or a null parsed response leaves result null, which onSuccess reports
            // as failure 408.
            if (!TextUtils.isEmpty(json)) {
                CloudResponse response = CloudApi.parseJson(json, CloudResponse.class);
                if (response != null) {
                    result = response.getCtAutoCodeResult();
                }
            }
            return result;
        }
        // Only id 100 is handled here; other ids have no result.
        return null;
    }

    @Override
    public final void onSuccess(int requestCode, Object result) {
        if (requestCode == 100) {
            if (result == null) {
                handleFailure(408);
                return;
            }
            AutoCodeResult autoCodeResult = (AutoCodeResult) result;
            // Code 0 is success; a null entrance id is stored as an empty string.
            if (autoCodeResult.getCode() == 0) {
                DiagnoseConstants.RECORD_AutoEntranceID = autoCodeResult.getEntranceId() == null ? "" : autoCodeResult.getEntranceId();
                Logger.debug("vinlog", "---DiagnoseConstants.RECORD_AutoEntranceID =" + DiagnoseConstants.RECORD_AutoEntranceID);
                if (this.callback != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("autoCode", this.autoCode);
                    this.callback.onSuccess(bundle);
                }
            } else {
                // Any non-zero result code goes through handleFailure, the same path as transport
                // failures in onFailure.
                int code = autoCodeResult.getCode();
                autoCodeResult.getError();
                handleFailure(code);
            }
        }
    }

    @Override
    public final void onFailure(int requestCode, int code, Object result) {
        if (requestCode == 100) {
            handleFailure(code);
        }
    }
}
