/*
 * Client for the shop's order and payment services. Its synchronous methods build SOAP requests
 * through the BaseDfpvAction helpers, call the user order service and return the parsed bean, or
 * null when an IO, XML or RequestException is caught. The pay-QR, soft-configuration and
 * replay-list methods instead hand a url, the stored token and parameter maps to
 * ObservableOnSubscribe classes. Those classes reuse this instance's OkHttpClient and the static
 * buildSignedUrl. The SOAP methods block the calling thread until the reply is parsed.
 */
package com.renvenix.x431pro.module.upgrade.remote;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.common.config.PrefKeys;
import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.framework.network.http.RequestParams;
import com.renvenix.x431pro.utils.SignUtils;
import com.renvenix.common.utils.locale.LanguageConstants;
import com.renvenix.common.utils.locale.LocaleUtils;
import com.renvenix.diagnosemodule.utils.AndroidToLan;
import com.renvenix.golo3.manager.ServiceLocator;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.module.base.BaseDfpvAction;
import com.renvenix.x431pro.module.base.RequestBuilder;
import com.renvenix.x431pro.module.soft.SoftPackageIdsResult;
import com.renvenix.x431pro.module.order.bean.DiagSoftPriceResponse;
import com.renvenix.x431pro.module.order.bean.OrderCreateResponse;
import com.renvenix.x431pro.module.order.bean.OrderSoftState;
import com.renvenix.x431pro.module.upgrade.model.SoftPackageListResponse;
import com.renvenix.x431pro.module.upgrade.model.PackageDetailListResponse;
import com.renvenix.x431pro.module.upgrade.model.PadSoftInfo;
import com.renvenix.x431pro.module.upgrade.model.UrlResponse;
import com.renvenix.x431pro.module.upgrade.model.UserOrderResponse;

import io.reactivex.Observable;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public final class MycarApiClient extends BaseDfpvAction {
	/**
	 * Shared by every subscriber this class creates, which read it directly through package
	 * access.
	 */
	OkHttpClient okHttpClient;
	public com.lidroid.xutils.HttpUtils httpUtils;

	/**
	 * The OkHttp client gets a 60-second connect timeout; its read and write timeouts keep
	 * OkHttp's defaults.
	 */
	public MycarApiClient(Context context) {
		super(context);
		this.httpUtils = ServiceLocator.getInstance(context).httpUtils;
		if (this.okHttpClient == null)
			this.okHttpClient = new OkHttpClient.Builder().connectTimeout(60L, TimeUnit.SECONDS).build();
	}

	/**
	 * Appends a "sign" parameter, computed from the given parameters and the stored token, to the url.
	 */
	public static String getSignUri(MycarApiClient client, String url, RequestParams params) throws RequestException {
		// Both user_id and token must be stored, or a RequestException is thrown; only the token
		// enters the signature.
		StringBuilder builder = new StringBuilder(url);
		RequestParams signParams = new RequestParams();
		String userId = PreferenceHelper.getInstance(client.context).getString("user_id");
		String token = PreferenceHelper.getInstance(client.context).getString("token");
		if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(token)) {
			throw new RequestException("PincarAction getSignUri method IllegalArgumentException.");
		}
		// The sign covers the params' query string with the token appended. The returned url
		// carries only sign, so for url u it is u?sign=<digest>, and the params themselves are not
		// added here.
		signParams.put("sign", SignUtils.sign(params.getParamString() + token));
		return builder.append("?").append(signParams.getParamString()).toString();
	}

	/** base + path + "?" + the parameters, signed over the sign parameters and the token. */
	static String buildSignedUrl(String base, String token, String path, java.util.Map<String, String> params,
			java.util.Map<String, String> signParams) {
		// Query entries follow the iteration order of params, which for a HashMap is unspecified,
		// and sign is put in after them. In getPayQrCode, cc is sent but left out of the signed
		// map, so a different cc gives the same sign.
		RequestParams query = new RequestParams();
		for (java.util.Map.Entry<String, String> entry : params.entrySet()) {
			query.put(entry.getKey(), entry.getValue());
		}
		query.put("sign", SignUtils.sign(token, signParams));
		return base + path + "?" + query.getParamString();
	}

	public static String getBaseUrl() {
		// The trailing slash lets SOAP paths such as services/userOrderService?wsdl be appended
		// directly. The subscribers use shopUrl without it because their paths begin with a slash.
		return shopUrl() + "/";
	}

	/** The shop's address: the maker's server that the setting server.base names. */
	static String shopUrl() {
		// Read from the JVM system properties on each call, falling back to a fixed address when
		// server.base is unset.
		return System.getProperty("server.base", "https://shop.example");
	}

	public final DiagSoftPriceResponse getDiagSoftPrice(String softId) {
		try {
			// Chinese locales are split by country: TW and HK choose their own constants and every
			// other country the simplified one. Any other language is passed to getLanId as its
			// plain language string, so fr becomes getLanId("fr").
			String lanId = LocaleUtils.getLanId(LocaleUtils.getLanguage().equalsIgnoreCase("zh") ? (LocaleUtils.getCountry().equalsIgnoreCase("TW") ? LanguageConstants.ZH_TW : LocaleUtils.getCountry().equalsIgnoreCase("HK") ? LanguageConstants.ZH_HK : LanguageConstants.ZH_CN) : LocaleUtils.getLanguage());
			RequestBuilder requestBuilder = createRequest("getDiagSoftPrice");
			requestBuilder.addParam("softId", softId);
			requestBuilder.addParam("lanId", lanId);
			// Unlike most order methods, this one ignores the configured service url and always
			// uses the base url.
			HttpTransportSE transport = createTransport(getBaseUrl() + "services/userOrderService?wsdl");
			SoapSerializationEnvelope envelope = createEnvelope(signRequest(requestBuilder), requestBuilder);
			transport.call("", envelope);
			// The result is read from the diagSoftPriceList key. A caught IO, XML or
			// RequestException yields null, while other exceptions propagate.
			return parseResultByKey(DiagSoftPriceResponse.class, envelope, "diagSoftPriceList");
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return null;
	}

	public final OrderCreateResponse createPackageOrder(String packageId, String serialNo) {
		try {

			// A configured service url wins; an empty or missing value falls back to the base
			// url's userOrderService.
			String serviceUrl = getConfigUrl(PrefKeys.USER_ORDER_SERVICE_URL);
			if (TextUtils.isEmpty(serviceUrl))
				serviceUrl = getBaseUrl() + "services/userOrderService?wsdl";

			RequestBuilder requestBuilder = createRequest("createDiagSoftOrder");
			SoapObject orderInfo = new SoapObject();

			// The signed text holds the same values in the same order as the properties: buyType
			// 0, language id, serialNo, packageId. For serialNo S1, packageId P1 and language id L
			// it is "0" + L + "S1P1".
			StringBuffer signBuffer = new StringBuffer();
			orderInfo.addProperty("buyType", Integer.valueOf(0));
			signBuffer.append(0);

			orderInfo.addProperty("lanId", Integer.valueOf(AndroidToLan.getLanId(LocaleUtils.getCurrentLanguage())));
			signBuffer.append(AndroidToLan.getLanId(LocaleUtils.getCurrentLanguage()));

			orderInfo.addProperty("serialNo", serialNo);
			signBuffer.append(serialNo);

			orderInfo.addProperty("packageId", packageId);
			signBuffer.append(packageId);

			requestBuilder.addParam("packageOrderDTO", orderInfo);

			HttpTransportSE transport = createTransport(serviceUrl);
			// The envelope is signed from the concatenated text through signContent, whereas the
			// other SOAP calls pass the builder to signRequest.
			SoapSerializationEnvelope envelope = createEnvelope(signContent(signBuffer.toString()), requestBuilder);
			transport.call("", envelope);

			OrderCreateResponse orderCreateResponse = parseResponse(OrderCreateResponse.class, envelope);
			return orderCreateResponse;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return null;
	}

	public final OrderCreateResponse createSoftOrder(String serialNo, List<PadSoftInfo> softInfoList) {

		try {

			String serviceUrl = getConfigUrl(PrefKeys.USER_ORDER_SERVICE_URL);
			if (TextUtils.isEmpty(serviceUrl))
				serviceUrl = getBaseUrl() + "services/userOrderService?wsdl";

			RequestBuilder requestBuilder = createRequest("createDiagSoftOrder");

			SoapObject orderInfo = new SoapObject();
			StringBuffer signBuffer = new StringBuffer();
			BigDecimal totalPrice = BigDecimal.ZERO;
			String currency = "";
			// Each item adds one softOrderList entry and appends its fields to the signed text in
			// property order. An empty list sends no entries, an empty currency and a total of
			// 0.0.
			for (int i = 0; i < softInfoList.size(); i++) {
				PadSoftInfo softInfo = softInfoList.get(i);
				SoapObject softOrder = new SoapObject();
				// softName is sent and signed only when it is not empty, so an absent name adds
				// nothing to either.
				if (!StringUtils.isEmpty(softInfo.getSoftName())) {
					softOrder.addProperty("softName", softInfo.getSoftName());
					signBuffer.append(softInfo.getSoftName());
				}
				softOrder.addProperty("softId", softInfo.getSoftId());
				signBuffer.append(softInfo.getSoftId());
				// only the part after "V" is sent as the version
				String version = softInfo.getVersionNo();
				// V10.25 splits into "" and "10.25" and sends 10.25, while 10.25 without a V
				// splits into one part and is sent unchanged. With several Vs, as in A1V2V3, only
				// the part between the first two, 2, is kept.
				if (!StringUtils.isEmpty(version) && version.split("V").length > 1)
					version = version.split("V")[1];
				if (!StringUtils.isEmpty(version)) {
					softOrder.addProperty("version", version);
					signBuffer.append(version);
				}
				softOrder.addProperty("price", String.valueOf(softInfo.getPrice()));
				signBuffer.append(softInfo.getPrice());

				softOrder.addProperty("currencyId", String.valueOf(softInfo.getCurrencyId()));
				signBuffer.append(softInfo.getCurrencyId());

				softOrder.addProperty("serialNo", serialNo);
				signBuffer.append(serialNo);

				orderInfo.addProperty("softOrderList", softOrder);
				// Overwritten for each item, so the order-level currencyId is the last item's.
				currency = String.valueOf(softInfo.getCurrencyId());
				// The total is a decimal sum, and its text has Java's double form: prices 10 and 5
				// give "15.0".
				totalPrice = totalPrice.add(BigDecimal.valueOf(softInfo.getPrice()));
			}
			orderInfo.addProperty("buyType", Integer.valueOf(0));
			signBuffer.append(0);

			orderInfo.addProperty("currencyId", currency);
			signBuffer.append(currency);

			// The same doubleValue text is both sent and signed, so the two always match.
			orderInfo.addProperty("totalPrice", String.valueOf(totalPrice.doubleValue()));
			signBuffer.append(String.valueOf(totalPrice.doubleValue()));

			orderInfo.addProperty("serialNo", serialNo);
			signBuffer.append(serialNo);

			requestBuilder.addParam("orderInfoDTO", orderInfo);

			HttpTransportSE transport = createTransport(serviceUrl);
			SoapSerializationEnvelope envelope = createEnvelope(signContent(signBuffer.toString()), requestBuilder);
			transport.call("", envelope);

			OrderCreateResponse orderCreateResponse = parseResponse(OrderCreateResponse.class, envelope);
			return orderCreateResponse;

		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return null;
	}

	public final OrderSoftState getDiagSoftState(String serialNo, String softPackageId) {
		try {

			RequestBuilder requestBuilder = createRequest("getDiagSoftState");
			requestBuilder.addParam("serialNo", serialNo);
			requestBuilder.addParam("softPackageId", softPackageId);

			// Always uses the base url's userOrderService, never the configured one.
			HttpTransportSE transport = createTransport(getBaseUrl() + "services/userOrderService?wsdl");
			SoapSerializationEnvelope envelope = createEnvelope(signRequest(requestBuilder), requestBuilder);
			transport.call("", envelope);

			// The whole reply is parsed into OrderSoftState rather than a keyed field; a caught
			// exception gives null.
			OrderSoftState orderSoftState = parseResponse(OrderSoftState.class, envelope);
			return orderSoftState;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return null;
	}

	public final SoftPackageListResponse getSoftPackageBaseInfo(String serialNo) {
		try {
			String serviceUrl = getConfigUrl(PrefKeys.USER_ORDER_SERVICE_URL);
			if (TextUtils.isEmpty(serviceUrl))
				serviceUrl = getBaseUrl() + "services/userOrderService?wsdl";

			RequestBuilder requestBuilder = createRequest("getSoftPackageBaseInfo");
			requestBuilder.addParam("serialNo", serialNo);
			requestBuilder.addParam("lanId", Integer.valueOf(AndroidToLan.getLanId(LocaleUtils.getCurrentLanguage())));
			HttpTransportSE transport = createTransport(serviceUrl);
			SoapSerializationEnvelope envelope = createEnvelope(signRequest(requestBuilder), requestBuilder);
			transport.call("", envelope);
			return parseResultByKey(SoftPackageListResponse.class, envelope, "softPackageBaseList");
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return null;
	}


	public final PackageDetailListResponse getSoftPackageDetailInfo(String serialNo,  String packageId) {
		try {

			String serviceUrl = getConfigUrl(PrefKeys.USER_ORDER_SERVICE_URL);
			if (TextUtils.isEmpty(serviceUrl))
				serviceUrl = getBaseUrl() + "services/userOrderService?wsdl";

			RequestBuilder requestBuilder = createRequest("getSoftPackageDetailInfo");
			requestBuilder.addParam("lanId", Integer.valueOf(AndroidToLan.getLanId(LocaleUtils.getCurrentLanguage())));
			requestBuilder.addParam("serialNo", serialNo);
			requestBuilder.addParam("packageId", packageId);
			// clientType is fixed to android and, like the other parameters, is in the builder
			// handed to signRequest.
			requestBuilder.addParam("clientType", "android");
			
			HttpTransportSE transport = createTransport(serviceUrl);
			SoapSerializationEnvelope envelope = createEnvelope(signRequest(requestBuilder), requestBuilder);
			transport.call("", envelope);
			return parseResultByKey(PackageDetailListResponse.class, envelope, "packageDetailList");
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return null;
	}

	public final UserOrderResponse getUserOrder(String orderSn) {
		try {
			String serviceUrl = getConfigUrl(PrefKeys.USER_ORDER_SERVICE_URL);
			if (TextUtils.isEmpty(serviceUrl))
				serviceUrl = getBaseUrl() + "services/userOrderService?wsdl";
			RequestBuilder requestBuilder = createRequest("getUserOrder");
			requestBuilder.addParam("orderSn", orderSn);
			HttpTransportSE transport = createTransport(serviceUrl);
			SoapSerializationEnvelope envelope = createEnvelope(signRequest(requestBuilder), requestBuilder);
			transport.call("", envelope);
			// Reads userOrderDTO for the given order number; any of the three handled exception
			// types gives null.
			return parseResultByKey(UserOrderResponse.class, envelope, "userOrderDTO");
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getPaypalUrl(String orderSn) throws RequestException {
		// A null or empty orderSn gives an empty string; otherwise the order number is appended as
		// given to the PayPal entry path under the base url.
		return TextUtils.isEmpty(orderSn) ? "" : getBaseUrl() + "pad/paypal/enterPaypalForLaunch.action?landingpage=Login&orderSn=" + orderSn;
	}

	public final String getAitServerUrl() {
		String serverUrl = "";
		try {
			// A RequestException is printed and the fixed default below is used, just as for an
			// empty config value.
			serverUrl = getConfigUrl("ait_golo365");
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return TextUtils.isEmpty(serverUrl) ? "http://service.example" : serverUrl;
	}


	/**
	 * 获取支付二维码
	 */
	public final Observable<UrlResponse> getPayQrCode(String orderSn, String cc, String method) {
		// All three values are sent, but only orderSn and method are signed. Each subscription to
		// the returned Observable hands the same PayOrderSubscriber a new emitter.
		HashMap<String, String> params = new HashMap();
		params.put("orderSn", orderSn);
		params.put("cc", cc);
		params.put("method", method);
		// The token is read when the Observable is built, not at subscription, so a token stored
		// in between is not used.
		String token = PreferenceHelper.getInstance(this.context).getString("token");
		HashMap<String, String> signParams = new HashMap();
		signParams.put("orderSn", orderSn);
		signParams.put("method", method);
		return Observable.create(new PayOrderSubscriber(this, shopUrl(), token, params, signParams));

	}
	
	/**
	 * 获取支付宝支付二维码
	 */
	public final Observable<UrlResponse> getWechatPayQrCode(String orderSn, String cc, String method) {
		HashMap<String, String> params = new HashMap();
		params.put("orderSn", orderSn);
		params.put("cc", cc);
		params.put("method", method);
		String token = PreferenceHelper.getInstance(this.context).getString("token");
		HashMap<String, String> signParams = new HashMap();
		signParams.put("orderSn", orderSn);
		signParams.put("method", method);
		// Same parameters and signing as getPayQrCode, but the request goes through
		// AlipayQrSubscriber to /rest/alipay/pay_mycar.
		return Observable.create(new AlipayQrSubscriber(this, shopUrl(), token, params, signParams));
	}

	/** The product's soft configuration; its pdt_category is stored under "pdt_category" + serialNo. */
	public final SoftConfSubscriber softConfSubscriber(String serialNo) {
		HashMap<String, String> params = new HashMap();
		params.put("serialNo", serialNo);
		String token = PreferenceHelper.getInstance(this.context).getString("token");
		// One map serves as both the query and the sign parameters, so serialNo is sent and
		// signed. serialNo is also passed on as the suffix of the preference key. The method
		// returns the subscriber itself, not an Observable.
		return new SoftConfSubscriber(this, shopUrl(), token, params, params, serialNo);
	}

	public final Observable<SoftPackageIdsResult> getDiagVideoExistList() {
		String url = "";
		try {
			// Any exception from the config lookup is swallowed, and either an empty value or a
			// failure selects the fixed playback list address.
			url = getConfigUrl("diag_replay_soft_id_list_url");
		} catch (Exception e) {
			// the default address below is used instead
		}
		String listUrl = TextUtils.isEmpty(url) ? "http://test.example/LearningMachine/Playback/getPlaybacksuppotSoftwareIdList" : url;
		return Observable.create(new DiagVideoExistSubscriber(this, listUrl));
	}
}
