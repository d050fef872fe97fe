package com.renvenix.x431pro.module.datastream.action;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.framework.network.http.HttpException;
import com.renvenix.x431pro.module.base.BaseAction;
import com.renvenix.x431pro.module.datastream.model.DataStreamResponse;

/** The data stream samples shared on the server. */
public class DataStreamService extends BaseAction {

	public DataStreamService(Context context) {
		super(context);
	}

	/** One page (from 1, 10 a page) of the samples shared for serialNo, newest first. */
	public DataStreamResponse getSampleList(String serialNo, int page) throws HttpException {
		String url = getUrlByKey("datastream.sample_list");
		params = getRequestParams();
		params.put("serial_no", serialNo);
		params.put("page", String.valueOf(page));
		String json = httpManager.get(getSignUrl(url, params), params);
		return TextUtils.isEmpty(json) ? null : jsonToBean(json, DataStreamResponse.class);
	}
}
