/*
 * Builds a SOAP request that registers a visit with a remote registration service, then returns a
 * RegistrationResult holding a status code, the raw reply text and a returned URL. The constructor
 * must run first. It resolves the service URL from ConfigManager, falls back to a built-in
 * address, and picks a RegistrationStrategy from a stored preference. registerVisit reads the
 * company identification and password from that strategy. It also replaces the caller's user code
 * with the serial number kept in ShopInfoStore when one is stored. The HTTP call runs
 * synchronously on the calling thread.
 */
package com.renvenix.x431pro.activity.info.registration;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.framework.utils.Logger;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431pro.module.config.ConfigManager;
import com.renvenix.x431pro.utils.ShopInfoStore;

import java.util.Locale;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public final class RegistrationClient {
	private Context context;
	private String serviceUrl;
	/**
	 * Namespace for the request element and its properties container.
	 */
	private String serviceNamespace = "http://registration.webservice.vivid.nl";
	/**
	 * Namespace for each key/value item that createItem builds.
	 */
	private String sNamespace = "http://xml.apache.org/xml-soap";

	private RegistrationStrategy strategy;

	/**
	 * The value read here is shared through the ShopInfoStore singleton; when it is non-empty,
	 * registerVisit sends it as the username in place of the usercode argument.
	 */
	public static String getSerialNumber() {
		ShopInfoStore store = ShopInfoStore.getInstance();
		return store.getValue("haynes_serialnum");
	}

	public static void setSerialNumber(String serialNumber) {
		ShopInfoStore store = ShopInfoStore.getInstance();
		store.setValue("haynes_serialnum", serialNumber);
	}

	public RegistrationClient(Context context) {
		this.context = context;
		try {
			// A RequestException is only printed, which leaves serviceUrl null so the fallback
			// below applies.
			serviceUrl = ConfigManager.getInstance(context).getUrlByKey("haynes_registration_service");
		} catch (RequestException e) {
			e.printStackTrace();
		}
		if (TextUtils.isEmpty(serviceUrl)) {
			serviceUrl = "http://www.haynespro-services.com/reg/services/Registration?wsdl";
		}
		PreferenceHelper ph = PreferenceHelper.getInstance(context);
		// Stored value 1 selects DirectRegistration; 0, an absent key or any other number selects
		// ProxyRegistration.
		switch (ph.getInt("haynes_config", 0)) {
		case 0:
			strategy = new ProxyRegistration();
			break;
		case 1:
			strategy = new DirectRegistration();
			break;
		default:
			strategy = new ProxyRegistration();
		}
	}

	/**
	 * The result stays at code -1 unless the reply contains registerVisitByDistributorReturn, in
	 * which case the code becomes 0 and the URL is that property's text. Every exception is caught
	 * and returns the -1 result.
	 */
	public RegistrationResult registerVisit(String usercode, String faultcode,
			String vin) {
		String serialNumber = getSerialNumber();
		if (!TextUtils.isEmpty(serialNumber)) {
			usercode = serialNumber;
		}
		RegistrationResult result = new RegistrationResult();
		// -1 is the failure default; only the success branch below overwrites it.
		result.setCode(-1);
		try {
			SoapObject request = new SoapObject(this.serviceNamespace, "registerVisitByDistributor");
			// The property names are sent exactly as spelled here, so renaming one changes the
			// element the service receives.
			request.addProperty(
					"companyIdentificaton",
					strategy.getCompanyIdentification());
			request.addProperty("distributorPassword",
					strategy.getDistributorPassword());
			request.addProperty("username", usercode);

			SoapObject properties = new SoapObject(this.serviceNamespace,
					"properties");
			properties.addSoapObject(createItem("interface", "TOUCH"));
			String voltLang = null;
			// Maps the default locale's language to the languageCode item, and any unlisted
			// language falls back to "en". Chinese is split by country: language zh with country
			// CN sends "zh", while zh with TW or any other country sends "zh_tw".
			String curLang = Locale.getDefault().getLanguage().toString();
			if (curLang.equalsIgnoreCase("IT")) {
				voltLang = "it";
			}else if(curLang.equalsIgnoreCase("EN")) {
				voltLang = "en";
			}else if(curLang.startsWith("zh")) {
				if(Locale.getDefault().getCountry().equalsIgnoreCase("cn")) {
					voltLang = "zh";
				}else {
					voltLang = "zh_tw";
				}
			}else if(curLang.equalsIgnoreCase("DE")) { //德语
				voltLang = "de";
			}else if(curLang.equalsIgnoreCase("JA")) { //日文
				voltLang = "ja";
			}else if(curLang.equalsIgnoreCase("RU")) { //俄文
				voltLang = "ru";
			}else if(curLang.equalsIgnoreCase("FR")) { //法语
				voltLang = "fr";
			}else if(curLang.equalsIgnoreCase("ES")) { //西班牙语
				voltLang = "es";
			}else if(curLang.equalsIgnoreCase("PT")) {
				voltLang = "pt";
			}else if(curLang.equalsIgnoreCase("PL")) {
				voltLang = "pl";
			}else if(curLang.equalsIgnoreCase("TR")) {
				voltLang = "tr";
			}else if(curLang.equalsIgnoreCase("NL")) {
				voltLang = "nl";
			}else if(curLang.equalsIgnoreCase("EL")) {
				voltLang = "el";
			}else if(curLang.equalsIgnoreCase("HU")) {
				voltLang = "hu";
			}else if(curLang.equalsIgnoreCase("AR")) {
				voltLang = "ar";
			}else if(curLang.equalsIgnoreCase("DA")) {
				voltLang = "da";
			}else if(curLang.equalsIgnoreCase("KO")) {
				voltLang = "ko";
			}else if(curLang.equalsIgnoreCase("FA")) {
				voltLang = "fa";
			}else if(curLang.equalsIgnoreCase("RO")) {
				voltLang = "ro";
			}else if(curLang.equalsIgnoreCase("SR")) {
				voltLang = "sr";
			}else if(curLang.equalsIgnoreCase("FI")) {
				voltLang = "fi";
			}else if(curLang.equalsIgnoreCase("SV")) {
				voltLang = "sv";
			}else if(curLang.equalsIgnoreCase("CS")) { //捷克语
				voltLang = "cs";
			}else {
				voltLang = "en";
			}
			properties.addSoapObject(createItem("languageCode",
					voltLang));
			// The diagnosis subject, fault code and VIN are added only when both faultcode and vin
			// are non-null; otherwise the request carries just the interface and language items.
			if (faultcode != null && vin != null) {
				properties.addSoapObject(createItem(
						"subject", "diagnosis"));
				SoapObject info1 = createItem(
						"faultcode", faultcode);
				SoapObject info2 = createItem(
						"vin", vin);
				properties.addSoapObject(info1);
				properties.addSoapObject(info2);
			}
			request.addSoapObject(properties);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(120);
			envelope.enc = "http://schemas.xmlsoap.org/soap/encoding/";
			envelope.env = "http://www.w3.org/2003/05/soap-envelope";
			envelope.xsi = "http://www.w3.org/2001/XMLSchema-instance";
			envelope.xsd = "http://www.w3.org/2001/XMLSchema";
			envelope.bodyOut = request;
			
			org.ksoap2.transport.HttpTransportSE ht = new org.ksoap2.transport.HttpTransportSE(serviceUrl);
			// The call uses an empty SOAP action and blocks until the reply arrives or an
			// exception is thrown.
			ht.call("", envelope);
			Logger.log("msp", "requestUrl:  " + serviceUrl);
			Logger.log("msp", "response:  " + String.valueOf(envelope.bodyIn));
			// The message keeps the text of whatever body came back, so it is available even when
			// the code stays -1.
			if (envelope.bodyIn != null) {
				result.setMessage(envelope.bodyIn.toString());
			}
			if (envelope.bodyIn  instanceof SoapObject) {
				SoapObject response = (SoapObject)envelope.bodyIn;
				// Success depends only on the return property being present; its content is not
				// checked beyond turning it into a string.
				if (response != null&& response!=null&&response.getPropertyIndex("registerVisitByDistributorReturn")!=null) {
					Integer idx= response.getPropertyIndex("registerVisitByDistributorReturn");
					String responseUrl = "";
					if(idx!=null){
						Object object= response.getProperty(idx.intValue());
						if (object!=null) {
							responseUrl = object.toString();
						}
					}
					result.setUrl(responseUrl);
					result.setCode(0);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return result;
		}
		return result;
	}

	/**
	 * Every entry in the properties container takes this item shape, with a key child and a value
	 * child.
	 */
	private SoapObject createItem(String key, Object value) {
		SoapObject info = new SoapObject(sNamespace, "item");
		info.addProperty("key", key);
		info.addProperty("value", value);
		return info;
	}
}
