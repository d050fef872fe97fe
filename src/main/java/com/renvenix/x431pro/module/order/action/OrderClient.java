/*
 * Talks to the shop server in two ways. Most methods go through order or bill, which pick a
 * service address, turn name-value pairs into a SOAP request under one namespace, and pass it to
 * call. call sends the request, flattens the answer into nested maps with toMap, and lets Gson
 * turn that tree into the asked response type. The QR code methods use action instead: a plain GET
 * on the base address whose JSON body Gson parses directly. Only the Context is kept, to read
 * stored service addresses.
 */
package com.renvenix.x431pro.module.order.action;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.x431pro.module.base.BaseResponse;
import com.renvenix.x431pro.module.base.CancelOrderResponse;
import com.renvenix.x431pro.module.base.CloudResponse;
import com.renvenix.x431pro.module.base.CommonResponse;
import com.renvenix.x431pro.module.base.RequestBuilder;
import com.renvenix.x431pro.module.order.bean.InvoiceListResponse;
import com.renvenix.x431pro.module.order.bean.OrderCreateResponse;
import com.renvenix.x431pro.module.order.bean.OrderListResponse;
import com.renvenix.x431pro.module.order.bean.OrderQueryResult;
import com.renvenix.x431pro.module.order.bean.OrderResponse;
import com.renvenix.x431pro.module.order.bean.PayDataResponse;
import com.renvenix.x431pro.module.order.bean.PayUrlResponse;
import com.renvenix.x431pro.module.order.bean.ProductInfo;
import com.renvenix.x431pro.module.order.bean.ShippingAddressResponse;
import com.renvenix.x431pro.module.order.bean.SnInfo;
import com.renvenix.x431pro.module.order.bean.ValueAddedBillResponse;

import org.apache.http.message.BasicNameValuePair;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Client of the order, payment and invoice services (SOAP), and of the payment QR code actions (JSON). */
public class OrderClient {
	/**
	 * Namespace of every SOAP request that createRequest builds.
	 */
	private static final String NAMESPACE = "http://www.x431.com";
	/**
	 * One Gson shared by all instances and static methods; Gson is thread-safe and keeps no
	 * per-call state.
	 */
	private static final Gson GSON = new Gson();
	private final Context context;

	public OrderClient(Context context) {
		this.context = context;
	}

	/**
	 * Reads the system property server.base when set, else a built-in address, and always adds a
	 * trailing slash so that paths such as services/...?wsdl can be appended directly.
	 */
	public static String getBaseUrl() {
		return System.getProperty("server.base", "https://shop.example") + "/";
	}

	/** The address stored under key in the server's URL table; empty when there is none. */
	public String getServiceUrl(String key) {
		return PreferenceHelper.getInstance(context).getString(key, "");
	}

	public static RequestBuilder createRequest(String operation) {
		return new RequestBuilder(NAMESPACE, operation);
	}

	/**
	 * SOAP 1.1 envelope with the request as its outgoing body; call later reads the answer from
	 * this same envelope.
	 */
	public SoapSerializationEnvelope createEnvelope(SoapObject request) {
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = request;
		return envelope;
	}

	/**
	 * Parses the answer of an envelope built by the caller into a CommonResponse.
	 */
	public CommonResponse sendRequest(String url, SoapObject request, SoapSerializationEnvelope envelope) throws RequestException {
		return call(url, envelope, CommonResponse.class);
	}

	/** url with the pairs appended as its query. */
	public static String buildUrl(String url, List<BasicNameValuePair> params) throws RequestException {
		// TextUtils.isEmpty also catches null, so a null url fails here before parsing.
		if (TextUtils.isEmpty(url)) {
			throw new RequestException("no url");
		}
		HttpUrl parsed = HttpUrl.parse(url);
		// HttpUrl.parse gives null for text that is not an http or https URL.
		if (parsed == null) {
			throw new RequestException("bad url: " + url);
		}
		HttpUrl.Builder builder = parsed.newBuilder();
		// Pairs are appended in list order after any query the url already has, each name and
		// value percent-encoded; for example, a query a=1 plus the pair b and "x y" ends as
		// a=1&b=x%20y.
		for (BasicNameValuePair pair : params) {
			builder.addQueryParameter(pair.getName(), pair.getValue());
		}
		return builder.build().toString();
	}

	public ProductInfo getProductInfo(String serialNo) throws RequestException {
		// Every order operation goes to userOrderService; the trailing arguments alternate, name
		// first, then value.
		return order("getRenewProduct", ProductInfo.class, "serialNo", serialNo);
	}

	public ProductInfo queryProductInfo(String serialNo) throws RequestException {
		// Same request as getProductInfo.
		return getProductInfo(serialNo);
	}

	public OrderCreateResponse createOrder(String serialNo) throws RequestException {
		return order("createRenewOrder", OrderCreateResponse.class, "serialNo", serialNo);
	}

	public OrderCreateResponse createOrder(String serialNo, String lanId) throws RequestException {
		// When lanId is null, soap leaves it out, so the request matches the one-argument form.
		return order("createRenewOrder", OrderCreateResponse.class, "serialNo", serialNo, "lanId", lanId);
	}

	public SnInfo querySnInfo(String serialNo) throws RequestException {
		return order("querySnInfo", SnInfo.class, "serialNo", serialNo);
	}

	/** The web page that takes the PayPal payment of the order. */
	public String queryOrderNumber(String orderId) {
		// Built locally with no network call; orderId is appended as given.
		return getBaseUrl() + "pay/paypal?orderId=" + orderId;
	}

	public CloudResponse getPriceList(String serialNo) throws RequestException {
		// Same call as getProductInfo, returned under its CloudResponse supertype.
		return getProductInfo(serialNo);
	}

	public OrderListResponse getOrderList(String userId, String serialNo) throws RequestException {
		// Same request as queryOrderList.
		return queryOrderList(userId, serialNo);
	}

	public OrderListResponse queryOrderList(String userId, String serialNo) throws RequestException {
		return order("getOrderList", OrderListResponse.class, "userId", userId, "serialNo", serialNo);
	}

	public OrderQueryResult queryOrder(String orderSn) throws RequestException {
		return order("getUserOrder", OrderQueryResult.class, "orderSn", orderSn);
	}

	public OrderQueryResult queryOrderByOutTradeNo(String outTradeNo) throws RequestException {
		// Same getUserOrder operation as queryOrder, keyed by outTradeNo instead, such as the
		// trade number in a PayUrlResponse.
		return order("getUserOrder", OrderQueryResult.class, "outTradeNo", outTradeNo);
	}

	public CancelOrderResponse cancelOrder(int orderId) throws RequestException {
		// orderId is sent as its decimal text, so 42 is sent as "42".
		return order("cancelOrder", CancelOrderResponse.class, "orderId", String.valueOf(orderId));
	}

	public CancelOrderResponse deleteOrder(int orderId) throws RequestException {
		// Sends the same cancelOrder operation as cancelOrder.
		return cancelOrder(orderId);
	}

	public PayDataResponse getUnionPayData(String orderSn) throws RequestException {
		return order("getUnionPayData", PayDataResponse.class, "orderSn", orderSn);
	}

	public static OrderResponse getAliPayOrder(String orderSn) throws IOException {
		// Goes through action, not SOAP, so failures surface as IOException rather than
		// RequestException.
		return action("pay.alipay_qrcode", OrderResponse.class, "orderSn", orderSn);
	}

	public static PayUrlResponse getWechatPayUrl(String orderSn) throws IOException {
		return action("pay.wechat_qrcode", PayUrlResponse.class, "orderSn", orderSn);
	}

	public InvoiceListResponse queryNormalBills(String serialNo, String orderSn) throws RequestException {
		// Bill operations go to billService and send the serial number under the property name
		// serailNo.
		return bill("getBillInfo", InvoiceListResponse.class, "serailNo", serialNo, "orderSn", orderSn);
	}

	public ValueAddedBillResponse queryValueAddedBills(String serialNo, String orderSn) throws RequestException {
		return bill("getValueAddedTaxBillInfo", ValueAddedBillResponse.class, "serailNo", serialNo, "orderSn", orderSn);
	}

	public CommonResponse setNormalBillInfo(String serialNo, int billType, String invoiceTitle, String billContent,
			String orderSn, String taxCode) throws RequestException {
		// billType is sent as decimal text; any argument that is null is left out of the request.
		return bill("setBillInfo", CommonResponse.class, "serailNo", serialNo, "billType", String.valueOf(billType),
				"invoiceTitle", invoiceTitle, "billContent", billContent, "orderSn", orderSn, "taxCode", taxCode);
	}

	public ShippingAddressResponse queryBillState(String serialNo, String orderSn) throws RequestException {
		return bill("getBillPostInfo", ShippingAddressResponse.class, "serailNo", serialNo, "orderSn", orderSn);
	}

	private <T extends BaseResponse> T order(String operation, Class<T> type, String... nameValues) throws RequestException {
		// The address is resolved on every call, so a newly stored address takes effect at the
		// next request.
		return soap(serviceUrl("userOrderService", "services/userOrderService?wsdl"), operation, type, nameValues);
	}

	private <T extends BaseResponse> T bill(String operation, Class<T> type, String... nameValues) throws RequestException {
		return soap(serviceUrl("billService", "services/billService?wsdl"), operation, type, nameValues);
	}

	private String serviceUrl(String key, String path) {
		String url = getServiceUrl(key);
		// The stored address wins. When billService has none, for example, the result is
		// getBaseUrl() followed by services/billService?wsdl.
		return TextUtils.isEmpty(url) ? getBaseUrl() + path : url;
	}

	private <T extends BaseResponse> T soap(String url, String operation, Class<T> type, String... nameValues)
			throws RequestException {
		SoapObject request = createRequest(operation);
		// Walks the arguments as name-value pairs. A pair whose value is null is skipped, and a
		// trailing name with no value is ignored because i + 1 must stay in range;
		// "a","1","b",null,"c" adds only a=1.
		for (int i = 0; i + 1 < nameValues.length; i += 2) {
			if (nameValues[i + 1] != null) {
				request.addProperty(nameValues[i], nameValues[i + 1]);
			}
		}
		return call(url, createEnvelope(request), type);
	}

	private <T extends BaseResponse> T call(String url, SoapSerializationEnvelope envelope, Class<T> type)
			throws RequestException {
		try {
			// A fresh transport for each call, sent with an empty SOAP action.
			new HttpTransportSE(url).call("", envelope);
			Object result = envelope.getResponse();
			// An answer that is not a SoapObject, such as a bare primitive or null, becomes an
			// empty map. The result is then a response object with every field at its default
			// instead of null.
			Object tree = result instanceof SoapObject ? toMap((SoapObject) result) : new LinkedHashMap<String, Object>();
			// Going through a JSON tree maps keys to fields by name, and Gson parses text values
			// into numeric fields.
			return GSON.fromJson(GSON.toJsonTree(tree), type);
		} catch (Exception e) {
			throw new RequestException(e);
		}
	}

	/** The fields of a SOAP answer; a name given several times, or ending in "List", becomes a list. */
	@SuppressWarnings("unchecked")
	private static Map<String, Object> toMap(SoapObject object) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		// Nested objects are converted recursively and primitives become their text; any other
		// value is kept as is.
		for (int i = 0; i < object.getPropertyCount(); i++) {
			PropertyInfo info = new PropertyInfo();
			object.getPropertyInfo(i, info);
			Object value = object.getProperty(i);
			value = value instanceof SoapObject ? toMap((SoapObject) value)
					: value instanceof SoapPrimitive ? String.valueOf(((SoapPrimitive) value).getValue()) : value;
			// For example, orderList=A, code=0, orderList=B give orderList [A, B] and code "0". A
			// name seen as item=X and then item=Y turns from X into [X, Y], and a third item is
			// appended to that list.
			Object old = map.get(info.name);
			if (old instanceof List) {
				((List<Object>) old).add(value);
			} else if (old != null || info.name.endsWith("List") || info.name.equals("list")) {
				List<Object> list = new ArrayList<Object>();
				if (old != null) {
					list.add(old);
				}
				list.add(value);
				map.put(info.name, list);
			} else {
				map.put(info.name, value);
			}
		}
		return map;
	}

	private static <T> T action(String action, Class<T> type, String... nameValues) throws IOException {
		// HttpUrl.get throws on an invalid base address instead of returning null.
		HttpUrl.Builder url = HttpUrl.get(getBaseUrl()).newBuilder().addQueryParameter("action", action);
		// Values go to OkHttp unfiltered, unlike in soap; a null value makes OkHttp add the name
		// with no value.
		for (int i = 0; i + 1 < nameValues.length; i += 2) {
			url.addQueryParameter(nameValues[i], nameValues[i + 1]);
		}
		// A new OkHttpClient for each call; execute blocks the calling thread, so this must not
		// run on Android's main thread.
		Response response = new OkHttpClient().newCall(new Request.Builder().url(url.build()).build()).execute();
		try {
			return GSON.fromJson(response.body().string(), type);
		} finally {
			response.close();
		}
	}
}
