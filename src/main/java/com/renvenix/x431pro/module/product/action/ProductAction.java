/*
 * Posts product_types, together with the base request parameters, to the address configured under
 * product_service.query_by_type. It parses the JSON answer into RegisteredProductsResponse.
 */
package com.renvenix.x431pro.module.product.action;

import android.content.Context;

import com.google.gson.Gson;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.network.http.RequestParams;
import com.renvenix.x431pro.module.base.BaseAction;
import com.renvenix.x431pro.module.user.dto.RegisteredProductsResponse;

/** The product service: the signed-in user's products of the given product types. */
public class ProductAction extends BaseAction {

	public ProductAction(Context context) {
		super(context);
	}

	public RegisteredProductsResponse queryProductsByType(String productTypes) throws HttpException {
		RequestParams params = getRequestParams();
		params.put("product_types", productTypes);
		String json = httpManager.post(getUrlByKey("product_service.query_by_type"), params);
		// A null body gives null with no parse; Gson also returns null for an empty body, so
		// callers must check for null either way.
		return json == null ? null : new Gson().fromJson(json, RegisteredProductsResponse.class);
	}
}
