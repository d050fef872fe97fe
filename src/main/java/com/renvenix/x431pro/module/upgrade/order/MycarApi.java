/*
 * Client for the store's order and payment services, built on BaseApi. Its SOAP methods build a
 * request with createRequest, add properties, compute a sign, wrap both in an envelope, call the
 * transport and parse the reply into a response model. They return null when an IOException,
 * XmlPullParserException or RequestException occurs. The pay and replay methods instead return
 * cold RxJava Observables whose Subscribe classes make REST calls through the httpClient field.
 * Service URLs come from getServiceUrl with fixed fallbacks, or from the server.base system
 * property.
 */
package com.renvenix.x431pro.module.upgrade.order;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.diagnosemodule.utils.AndroidToLan;
import com.renvenix.framework.common.AppConstants;
import com.renvenix.common.config.PreferenceManager;
import com.renvenix.framework.network.http.HttpParams;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.framework.utils.Digest;
import com.renvenix.common.util.locale.CountryUtils;
import com.renvenix.framework.utils.language.RegionCodes;
import com.renvenix.golo3.manager.GoloManager;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.module.base.BaseApi;
import com.renvenix.x431pro.module.base.ServiceRequest;
import com.renvenix.x431pro.module.order.bean.DiagSoftPriceResponse;
import com.renvenix.x431pro.module.pay.model.DiagSoftStateResponse;
import com.renvenix.x431pro.module.pay.model.SoftOrderResponse;
import com.renvenix.x431pro.module.upgrade.model.PackageDetailListResponse;
import com.renvenix.x431pro.module.upgrade.model.SoftMaxVersionByName;
import com.renvenix.x431pro.module.upgrade.model.SoftPackageListResponse;
import com.renvenix.x431pro.module.upgrade.model.UserOrderResponse;

import io.reactivex.Observable;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.xmlpull.v1.XmlPullParserException;

/**
 * My car api
 */
public final class MycarApi extends BaseApi {
    /**
     * Database handle taken from the GoloManager singleton for this context.
     */
    public com.lidroid.xutils.a_2 dbManager;
    /**
     * Package-private so the Subscribe classes in this package can run their OkHttp calls on it.
     * Each MycarApi builds one client with a 60 second connect timeout and OkHttp's default other
     * timeouts.
     */
    OkHttpClient httpClient;

    public MycarApi(Context context) {
        super(context);
        dbManager = GoloManager.getInstance(context).db;
        if (httpClient == null) {
            httpClient = new OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS).build();
        }
    }

    /**
     * Builds the signed URI: the sign is computed from the given parameters and the user's token.
     *
     * @param action The base URI of this HTTP request.
     * @param params The HTTP parameters.
     * @return The final URI with the sign appended.
     * @throws RequestException Thrown if the user id or the token is missing.
     */
    String buildSignedUri(String action, HttpParams params) throws RequestException {
        StringBuilder sbBuilder = new StringBuilder(action);
        HttpParams httpParams = new HttpParams();

        String userId = PreferenceManager.getInstance(context).get("user_id");
        String userToken = PreferenceManager.getInstance(context).get("token");

        // The user id is only checked here; it does not enter the sign.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(userToken)) {
            throw new RequestException("PincarAction getSignUri method IllegalArgumentException.");
        }

        // The hashed text is the param string with the token appended, with no separator between
        // them.
        String signData = params.getParamString() + userToken;
        httpParams.put("sign", Digest.hash(signData));

        return sbBuilder.append("?").append(httpParams.getParamString()).toString();
    }

    public static String getBaseUrl() {
        // Reads the server.base system property, falling back to the default host, and adds a
        // trailing slash so callers can append paths such as "services/..." without one.
        // getHostUrl returns the same value without the slash.
        return System.getProperty("server.base", "https://store.example") + "/";
    }

    public static String getPaypalPayUrl(String orderSn) throws RequestException {
        // An empty or null orderSn gives an empty string rather than a URL.
        if (TextUtils.isEmpty(orderSn)) {
            return "";
        }
        // getHostUrl has no trailing slash, so the path starts with one. orderSn is appended as
        // is, without URL encoding.
        return getHostUrl() + "/pad/paypal/enterPaypal.action?landingpage=Login&orderSn=" + orderSn;
    }

    /**
     * Gets host url.
     *
     * @return the host url
     */
    public static String getHostUrl() {
        return System.getProperty("server.base", "https://store.example");
    }

    /**
     * 获取诊断软件价格列表
     */
    public final DiagSoftPriceResponse getDiagSoftPriceList(String versionNo) {
        try {
            // Chinese locales map to a region code by country: TW gives ZH_TW, HK gives ZH_HK, and
            // any other country gives ZH_CN. Other languages pass their language code unchanged.
            // For zh-HK the chain yields RegionCodes.ZH_HK, which convertLanguage then maps.
            String lanID = CountryUtils.getLanguage().equalsIgnoreCase("zh") ? (CountryUtils.getCountry().equalsIgnoreCase("TW") ? RegionCodes.ZH_TW : (CountryUtils
                    .getCountry().equalsIgnoreCase("HK") ? RegionCodes.ZH_HK : RegionCodes.ZH_CN)) : CountryUtils.getLanguage();
            lanID = CountryUtils.convertLanguage(lanID);
            ServiceRequest call = createRequest("getDiagSoftPrice");
            call.addProperty("softId", versionNo);
            call.addProperty("lanId", lanID);
            org.ksoap2.transport.HttpTransportSE ht = createTransport(getBaseUrl() + "services/userOrderService?wsdl");

            // The sign is computed from the request after softId and lanId are set.
            String sign = createSign(call);

            org.ksoap2.serialization.SoapSerializationEnvelope envelope = createEnvelope(sign, call);

            ht.call("", envelope);
            // 解析数据
            return parseResponse(DiagSoftPriceResponse.class, envelope, "diagSoftPriceList");
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (RequestException e) {
            e.printStackTrace();
        }
        // Null is returned for any of the three caught failures; other runtime exceptions reach
        // the caller.
        return null;
    }

    /**
     * 单个软件包购买
     */
    public final SoftOrderResponse createSoftOrder(String packageId, String serialNo) {
        try {
            // A non-empty URL from getServiceUrl is used, and the fixed userOrderService address
            // only when it is empty. A RequestException from getServiceUrl lands in the catch and
            // gives a null result.
            String url = getServiceUrl(AppConstants.USER_ORDER_SERVICE);
            if (TextUtils.isEmpty(url)) {
                url = "https://store.example/services/userOrderService?wsdl";
            }
            ServiceRequest call = createRequest("createDiagSoftOrder");
            org.ksoap2.serialization.SoapObject packageOrderDto = new org.ksoap2.serialization.SoapObject();
            // sb collects the sign text: each DTO value is appended in the same order it is added,
            // namely buyType 0, lanId, serialNo and packageId. With serialNo "S1" and packageId
            // "P1" the text is "0", the lanId, "S1" and "P1" joined with no separators. Adding a
            // property without appending it, or changing the order, changes the sign.
            StringBuffer sb = new StringBuffer();
            packageOrderDto.addProperty("buyType", Integer.valueOf(0));
            sb.append(0);
            packageOrderDto.addProperty("lanId", AndroidToLan.getLanId(CountryUtils.getLocaleName()));
            sb.append(AndroidToLan.getLanId(CountryUtils.getLocaleName()));
            packageOrderDto.addProperty("serialNo", serialNo);
            sb.append(serialNo);
            packageOrderDto.addProperty("packageId", packageId);
            sb.append(packageId);
            call.addProperty("packageOrderDTO", packageOrderDto);
            org.ksoap2.transport.HttpTransportSE ht = createTransport(url);
            // This order uses createMycarSign over sb rather than createSign over the request.
            String mycarSign = createMycarSign(sb.toString());
            org.ksoap2.serialization.SoapSerializationEnvelope envelope = createEnvelope(mycarSign, call);
            ht.call("", envelope);
            // parseEnvelope is used here with no result key, unlike the list queries, which pass
            // one to parseResponse.
            return parseEnvelope(SoftOrderResponse.class, envelope);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (RequestException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 多个软件包购买接口
     */
    public final SoftOrderResponse createMultiSoftOrder(String serialNo, List<SoftMaxVersionByName> softMaxVersions) {
        try {
            String url = getServiceUrl(AppConstants.USER_ORDER_SERVICE);
            if (TextUtils.isEmpty(url)) {
                url = "https://store.example/services/userOrderService?wsdl";
            }
            ServiceRequest call = createRequest("createDiagSoftOrder");
            org.ksoap2.serialization.SoapObject packageOrderDto = new org.ksoap2.serialization.SoapObject();
            StringBuffer sb = new StringBuffer();
            // Loop state: currencyId ends as the last item's currency and is reused for the whole
            // order. With an empty list it stays "" and totalPrice stays zero, which gives "0.0".
            BigDecimal totalPrice = BigDecimal.ZERO;
            String currencyId = "";
            String softName = "";
            String softId = "";
            String versionNo = "";
            String price = "";
            for (int i = 0; i < softMaxVersions.size(); i++) {
                SoftMaxVersionByName software = softMaxVersions.get(i);
                org.ksoap2.serialization.SoapObject softOrderDto = new org.ksoap2.serialization.SoapObject();
                softName = software.getSoftName();
                // For each item the sign text gets softName only when it is non-empty, then
                // softId, version, price, currencyId and serialNo, in the order they are added to
                // softOrderDto.
                if (!StringUtils.isEmpty(softName)) {
                    softOrderDto.addProperty("softName", softName);
                    sb.append(softName);
                }
                softId = software.getSoftId();
                softOrderDto.addProperty("softId", softId);
                sb.append(softId);
                versionNo = software.getVersionNo();
                if (!StringUtils.isEmpty(versionNo)) {
                    // The version keeps the text after the first "V". "V10.2" splits into "" and
                    // "10.2", giving "10.2"; "10.2" has no V and stays as is; "V1.0V2" gives
                    // "1.0".
                    if (versionNo.split("V").length > 1) {
                        versionNo = versionNo.split("V")[1];
                    }
                }
                // An empty version is neither sent nor signed.
                if (!StringUtils.isEmpty(versionNo)) {
                    softOrderDto.addProperty("version", versionNo);
                    sb.append(versionNo);
                }
                // new BigDecimal below throws NumberFormatException for a price text it cannot
                // parse. That type is not caught here, so it reaches the caller.
                price = String.valueOf(software.getPrice());
                softOrderDto.addProperty("price", price);
                sb.append(price);
                currencyId = String.valueOf(software.getCurrencyId());
                softOrderDto.addProperty("currencyId", currencyId);
                sb.append(currencyId);
                softOrderDto.addProperty("serialNo", serialNo);
                sb.append(serialNo);
                // Each item adds another softOrderList entry under the same name.
                packageOrderDto.addProperty("softOrderList", softOrderDto);
                // The total is a decimal sum of the price texts, and the String.valueOf text of its
                // double value enters the sign. For example, prices 10.0 and 20.5 give "30.5".
                totalPrice = totalPrice.add(new BigDecimal(price));
            }
            // The order-level fields follow all items in the sign text: buyType 0, currencyId, the
            // total and serialNo.
            packageOrderDto.addProperty("buyType", Integer.valueOf(0));
            sb.append(0);
            packageOrderDto.addProperty("currencyId", currencyId);
            sb.append(currencyId);
            packageOrderDto.addProperty("totalPrice", String.valueOf(totalPrice.doubleValue()));
            sb.append(String.valueOf(totalPrice.doubleValue()));
            packageOrderDto.addProperty("serialNo", serialNo);
            sb.append(serialNo);
            // The DTO is sent as orderInfoDTO, where the single-package order uses
            // packageOrderDTO, although both call createDiagSoftOrder.
            call.addProperty("orderInfoDTO", packageOrderDto);
            org.ksoap2.transport.HttpTransportSE ht = createTransport(url);
            String mycarSign = createMycarSign(sb.toString());
            org.ksoap2.serialization.SoapSerializationEnvelope envelope = createEnvelope(mycarSign, call);
            ht.call("", envelope);
            return parseEnvelope(SoftOrderResponse.class, envelope);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (RequestException e) {
            e.printStackTrace();
        }
        return null;
    }

    public final Observable createWechatPayObservable(String orderSn, String cc, String method) {
        // cc goes into the params map but not the header map, which carries only orderSn and
        // method.
        Map param = new HashMap();
        param.put("orderSn", orderSn);
        param.put("cc", cc);
        param.put("method", method);
        String token = PreferenceManager.getInstance(context).get("token");
        Map headerMap = new HashMap();
        headerMap.put("orderSn", orderSn);
        headerMap.put("method", method);
        // Observable.create defers the work: nothing is requested until subscription, and each
        // subscription repeats the payment request with the token read here.
        return Observable.create(new WechatPaySubscribe(this, getHostUrl(), token, param, headerMap));
    }

    /**
     * 获取诊断软件的状态认证和升级情况
     */
    public final DiagSoftStateResponse getDiagSoftState(String serialNo, String softMaxVersions) {
        try {
            ServiceRequest call = createRequest("getDiagSoftState");
            call.addProperty("serialNo", serialNo);
            // The softMaxVersions argument is sent as the softPackageId property.
            call.addProperty("softPackageId", softMaxVersions);
            org.ksoap2.transport.HttpTransportSE ht = createTransport(getBaseUrl() + "services/userOrderService?wsdl");

            // The sign is computed after serialNo and softPackageId are set.
            String sign = createSign(call);

            org.ksoap2.serialization.SoapSerializationEnvelope envelope = createEnvelope(sign, call);

            ht.call("", envelope);
            // 解析数据
            return parseEnvelope(DiagSoftStateResponse.class, envelope);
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
            String url = getServiceUrl(AppConstants.USER_ORDER_SERVICE);
            if (TextUtils.isEmpty(url)) {
                url = "https://store.example/services/userOrderService?wsdl";
            }
            ServiceRequest call = createRequest("getSoftPackageBaseInfo");
            call.addProperty("serialNo", serialNo);
            // lanId comes from the locale name through AndroidToLan, unlike getDiagSoftPriceList,
            // which derives it from language and country.
            call.addProperty("lanId", AndroidToLan.getLanId(CountryUtils.getLocaleName()));
            org.ksoap2.transport.HttpTransportSE ht = createTransport(url);

            String sign = createSign(call);

            org.ksoap2.serialization.SoapSerializationEnvelope envelope = createEnvelope(sign, call);

            ht.call("", envelope);
            // 解析数据
            return parseResponse(SoftPackageListResponse.class, envelope, "softPackageBaseList");
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (RequestException e) {
            e.printStackTrace();
        }
        return null;
    }

    public final Observable getReplaySoftIdList() {
        String url = "";
        try {
            // Any exception here, not only RequestException, is swallowed and leads to the
            // fallback replay URL.
            url = getServiceUrl("diag_replay_soft_id_list_url");
        } catch (Exception e) {
            // fall back to the default url below
        }
        if (TextUtils.isEmpty(url)) {
            url = "http://replay-test.example/LearningMachine/Playback/getPlaybacksuppotSoftwareIdList";
        }
        // The returned Observable is cold, so each subscription fetches the list again.
        return Observable.create(new DiagVideoExistSubscribe(MycarApi.this, url));
    }

    public final Observable createAlipayPayObservable(String orderSn, String cc, String method) {
        Map param = new HashMap();
        param.put("orderSn", orderSn);
        param.put("cc", cc);
        param.put("method", method);
        String token = PreferenceManager.getInstance(context).get("token");
        Map headerMap = new HashMap();
        headerMap.put("orderSn", orderSn);
        headerMap.put("method", method);
        // The request has the same shape as in createWechatPayObservable; only the Subscribe class
        // differs, and with it the REST path and the reply fields.
        return Observable.create(new AlipayPaySubscribe(this, getHostUrl(), token, param, headerMap));
    }

    public final PackageDetailListResponse getSoftPackageDetailInfo(String serialNo, String softPackageId) {
        try {
            String url = getServiceUrl(AppConstants.USER_ORDER_SERVICE);
            if (TextUtils.isEmpty(url)) {
                url = "https://store.example/services/userOrderService?wsdl";
            }
            ServiceRequest call = createRequest("getSoftPackageDetailInfo");
            call.addProperty("lanId", AndroidToLan.getLanId(CountryUtils.getLocaleName()));
            call.addProperty("serialNo", serialNo);
            call.addProperty("packageId", softPackageId);
            // clientType is fixed to android and is set before createSign is called, like the
            // other three properties.
            call.addProperty("clientType", "android");
            org.ksoap2.transport.HttpTransportSE ht = createTransport(url);
            String sign = createSign(call);
            org.ksoap2.serialization.SoapSerializationEnvelope envelope = createEnvelope(sign, call);

            ht.call("", envelope);
            // 解析数据
            return parseResponse(PackageDetailListResponse.class, envelope, "packageDetailList");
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
            String url = getServiceUrl(AppConstants.USER_ORDER_SERVICE);
            if (TextUtils.isEmpty(url)) {
                url = "https://store.example/services/userOrderService?wsdl";
            }
            ServiceRequest call = createRequest("getUserOrder");
            call.addProperty("orderSn", orderSn);
            org.ksoap2.transport.HttpTransportSE ht = createTransport(url);
            String sign = createSign(call);
            org.ksoap2.serialization.SoapSerializationEnvelope envelope = createEnvelope(sign, call);
            ht.call("", envelope);
            return parseResponse(UserOrderResponse.class, envelope, "userOrderDTO");
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (RequestException e) {
            e.printStackTrace();
        }
        return null;
    }

    public final String getAitUrl() {
        String url = "";
        try {
            // Only RequestException is caught here; an empty or failed lookup yields the fixed
            // learning host.
            url = getServiceUrl("ait_golo365");
        } catch (RequestException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(url)) {
            url = "http://learning.example";
        }
        return url;
    }
}
