/*
 * Sends three SOAP calls to FcaConfig.csbUri: certificate, signature and tracking requests. Each
 * builds its envelope with SoapMessages, sets a call-specific SOAPAction header, posts with the
 * default socket factory and parses the reply. None of them throws or returns null: errors are
 * logged or printed and a default-constructed result is returned, so callers must check the
 * result's fields, as FcaClient does with success.
 */
package com.renvenix.x431pro.module.fcalogin.soap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;
import javax.xml.datatype.XMLGregorianCalendar;

public class SoapClient {
	private static String TAG="com.renvenix.x431pro.module.a.a.f";

	// 获取证书
	public static CertificateResponseData.CertificateResult requestCertificateFor3rdParty(String nameId, byte[] assertion, String sessionId,
			String language, String vin, List<CertificateRequestData.CertificateEntry> registers, XMLGregorianCalendar created,
			XMLGregorianCalendar expires) {
		// csbUri is static and stays null until an FcaConfig has been constructed.
		String url = FcaConfig.csbUri;
		CertificateResponseData.CertificateResult result = null;
		String xmlData;
		String responseXml;
        try {
            xmlData = SoapMessages.buildCertificateRequest(nameId, assertion, sessionId, language, vin,registers, created, expires);
            byte[] xmlBytes = xmlData.getBytes("UTF-8");
            Map<String, String> headers = new HashMap<String, String>();
			headers.put("Content-Type", "text/xml; charset=utf-8");
			// The SOAPAction value selects the operation; the three methods differ mainly in this
			// header, the envelope builder and the parser.
			headers.put("SOAPAction", "https://wt2.aftersales.fiat.com/cybersecurity/tools/GetCertificateFor3rdParty");
			headers.put("User-Agent", "JAX-WS RI 2.2.9-b130926.1035 svn-revision#5f6196f2b90e9460065a4c2f4e30e065b245e51e");
			SSLSocketFactory socketFactory = ClientConfig.createDefaultSocketFactory();
			HttpResponse2 httpResponse2 = NetworkUtils.sendHttpRequest(url, "POST", -1, xmlBytes, headers, socketFactory);
			// The HTTP status is not checked here; whatever body arrives goes straight to the
			// parser.
			responseXml = NetworkUtils.bytesToString(httpResponse2.responseContent, "UTF-8");
			result = SoapMessages.parseCertificateResponse(responseXml);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// A send or parse failure leaves result null, which is replaced by an empty result whose
		// fields keep their defaults.
		if (result == null) {
			result = new CertificateResponseData.CertificateResult();
		}
		return result;
	}
// 处理 证书
	public static SignatureResponseData.SignatureResult requestSignatureFor3rdParty(byte[] certificate, String certificateData, byte[] challenge,
			String nameId, byte[] assertion, String sessionId, String language, String vin, List<SignatureRequestData.SignatureEntry> registers,
			XMLGregorianCalendar created, XMLGregorianCalendar expires) {
		String url = FcaConfig.csbUri;
		SignatureResponseData.SignatureResult result = null;
        try {
			// The certificate, its server session id and the challenge travel with the token, so
			// the caller must pass in fetchCertificate's outputs.
			byte[] xmlBytes = SoapMessages.buildSignatureRequest(certificate, certificateData, challenge, nameId, assertion,
					sessionId, language, vin, registers, created, expires).getBytes("UTF-8");
			Map<String, String> headers = new HashMap<String, String>();
			headers.put("Content-Type", "text/xml; charset=utf-8");
			headers.put("SOAPAction", "https://wt2.aftersales.fiat.com/cybersecurity/tools/GetSignatureFor3rdParty");
			headers.put("User-Agent", "JAX-WS RI 2.2.9-b130926.1035 svn-revision#5f6196f2b90e9460065a4c2f4e30e065b245e51e");
			SSLSocketFactory socketFactory = ClientConfig.createDefaultSocketFactory();
			HttpResponse2 httpResponse = NetworkUtils.sendHttpRequest(url, "POST", -1, xmlBytes, headers, socketFactory);
			String responseXml = NetworkUtils.bytesToString(httpResponse.responseContent, "UTF-8");
			result = SoapMessages.parseSignatureResponse(responseXml);
			// A non-200 status is only logged; the result parsed from the body is still returned.
			if (httpResponse.httpCode != 200) {
				DevLog.logInfo("err :getSignatureFor3RdParty: url=" + url + " httpResponse.getHttpCode()=" + httpResponse.httpCode
						+ " responseXml=" + responseXml);
			}
		} catch (Exception ex) {
			// Exceptions are logged with their message and not rethrown.
			DevLog.logInfo("getSignatureFor3RdParty: url=" + url + " e.getMessage()=" + ex.getMessage());
		}
		if (result == null) {
			result = new SignatureResponseData.SignatureResult();
		}

		return result;
	}
// 处理诊断包
	public static TrackResponseData.TrackResult trackResponseFor3rdParty(byte[] certificate, String certificateData, boolean success, String info,
			byte[] response, String sessionId, String language, String vin, List<TrackingData.TrackingEntry> registers,
			XMLGregorianCalendar created, XMLGregorianCalendar expires) {
		String url = FcaConfig.csbUri;
		TrackResponseData.TrackResult result = null;
		try {
            // Besides the certificate data, the envelope carries the success flag, the info text
            // and the raw response bytes.
            byte[] xmlBytes = SoapMessages.buildTrackResponseRequest(certificate, certificateData, success,info, response, sessionId, language, vin, registers, created, expires).getBytes("UTF-8");
			Map<String, String> headers = new HashMap<String, String>();
			headers.put("Content-Type", "text/xml; charset=utf-8");
			headers.put("SOAPAction", "https://wt2.aftersales.fiat.com/cybersecurity/tools/TrackResponseFor3rdParty");
			headers.put("User-Agent", "JAX-WS RI 2.2.9-b130926.1035 svn-revision#5f6196f2b90e9460065a4c2f4e30e065b245e51e");
			SSLSocketFactory socketFactory = ClientConfig.createDefaultSocketFactory();
			HttpResponse2 httpResponse = NetworkUtils.sendHttpRequest(url, "POST", -1, xmlBytes, headers, socketFactory);
			String responseXml = NetworkUtils.bytesToString(httpResponse.responseContent, "UTF-8");
			result = SoapMessages.parseTrackResponse(responseXml);
			// As in the signature call, a non-200 status is logged but the parsed result is kept.
			if (httpResponse.httpCode != 200) {
				DevLog.logInfo("not httpok:trackResponseFor3RdParty: url=" + url + " httpResponse.getHttpCode()="
						+ httpResponse.httpCode + " responseXml=" + responseXml);
			}
		} catch (Exception ex) {
			DevLog.logInfo("err:trackResponseFor3RdParty: url=" + url + "  err:" + ex.toString());
		}
		// An empty default result means the method never returns null.
		if (result == null) {
			result = new TrackResponseData.TrackResult();
		}

		return result;
	}
}
