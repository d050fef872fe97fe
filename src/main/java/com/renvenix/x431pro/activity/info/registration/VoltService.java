/*
 * Sets up a customer account and a licence on a remote SOAP service, keyed by the device serial
 * number. Three steps each post a hand-built SOAP XML string to voltServiceUrl with OkHttp and
 * parse the reply with ksoap2's envelope parser. The first step queries whether a customer with
 * that client string exists, the second creates the customer, and the third creates a licence for
 * the new customer id. activate() runs the steps in order on the calling thread. The BaseTask path
 * instead chains action codes 1000, 1001 and 1002 from onSuccess. Both paths read serialNumber,
 * which setCredentials must set first; customerId is filled in only after a successful customer
 * creation.
 */
package com.renvenix.x431pro.activity.info.registration;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.renvenix.framework.utils.Logger;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.login.BaseTask;
import com.renvenix.x431pro.module.config.ConfigManager;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StringUtils;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;

public final class VoltService extends BaseTask {
	String serialNumber;
	String customerId;
	/**
	 * Begin date for the licence; only activate() reads it.
	 */
	String licenceDate;

	/**
	 * One client instance is shared by the three requests of this object.
	 */
	OkHttpClient httpClient = new OkHttpClient();
	MediaType mediaType = MediaType.parse("text/xml;charset=utf-8");
	/**
	 * Static, so each new VoltService overwrites the URL for every instance.
	 */
	public static String voltServiceUrl;
	/**
	 * Return codes: 0 means success, or for the query that no customer matches. RESULT_WARNING
	 * means the query found an existing customer, RESULT_LICENCE_FAILED and RESULT_REGISTER_FAILED
	 * come from the licence and customer steps, and RESULT_ERROR covers a failed query.
	 */
	public static int RESULT_ERROR = -1;
	public static int RESULT_WARNING = 2;
	public static int RESULT_REGISTER_FAILED = -3;
	public static int RESULT_LICENCE_FAILED = -2;

	/**
	 * Returns true when the application forces it. Otherwise the stored text is parsed, and
	 * Boolean.parseBoolean gives true only for "true" in any case, so null, other text or an
	 * exception all give false.
	 */
	public static boolean isAutoRegistEnabled(Context ctx) {
		if (GDApplication.isAutoRegistForced()) {
			return true;
		}
		try {
			String ret = NetworkUtils.getValue(ctx, "haynesAutoRegist");
			return Boolean.parseBoolean(ret);
		} catch (Exception e) {
			Logger.log("haynesAutoRegist", e.getMessage());
		}
		return false;
	}

	public VoltService(Context context) {
		super(context);
		// On a RequestException the static field keeps whatever an earlier instance stored; the
		// fallback applies only when it is still empty.
		try {
			voltServiceUrl = ConfigManager.getInstance(this.context).getUrlByKey("haynes_volt_service");
		} catch (RequestException e) {
			e.printStackTrace();
		}
		if (TextUtils.isEmpty(voltServiceUrl)) {
			voltServiceUrl = "https://www.haynespro-services.com.au/volt/service/voltService.wsdl";
		}
	}

	/** 为用户创建许可 */
	private int createLicence(String customerId, String startTime) {
		// Requests a 12-month licence with one copy for customerId, starting at startTime. Both
		// inserted values pass through escapeXml so that characters such as < or & cannot break
		// the envelope.
		String body = "<x:Envelope xmlns:x=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:v=\"http://ws.volt.vivid.nl/licence/v2.0\">\n"
				+ "    <x:Header>\n"
				+ "        <wsse:Security xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n"
				+ "            <wsse:UsernameToken>\n"
				+ "                <wsse:Username>VOLT_USERNAME</wsse:Username>\n"
				+ "                <wsse:Password Type=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-username-token-profile-1.0#PasswordText\">VOLT_PASSWORD</wsse:Password>\n"
				+ "            </wsse:UsernameToken>\n"
				+ "        </wsse:Security>\n"
				+ "    </x:Header>\n"
				+ "    <x:Body>\n"
				+ "        <v:licenceCreateRequest>\n"
				+ "            <v:customerId>"
				+ escapeXml(customerId)
				+ "</v:customerId>\n"
				+ "            <v:distributorId>VOLT_DISTRIBUTOR_ID</v:distributorId>\n"
				+ "            <v:productCode>WS</v:productCode>\n"
				+ "            <v:media>ONLINE</v:media>\n"
				+ "            <v:duration>\n"
				+ "                <monthBasedPeriod>\n"
				+ "                    <beginDate>"
				+ escapeXml(startTime)
				+ "</beginDate>\n"
				+ "                    <months>12</months>\n"
				+ "                </monthBasedPeriod>\n"
				+ "            </v:duration>\n"
				+ "            <v:copies>1</v:copies>\n"
				+ "            <v:subjects>\n"
				+ "                <licenceSubject>16</licenceSubject>\n"
				+ "                <licenceSubject>8</licenceSubject>\n"
				+ "            </v:subjects>\n"
				+ "        </v:licenceCreateRequest>\n"
				+ "    </x:Body>\n" + "</x:Envelope>";
		RequestBody requestBody = RequestBody.create(mediaType,
				body);
		Request request = new Request.Builder()
				.url(voltServiceUrl).method("POST", requestBody)
				.addHeader("Content-Type", "text/xml;charset=utf-8").build();
		Logger.log("msp", "requestUrl: " + voltServiceUrl);
		try {
			// execute() blocks, and string() reads the whole reply body into memory before
			// parsing.
			String xmlData = httpClient.newCall(request).execute().body().string();
			xmlData.replace("SOAP-ENV:", "");
			System.out.println(xmlData);
			// The reply string is fed to a KXmlParser with namespace processing turned on, so that
			// envelope.parse can match the SOAP envelope namespace set on env.
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(120);
			envelope.env = "http://schemas.xmlsoap.org/soap/envelope/";
			envelope.dotNet = true;
			ByteArrayInputStream input = new ByteArrayInputStream(xmlData.getBytes());
			XmlPullParser parser = new org.kxml2.io.KXmlParser();
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
			parser.setInput(input, null);
			envelope.parse(parser);
			input.close();
			SoapObject result = (SoapObject)envelope.bodyIn;
			if (result != null) {
				Log.e("haynes_volt", "licenceCreate: " + result.toString());
				Log.e("haynes_volt", "code = " + result.getProperty("code"));
				// code 为 0 时表示许可创建成功
				SoapPrimitive codeK = (SoapPrimitive)result.getProperty("code");
				// Returns 0 only when the code text parses to zero. For example, "0" returns 0,
				// "3" falls through to RESULT_LICENCE_FAILED, and non-numeric text throws
				// NumberFormatException, which the catch below absorbs.
				if (Integer.valueOf(codeK.toString()).intValue() == 0) {
					return 0;
				}
			}
	
		} catch (Exception e) {
			e.printStackTrace();
		}
		return RESULT_LICENCE_FAILED;
	}

	/** 创建用户 */
	private Pair createCustomer(String clientString) {
		// Creates a customer whose client string is the serial number. The same escaped value also
		// forms the online account username, password and email, and the request sends customerId
		// -1.
		String body = "<x:Envelope xmlns:x=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:v2=\"http://ws.volt.vivid.nl/customer/v3.0\" xmlns:v1=\"http://ws.volt.vivid.nl/customer/v2.0\">\n"
				+ "    <x:Header>\n"
				+ "        <wsse:Security xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n"
				+ "            <wsse:UsernameToken>\n"
				+ "                <wsse:Username>VOLT_USERNAME</wsse:Username>\n"
				+ "                <wsse:Password Type=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-username-token-profile-1.0#PasswordText\">VOLT_PASSWORD</wsse:Password>\n"
				+ "            </wsse:UsernameToken>\n"
				+ "        </wsse:Security>\n"
				+ "    </x:Header>\n"
				+ "    <x:Body>\n"
				+ "        <v2:customerCreateRequest>\n"
				+ "            <v1:distributorId>VOLT_DISTRIBUTOR_ID</v1:distributorId>\n"
				+ "            <v1:customerId>-1</v1:customerId>\n"
				+ "            <v1:clientString>"
				+ escapeXml(clientString)
				+ "</v1:clientString>\n"
				+ "            <v1:companyName>Sample Company Serial</v1:companyName>\n"
				+ "            <v1:address1>xx</v1:address1>\n"
				+ "            <v1:address2>xx</v1:address2>\n"
				+ "            <v1:zipcode>xx</v1:zipcode>\n"
				+ "            <v1:city>xx</v1:city>\n"
				+ "            <v1:countryCode>DE</v1:countryCode>\n"
				+ "            <v1:productLanguagesOnline>\n"
				+ "                <language>EN</language>\n"
				+ "            </v1:productLanguagesOnline>\n"
				+ "            <v1:productLanguagesOffline>\n"
				+ "                <language>EN</language>\n"
				+ "            </v1:productLanguagesOffline>\n"
				+ "            <v1:onlineAccount>\n"
				+ "                <username>"
				+ escapeXml(clientString)
				+ "@serial.vendor.example</username>\n"
				+ "                <password>"
				+ escapeXml(clientString)
				+ "</password>\n"
				+ "                <email>"
				+ escapeXml(clientString)
				+ "@serial.vendor.example</email>\n"
				+ "            </v1:onlineAccount>\n"
				+ "            <v2:productStyleContainer>\n"
				+ "                <styleDefinitions productCode=\"WS\" styleCode=\"159\"/>\n"
				+ "            </v2:productStyleContainer>\n"
				+ "        </v2:customerCreateRequest>\n" + "    </x:Body>\n"
				+ "</x:Envelope>";
		RequestBody requestBody = RequestBody.create(mediaType,
				body);
		Request request = new Request.Builder()
				.url(voltServiceUrl).method("POST", requestBody)
				.addHeader("Content-Type", "text/xml;charset=utf-8").build();
		Logger.log("msp", "requestUrl: " + voltServiceUrl);
		try {
			String xmlData = httpClient.newCall(request).execute().body().string();
			xmlData.replace("SOAP-ENV:", "");
			System.out.println(xmlData);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(120);
			envelope.env = "http://schemas.xmlsoap.org/soap/envelope/";
			envelope.dotNet = true;
			ByteArrayInputStream input = new ByteArrayInputStream(xmlData.getBytes());
			XmlPullParser parser = new org.kxml2.io.KXmlParser();
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
			parser.setInput(input, null);
			envelope.parse(parser);
			input.close();
			SoapObject result = (SoapObject) envelope.bodyIn;
			if (result != null) {
				Log.e("haynes_volt", "customerCreate: " + result.toString());
				Log.e("haynes_volt", "code = " + result.getProperty("code"));
				// A missing or differently shaped details element raises an exception here or at
				// the next line, which ends in the catch and a null return.
				SoapObject details = (SoapObject)result.getPropertySafely("details");
				Log.e("haynes_volt", "customerId = " + details.getPropertySafely("customerId"));
				
				// Both parts of the pair are strings: the reply code first and the new customer id
				// second. Callers accept only a first value of "0" with a non-null second.
				return Pair.create(result.getPropertyAsString("code"), details.getPropertyAsString("customerId"));
			}
		
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("haynes_volt", e.getMessage());
		}
		// null means there was no reply body or some step threw.
		return null;
	}

	/** 查询用户 */
	private int queryCustomer(String clientString) {
		// Lists customers whose client string matches exactly.
		String body = "<x:Envelope xmlns:x=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:v2=\"http://ws.volt.vivid.nl/customer/v3.0\" xmlns:v1=\"http://ws.volt.vivid.nl/customer/v2.0\">\n"
				+ "    <x:Header>\n"
				+ "        <wsse:Security xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\" xmlns:wsu=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">\n"
				+ "            <wsse:UsernameToken>\n"
				+ "                <wsse:Username>VOLT_USERNAME</wsse:Username>\n"
				+ "                <wsse:Password Type=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-username-token-profile-1.0#PasswordText\">VOLT_PASSWORD</wsse:Password>\n"
				+ "            </wsse:UsernameToken>\n"
				+ "        </wsse:Security>\n"
				+ "    </x:Header>\n"
				+ "    <x:Body>\n"
				+ "        <v2:customerListRequest>\n"
				+ "            <v2:distributorId>VOLT_DISTRIBUTOR_ID</v2:distributorId>\n"
				+ "             <v2:filter>\n"
				+ "                <v1:clientStringFilter exact=\"true\">"
				+ escapeXml(clientString)
				+ "</v1:clientStringFilter>\n"
				+ "            </v2:filter>\n"
				+ "            \n"
				+ "        </v2:customerListRequest>\n"
				+ "    </x:Body>\n" + "</x:Envelope>";
		RequestBody requestBody = RequestBody.create(mediaType,
				body);
		Request request = new Request.Builder()
				.url(voltServiceUrl).method("POST", requestBody)
				.addHeader("Content-Type", "text/xml;charset=utf-8").build();
		Logger.log("msp", "requestUrl: " + voltServiceUrl);
		try {
			String xmlData = httpClient.newCall(request).execute().body().string();
			xmlData.replace("SOAP-ENV:", "");
			System.out.println(xmlData);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(120);
			envelope.env = "http://schemas.xmlsoap.org/soap/envelope/";
			envelope.dotNet = true;
			ByteArrayInputStream input = new ByteArrayInputStream(xmlData.getBytes());
			XmlPullParser parser = new org.kxml2.io.KXmlParser();
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
			parser.setInput(input, null);
			envelope.parse(parser);
			input.close();
			SoapObject result = (SoapObject) envelope.bodyIn;
			if (result != null) {
				Log.e("haynes_volt", result.toString());
				// With code "0", an empty details element returns 0 (no customer, so creation may
				// proceed) and one with children returns RESULT_WARNING. For example, a single
				// existing customer entry gives 2, which stops both chains. Any other code, or no
				// details at all, gives RESULT_ERROR.
				if (result.getProperty("code").toString().equals("0")) {
					SoapObject details = (SoapObject)result.getProperty("details");
					if (details != null) {
						if (details.getPropertyCount() == 0) {
							return 0;
						} else {
							return RESULT_WARNING;
						}

					}
					
				}
				
			}
			return RESULT_ERROR;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return RESULT_ERROR;
	}

	/** 转义 XML 文本中的特殊字符，null 原样返回 */
	private static String escapeXml(String value) {
		// TextUtils.htmlEncode replaces &, <, >, double and single quotes with entities; when null
		// is passed back, concatenation writes the text "null".
		return value == null ? null : TextUtils.htmlEncode(value);
	}

	/**
	 * expire is used only by activate(); action 1002 always starts the licence on the current
	 * date.
	 */
	public final void setCredentials(String expire, String serialNumber) {
		this.licenceDate = expire;
		this.serialNumber = serialNumber;
	}

	@Override
	public final Object doInBackground(int actionCode)
			throws HttpException {
		// Action 1002 needs customerId, which only a successful 1001 in onSuccess sets. Codes not
		// listed here go to BaseTask.
		switch (actionCode) {
		case 1000: // 查询用户
			return queryCustomer(serialNumber);
		case 1001: // 创建用户
			return createCustomer(serialNumber);
		case 1002: // 创建许可
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String startTime = sdf.format(System.currentTimeMillis());
			return createLicence(customerId, startTime);
		}
		return super.doInBackground(actionCode);
	}

	/**
	 * Runs query, create and licence steps in order on the calling thread. A query result other
	 * than 0 is returned unchanged (for example 2 for an existing customer), a rejected creation
	 * gives RESULT_REGISTER_FAILED, and otherwise the licence result (0 or RESULT_LICENCE_FAILED)
	 * is returned.
	 */
	public final int activate() {
		int queryResult = queryCustomer(serialNumber);
		if (queryResult == 0) {
			Pair createResult = createCustomer(serialNumber);
			if (createResult != null && ((String) createResult.first).equals("0")
					&& createResult.second != null) {
				customerId = (String) createResult.second;
			} else {
				return RESULT_REGISTER_FAILED;
			}
			// When no licence date was given, the current date in yyyy-MM-dd form is used;
			// Locale.CHINA formatting yields ASCII digits.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
			if(StringUtils.isEmpty(licenceDate)) {
				licenceDate = sdf.format(System.currentTimeMillis());
			}
			return createLicence(customerId, licenceDate);
		}
		return queryResult;
	}

	@Override
	public final void onFailure(int actionCode, int errorCode, Object arg) {
		super.onFailure(actionCode, errorCode, arg);
	}

	@Override
	public final void onSuccess(int actionCode, Object result) {
		super.onSuccess(actionCode, result);
		switch (actionCode) {
		case 1000:
			if ((Integer) result == 0) {
				request(1001);
			}
			break;
		case 1001:
			Pair createResult = (Pair) result;
			if (createResult != null && ((String) createResult.first).equals("0")
					&& createResult.second != null) {
				customerId = (String) createResult.second;
				request(1002);
			}
			break;
		case 1002:
			int licenseResult = (Integer) result;
			if (licenseResult == 0) {
				Log.e("haynes_volt", "创建用户成功");
			}
			break;
		}
	}
}
