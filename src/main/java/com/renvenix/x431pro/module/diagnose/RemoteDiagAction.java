/*
 * Fetches a remote-service address for a diagnose target. It resolves the endpoint URL by key,
 * adds target_user_id to the request parameters, sends a signed GET, and maps the JSON reply onto
 * RemoteServiceInfoResponse.
 */
package com.renvenix.x431pro.module.diagnose;

import android.content.Context;

import com.renvenix.framework.common.KeyConstant;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NLog;
import com.renvenix.x431pro.module.base.BaseAction;
import com.renvenix.x431pro.module.diagnose.model.RemoteServiceInfoResponse;

public class RemoteDiagAction extends BaseAction {

	public RemoteDiagAction(Context mContext) {
		super(mContext);
	}

	/**
	 * @param diagnose_no the target user id
	 * @return the parsed response, or null when nothing was returned
	 * @throws HttpException
	 */
	public RemoteServiceInfoResponse getRemoteServiceAddress(String diagnose_no) throws HttpException {
		final String key = KeyConstant.remote_service_address;

		String url = getUrlByKey(key);
		params = this.getRequestParams();

		params.put("target_user_id", diagnose_no);

		RemoteServiceInfoResponse returnData = null;
		// The signature is computed from the same params that are sent, so every parameter must be
		// added before this call.
		String json = httpManager.get(getSignUrl(url, params), params);
		if (json != null) {
			returnData = jsonToBean(json,
					RemoteServiceInfoResponse.class);
		}
		// Logs the raw reply, including a null one.
		NLog.d("Sanda", "json=" + json);
		return returnData;
	}

}
