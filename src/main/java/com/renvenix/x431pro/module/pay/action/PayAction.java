/*
 * Runs in-app payment through Google Play billing, Alipay's secure payer, the PayPal library,
 * direct card charging and a browser fallback. Each server step follows one pattern: build a SOAP
 * request named by an operation, add properties, send it to a URL looked up by key, and map the
 * reply onto a response bean. Those steps reuse the inherited requestObj, httpTransport and
 * envelope fields, so one instance should run them one at a time. Alipay goes getAlipayInfo, then
 * buyWithAlipay, then handleAlipayResult; PayPal goes initPaypalData, then buyWithPaypal, then
 * verifyPaypal with the pay key.
 */
package com.renvenix.x431pro.module.pay.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.renvenix.framework.common.KeyConstant;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NLog;
import com.renvenix.x431pro.module.base.BaseAction;
import com.renvenix.x431pro.module.pay.model.AlipayRSATradeResponse;
import com.renvenix.x431pro.module.pay.model.GooglePayResponse;
import com.renvenix.x431pro.module.pay.model.PaypalResponse;
import com.renvenix.x431pro.module.pay.utils.alipayutil.MobileSecurePayHelper;
import com.renvenix.x431pro.module.pay.utils.alipayutil.MobileSecurePayer;
import com.renvenix.x431pro.module.pay.utils.googlepayutil.IabHelper;
import com.paypal.android.MEP.PayPal;
import com.paypal.android.MEP.PayPalInvoiceData;
import com.paypal.android.MEP.PayPalPayment;

import java.math.BigDecimal;
import java.util.Locale;

public class PayAction extends BaseAction {

	public PayAction(Context mContext) {
		super(mContext);
	}

	/**
	 * Rejects the purchase before touching Google Play when either ID is empty or billing is
	 * unsupported. mContext must be an Activity, or the cast on the launch call fails. The order
	 * ID is handed to the purchase flow, and the outcome goes to mPayFinish.
	 */
	public void buyWithGoogle(String productID, String orderID, boolean isSupportGooglePay, IabHelper mIabHelper, IabHelper.OnIabPurchaseFinishedListener mPayFinish)
			throws HttpException {
		if (TextUtils.isEmpty(productID) || TextUtils.isEmpty(orderID) || !isSupportGooglePay) {
			throw new HttpException("Make sure your local support GooglePlay Pay");
		}

		mIabHelper.launchPurchaseFlow((Activity) mContext, productID, 10001, mPayFinish, orderID);
	}

	/**
	 * Sends the signed purchase data and its signature to the server for checking. Any network or
	 * parsing exception is printed and swallowed, so callers get null rather than an exception.
	 */
	public GooglePayResponse verifyGooglePay(String signedData, String signature) throws HttpException {
		GooglePayResponse mGooglePayResponse = null;
		String tagUrl = getUrlByKey(KeyConstant.itunes_verify);
		String tagMethod = "googlePlayVerify";
		requestObj = getSoapObjectParams(tagMethod);
		requestObj.addProperty("signedData", signedData);
		requestObj.addProperty("signature", signature);
		try {
			httpTransport = getHttpTransport(tagUrl);
			envelope = getSoapSerializationEnvelope(createHead(requestObj), requestObj);
			httpTransport.call("", envelope);
			if (envelope != null) {
				mGooglePayResponse = soapToBean(GooglePayResponse.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mGooglePayResponse;
	}

	/**
	 * Fetches an order's Alipay payload from the server: signData plus its sign, both used by
	 * buyWithAlipay. Returns null on any failure.
	 */
	public AlipayRSATradeResponse getAlipayInfo(String orderId, String basePath) throws HttpException {
		AlipayRSATradeResponse mAlipayRSATradeResponse = null;
		String tagUrl = getUrlByKey(KeyConstant.alipay_RSATrade);
		String tagMethod = "queryAlipayRSATrade";
		requestObj = getSoapObjectParams(tagMethod);
		requestObj.addProperty("orderId", orderId);
		requestObj.addProperty("basePath", basePath);
		
		try {
			httpTransport = getHttpTransport(tagUrl);
			envelope = getSoapSerializationEnvelope(createHead(requestObj), requestObj);
			httpTransport.call("", envelope);
			if (envelope != null) {
				mAlipayRSATradeResponse = soapToBean(AlipayRSATradeResponse.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mAlipayRSATradeResponse;
	}

	
	/**
	 * Returns false without calling Alipay when MobileSecurePayHelper does not detect the
	 * secure-pay component. Otherwise the result is whatever msp.pay reports, with mHandler passed
	 * along for its callbacks.
	 */
	public boolean buyWithAlipay(AlipayRSATradeResponse mAlipayRSATradeResponse, Handler mHandler) throws HttpException {
		boolean isPayState = false;

		MobileSecurePayHelper mspHelper = new MobileSecurePayHelper(mContext);
		boolean exists = mspHelper.detectMobile_sp();
		if (exists) {
			
			try {
				// A null response or DTO throws here and is turned into the HttpException below.
				String orderInfo = mAlipayRSATradeResponse.getAlipayRSATradeDTO().getSignData();
				String sing = mAlipayRSATradeResponse.getAlipayRSATradeDTO().getSign();
				// Example: signData a=1 and sign XYZ give a=1&sign="XYZ"&sign_type="RSA".
				orderInfo += "&sign=" + "\"" + sing + "\"" + "&" + getSignType();
				
				NLog.e("orderInfo:", orderInfo);
				MobileSecurePayer msp = new MobileSecurePayer();
				isPayState = msp.pay(orderInfo, mHandler, 1, (Activity) mContext);
			} catch (Exception e) {
				// Every failure, including a null payload, ends up with this fixed message, and
				// the original cause is not kept.
				throw new HttpException("Transferring Remote Service Failed");
			}

		}
		return isPayState;
	}


	/**
	 * Supplies the last parameter that buyWithAlipay appends to the signed order string.
	 */
	String getSignType() {
		return "sign_type=\"RSA\"";
	}

	// Reads the resultStatus code from the Alipay result; "9000" means the payment succeeded
	public boolean handleAlipayResult(String strRet) {
		// Example: for resultStatus={9000};memo={} the start index lands just past the brace and
		// the end index at the closing brace, giving 9000. If "};memo=" is missing, the end index
		// is -1 and substring throws.
		String tradeStatus = "resultStatus={";
		int imemoStart = strRet.indexOf("resultStatus=");
		imemoStart += tradeStatus.length();
		int imemoEnd = strRet.indexOf("};memo=");
		return strRet.substring(imemoStart, imemoEnd).equals("9000");
	}


	/**
	 * Initialises PayPal off the main thread with the device language, then posts the instance to
	 * handler with what 2000. Callers must wait for that message before using PayPal.
	 */
	public void initPaypalData(final Handler handler) {
		new Thread(new Runnable() {

			@Override
			public void run() {

				String appID = "PAYPAL_APP_ID";
				PayPal pal = PayPal.initWithAppID(mContext, appID, 2);
				pal.setLanguage(Locale.getDefault().getLanguage());
				Message msg = new Message();
				msg.what = 2000;
				msg.obj = pal;
				handler.sendMessage(msg);
			}
		}).start();

	}

	/**
	 * Builds the payment with a fixed recipient and merchant name, and carries goods_sn as the
	 * memo.
	 */
	public PayPalPayment buyWithPaypal(double priceSum, String currencyType, String goods_sn) {
		PayPalPayment payment = new PayPalPayment();
		// new BigDecimal(double) keeps the exact binary value, so 19.99 becomes
		// 19.989999999999998436805981327779591083526611328125.
		payment.setSubtotal(new BigDecimal(priceSum));
		payment.setCurrencyType(currencyType);
		payment.setRecipient("merchant@shop.example");
		payment.setMerchantName("Example Merchant Ltd.");
		payment.setMemo(goods_sn);
		PayPalInvoiceData invoiceData = new PayPalInvoiceData();
		invoiceData.setTax(new BigDecimal("0"));
		invoiceData.setShipping(new BigDecimal("0"));
		return payment;
	}

	/**
	 * Asks the server to confirm a PayPal payment by its pay key. Returns null on any failure.
	 */
	public PaypalResponse verifyPaypal(String payKey) throws HttpException {
		PaypalResponse mPaypalResponse = null;
		String tagUrl = getUrlByKey(KeyConstant.check_mobile_PaypalPayment);
		String tagMethod = "checkMobilePaypalPayment";
		requestObj = getSoapObjectParams(tagMethod);
		requestObj.addProperty("payKey", payKey);
		try {
			httpTransport = getHttpTransport(tagUrl);
			envelope = getSoapSerializationEnvelope(createHead(requestObj), requestObj);
			httpTransport.call("", envelope);
			if (envelope != null) {
				mPaypalResponse = soapToBean(PaypalResponse.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mPaypalResponse;
	}

	/**
	 * Sends card details to the same endpoint key as PayPal verification, under the
	 * creditCardPayment operation. Failures are printed and produce null.
	 */
	public PaypalResponse payByCreditCard(String orderSn, String cardNumber, String expiryMonth, String expiryYear,
			String cvv) throws HttpException {
		PaypalResponse response = null;
		String tagUrl = getUrlByKey(KeyConstant.check_mobile_PaypalPayment);
		requestObj = getSoapObjectParams("creditCardPayment");
		requestObj.addProperty("orderSn", orderSn);
		requestObj.addProperty("cardNumber", cardNumber);
		requestObj.addProperty("expiryMonth", expiryMonth);
		requestObj.addProperty("expiryYear", expiryYear);
		requestObj.addProperty("cvv", cvv);
		try {
			httpTransport = getHttpTransport(tagUrl);
			envelope = getSoapSerializationEnvelope(createHead(requestObj), requestObj);
			httpTransport.call("", envelope);
			response = soapToBean(PaypalResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Opens the order's payment page in a browser through a VIEW intent. payCode 1002 selects the
	 * Alipay page, and any other code selects the PayPal page.
	 */
	public void buyWithWebPage(Context context, int payCode, String orderId) {
		Intent data = new Intent();
		data.setAction("android.intent.action.VIEW");
		Uri content_url = null;
		if (payCode == 1002) {
			content_url = Uri.parse("http://pay.example/services/alipay/enterMobileAlipay.action?orderSn=" + orderId);
		} else {
			content_url = Uri.parse("http://pay.example/services/paypal/enterMobilePaypal.action?orderSn=" + orderId);
		}
		data.setData(content_url);
		context.startActivity(data);
	}

}
