package com.renvenix.x431pro.activity.info.registration;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.common.log.Logger;
import com.renvenix.common.network.exception.RequestException;
import com.renvenix.common.preference.PreferenceHelper;
import com.renvenix.x431pro.module.config.ConfigManager;
import com.renvenix.x431pro.utils.ShopInfoStore;

import java.util.Locale;

import org.c.a.i_2;
import org.c.a.k_2;

public final class RegistrationClient {
	private Context context;
	private String serviceUrl;
	private String serviceNamespace = "http://registration.webservice.vivid.nl";
	private String sNamespace = "http://xml.apache.org/xml-soap";

	private RegistrationStrategy strategy;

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
			serviceUrl = ConfigManager.getInstance(context).getUrl("haynes_registration_service");
		} catch (RequestException e) {
			e.printStackTrace();
		}
		if (TextUtils.isEmpty(serviceUrl)) {
			serviceUrl = "http://www.haynespro-services.com/reg/services/Registration?wsdl";
		}
		PreferenceHelper ph = PreferenceHelper.getInstance(context);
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

	public RegistrationResult registerVisit(String usercode, String faultcode,
			String vin) {
		String serialNumber = getSerialNumber();
		if (!TextUtils.isEmpty(serialNumber)) {
			usercode = serialNumber;
		}
		RegistrationResult result = new RegistrationResult();
		result.setCode(-1);
		try {
			i_2 request = new i_2(this.serviceNamespace, "registerVisitByDistributor");
			request.a(
					"companyIdentificaton",
					strategy.getCompanyIdentification());
			request.a("distributorPassword",
					strategy.getDistributorPassword());
			request.a("username", usercode);

			i_2 properties = new i_2(this.serviceNamespace,
					"properties");
			properties.a(createItem("interface", "TOUCH"));
			String voltLang = null;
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
			properties.a(createItem("languageCode",
					voltLang));
			if (faultcode != null && vin != null) {
				properties.a(createItem(
						"subject", "diagnosis"));
				i_2 info1 = createItem(
						"faultcode", faultcode);
				i_2 info2 = createItem(
						"vin", vin);
				properties.a(info1);
				properties.a(info2);
			}
			request.a(properties);
			k_2 envelope = new k_2(120);
			envelope.h = "http://schemas.xmlsoap.org/soap/encoding/";
			envelope.g = "http://www.w3.org/2003/05/soap-envelope";
			envelope.i = "http://www.w3.org/2001/XMLSchema-instance";
			envelope.j = "http://www.w3.org/2001/XMLSchema";
			envelope.b = request;
			
			org.c.b.a_2 ht = new org.c.b.a_2(serviceUrl);
			ht.a("", envelope);
			Logger.log("msp", "requestUrl:  " + serviceUrl);
			Logger.log("msp", "response:  " + envelope.a.toString());
			if (envelope.a != null) {
				result.setMessage(envelope.a.toString());
			}
			if (envelope.a  instanceof i_2) {
				i_2 response = (i_2)envelope.a;
				if (response != null&& response!=null&&response.d("registerVisitByDistributorReturn")!=null) {
					Integer idx= response.d("registerVisitByDistributorReturn");
					String responseUrl = "";
					if(idx!=null){
						Object object= response.a(idx.intValue());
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

	private i_2 createItem(String key, Object value) {
		i_2 info = new i_2(sNamespace, "item");
		info.a("key", key);
		info.a("value", value);
		return info;
	}
}
