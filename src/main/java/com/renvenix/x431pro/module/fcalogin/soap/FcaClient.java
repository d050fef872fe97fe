/*
 * Logs a user in to a token service over SOAP, then uses the returned SAML token to request a
 * diagnostic certificate and challenge signatures. Calls must follow this order: authenticateUser
 * stores the token in authState.secondary and the client id in authState.sessionId;
 * buildCertificateRequest puts the locale in authState.primary; fetchCertificate fills session
 * with frames, certificate, server session id and VIN; signChallenge reads all of these. FcaConfig
 * must be constructed first, because the URLs and trust-store flag are its static fields.
 */
package com.renvenix.x431pro.module.fcalogin.soap;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;
import javax.xml.datatype.XMLGregorianCalendar;

public  class FcaClient {
	private static String CLASS_NAME = FcaClient.class.getName();
	public SessionInfo authState = null; // 存储会话数据，以及用户地区语言
	public DataPacket session = null;// 存储数据
	public static final byte[] headerPrefix = { '\'', '\u0012' };
	public static final byte[] headerSuffix = { 'g', '\u0012' };
	private SyncLock lock = new SyncLock();
	/**
	 * UTC calendar shared by currentTime and expirationTime; each call sets it before converting.
	 */
	private java.util.GregorianCalendar calendar = new java.util.GregorianCalendar(NetworkUtils.UTC_ZONE);
	private Context context;

	public FcaClient(Context mContext) throws Exception {
		super();
		this.authState = new SessionInfo();
		this.context = mContext;
	}

	/**
	 * FCA接口版本
	 */
	public static String appendVersion(String clientName) {
		// The suffixed name becomes authState.sessionId, which is sent with every later
		// certificate and signature request.
		clientName = clientName + "-Java-0.0.5";
		return clientName;
	}

	public static boolean isNullOrEmpty(String value) {
		return value == null || value.isEmpty();
	}

	/**
	 * Builds a request for a diagnostic certificate for the given VIN and language.
	 */
	public final DiagnosticCertificateRequest buildCertificateRequest(String vin, Language userLocale) throws Exception {
		// Only null is rejected here; an empty VIN string passes.
		if (vin == null) {
			DevLog.logInfo("VIN is null or empty.");
			throw new Exception("getAuthenticatedDiagnosticCertificateRequest" + ": VIN is null or empty.");
		}

		DiagnosticCertificateRequest auth3rdPartyCertificateRequest = new DiagnosticCertificateRequest();
		if (authState == null) {
			DevLog.logInfo("User not authenticated.");
			throw new Exception("getAuthenticatedDiagnosticCertificateRequest" + ": User not authenticated.");
		}

		try {
			{
				// Side effect: the locale stored here is the language that fetchCertificate and
				// signChallenge send, so this call must come before them.
				authState.primary = userLocale;
				auth3rdPartyCertificateRequest.language = userLocale;
				auth3rdPartyCertificateRequest.vin = vin;
				// If building the default frames throws, the method logs and returns null instead
				// of throwing, and fetchCertificate then rejects that null.
				auth3rdPartyCertificateRequest.keyEntries = FrameTypes.defaultFrames();
			}
		} catch (Exception e) {
			DevLog.logInfo("getAuthenticatedDiagnosticCertificateRequest err:" + e.toString());
			return null;
		}
		return auth3rdPartyCertificateRequest;
	}
/**
 * 有效期
 **/
	public final XMLGregorianCalendar expirationTime() {
		// Expiry is now plus five times ClientConfig.timeoutMillis; a timeout of 60000 ms puts it
		// 300000 ms, five minutes, ahead. A conversion failure is swallowed and yields null.
		this.calendar.setTime(new java.util.Date(new java.util.Date().getTime() + ClientConfig.timeoutMillis * 5));
		XMLGregorianCalendar value = null;
		try {
			value = NetworkUtils.toXmlGregorianCalendar(calendar);
		} catch (Exception e) {
		}
		return value;
	}

	public final boolean authenticateUser(String userName, String password, String appName) throws Exception {
		// The client id is set before the request, so it changes even when the login fails.
		authState.sessionId = appendVersion(appName);
		String xmlResponse = "";
		try {

			XMLGregorianCalendar created = this.currentTime();
			XMLGregorianCalendar expires = this.expirationTime();
			
			String xml = SoapMessages.buildStsRequest(context, userName, password, created, expires);
			byte[] xmlBytes = xml.getBytes("UTF-8");
			// Uses the trust-store socket factory when FcaConfig found a trust-store name, and the
			// default factory otherwise.
			SSLSocketFactory socketFactory = FcaConfig.useTrustStore ? ClientConfig.createSocketFactory(context) : ClientConfig.createDefaultSocketFactory();
			String url = FcaConfig.adfsUrl;
			Map<String, String> headers = new HashMap<String, String>();
			headers.put("Content-Type", "application/soap+xml; charset=utf-8");
			headers.put("Accept-Encoding", "gzip, deflate");
			// Any failure while sending or decoding is only logged, which leaves xmlResponse
			// empty.
			HttpResponse2 httpResponse = NetworkUtils.sendHttpRequest(url, "POST", 10000, xmlBytes, headers, socketFactory);
			xmlResponse = new String(httpResponse.responseContent,"UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			DevLog.logInfo("登录失败 方法名: checkUser" + "  err:" + e.toString());
		}
		// Parsing decides the outcome. An empty or tagless response makes SamlToken throw, so
		// network errors also end in false; true means the token tags were found.
		try {
			AuthSession authSession = new AuthSession(xmlResponse);
			authSession.endpointUrl = "https://wt2aftersales.fiat.com/CyberSecurity/tool/v1/CyberSecurityBridge4Tool.asmx";
			// secondary is replaced only on success, so a failed login leaves any earlier session
			// in place.
			authState.secondary = authSession;
			DevLog.logDebug("FCA 登录成功!");
			return true;
		} catch (Exception e) {
			DevLog.logInfo("checkUser" + ": User authentication failed:." + e.toString());
		}
		return false;
	}

	/**
	 *  获取 证书
	 **/
	public final byte[] fetchCertificate(DiagnosticCertificateRequest authenticatedDiagnosticCertificateRequest) throws Exception {
		if (authenticatedDiagnosticCertificateRequest == null) {
			DevLog.logInfo("uthenticatedDiagnosticCertificateRequest is null.");
			throw new Exception("getAuthenticatedDiagnosticCertificate" + ": AuthenticatedDiagnosticCertificateRequest is null.");
		}
		if (authState == null) {
			DevLog.logInfo("User not authenticated.");
			throw new Exception("getAuthenticatedDiagnosticCertificate" + ": User not authenticated.");
		}

		try {
			// A new DataPacket replaces session on every call, which discards any earlier
			// certificate.
			session = new DataPacket(authenticatedDiagnosticCertificateRequest);
			AuthSession authSession = authState.secondary;
			// If no login has succeeded, secondary is null and this throws; the catch clears the
			// payload and rethrows.
			SamlToken token = authSession.token;
			// Frames are copied pairwise from keyEntries into new FramePair objects and then
			// turned into certificate entries; signChallenge later builds its entries from the
			// same frames.
			session.frames = new FramePair[authenticatedDiagnosticCertificateRequest.keyEntries.length];
			for (int i = 0; i < authenticatedDiagnosticCertificateRequest.keyEntries.length; i++) {
				session.frames[i] = new FramePair(authenticatedDiagnosticCertificateRequest.keyEntries[i].request,
						authenticatedDiagnosticCertificateRequest.keyEntries[i].response);
			}

			// 转换数据格式
			List<CertificateRequestData.CertificateEntry> entries = new java.util.ArrayList<CertificateRequestData.CertificateEntry>();
			for (int i = 0; i < session.frames.length; i++) {
				CertificateRequestData.CertificateEntry certificateEntry = new CertificateRequestData.CertificateEntry();
				certificateEntry.request = session.frames[i].request;
				certificateEntry.response = session.frames[i].response;
				entries.add(certificateEntry);
			}

			XMLGregorianCalendar created = currentTime();
			XMLGregorianCalendar expires = expirationTime();
			CertificateResponseData.CertificateResult result = SoapClient.requestCertificateFor3rdParty(token.nameId, token.assertionBytes, authState.sessionId,
					authState.primary.language, authenticatedDiagnosticCertificateRequest.vin, entries, created, expires);
			// A reply without success or without a certificate clears payload, summary and detail,
			// then throws the server's errorDescription.
			if (!result.success || result.userCertificate == null) {
				session.setPayload(null);
				session.summary = null;

				session.detail = null;
				throw new Exception(result.errorDescription);
			}

			// Otherwise, set local values.
			session.setPayload(result.userCertificate);
			// summary keeps the server session id and detail keeps the VIN; signChallenge sends
			// both back along with the certificate.
			session.summary = result.sessionId;
			session.detail = authenticatedDiagnosticCertificateRequest.vin;
		} catch (Exception e) {
			session.setPayload(null);
			throw e;
		}
		// Returns session.buffer, which is read after setPayload has stored the certificate.
		return session.buffer;
	}

	/**
	 * Use in conjunction with fetchCertificate()
	 */
	public final byte[] signChallenge(byte[] challenge) throws Exception {
		// A null or zero-length challenge is rejected before any session check.
		if (challenge == null || challenge.length <= 0) {
			DevLog.logInfo(" Challenge is null or empty.");
			throw new Exception("getAuthenticatedDiagnosticSignature" + ": Challenge is null or empty.");
		}
		if (authState == null) {
			DevLog.logInfo("User not authenticated.");
			throw new Exception("getAuthenticatedDiagnosticSignature" + ": User not authenticated.");
		}
		// Both session and its frames must exist, and only fetchCertificate provides them.
		if (session == null) {
			DevLog.logInfo("Authenticated Diagnostic session not started.");
			throw new Exception("getAuthenticatedDiagnosticSignature" + ": Authenticated Diagnostic session not started.");
		}
		if (session.frames == null) {
			DevLog.logInfo("Authenticated Diagnostic session not started.");
			throw new Exception("getAuthenticatedDiagnosticSignature" + ": Authenticated Diagnostic session not started.");
		}
		SignatureResponseData.SignatureResult result;
		try {
			SamlToken token = authState.secondary.token;
			List<SignatureRequestData.SignatureEntry> entries = new java.util.ArrayList<SignatureRequestData.SignatureEntry>();
			for (int i = 0; i < session.frames.length; i++) {
				SignatureRequestData.SignatureEntry signatureEntry = new SignatureRequestData.SignatureEntry();
				signatureEntry.request = session.frames[i].request;
				signatureEntry.response = session.frames[i].response;
				entries.add(signatureEntry);
			}

			XMLGregorianCalendar created = currentTime();
			XMLGregorianCalendar expires = expirationTime();
			// Sends the payload, summary and detail from fetchCertificate with the challenge, plus
			// the same token and fresh timestamps.
			result = SoapClient.requestSignatureFor3rdParty(this.session.payload, this.session.summary, challenge, token.nameId,
					token.assertionBytes, authState.sessionId, authState.primary.language, this.session.detail, entries, created,
					expires);
			// Failure surfaces as an exception carrying the server's errorDescription; success
			// returns the result buffer.
			if (!result.success) {
				throw new Exception(result.errorDescription);
			}

			return result.buffer;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * 当前时间
	 **/
	public final XMLGregorianCalendar currentTime() {
		// Uses the same calendar as expirationTime; a conversion failure is swallowed and yields
		// null.
		calendar.setTime(new java.util.Date());
		XMLGregorianCalendar value = null;
		try {
			value = NetworkUtils.toXmlGregorianCalendar(calendar);
		} catch (Exception e) {
		}
		return value;
	}

}
