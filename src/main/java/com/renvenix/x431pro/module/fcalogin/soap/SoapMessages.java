/*
 * Builds SOAP envelopes by string concatenation and reads results through
 * NetworkUtils.parseXmlFields. buildStsRequest makes a SOAP 1.2 WS-Trust issue request whose
 * header carries a timestamp and the user name and password. The three 3rd-party builders share
 * envelope, a SOAP 1.1 envelope whose security header holds the timestamp plus an inserted token,
 * with the operation element in TOOLS_NS as its body. Text values pass through field and escape,
 * and binary values are base64-encoded first. Each parser maps its wanted fields to paths under
 * the operation's Response and Result elements.
 */
package com.renvenix.x431pro.module.fcalogin.soap;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.datatype.XMLGregorianCalendar;

/** Writes the SOAP requests of the token service and of the 3rd-party certificate service, and reads their results. */
public final class SoapMessages {
    /**
     * Default namespace of each operation element in the 3rd-party request bodies.
     */
    static final String TOOLS_NS = "urn:cybersecurity:tools";
    private static final String WSSE = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd";
    private static final String WSU = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd";
    private static final String TRUST = "http://docs.oasis-open.org/ws-sx/ws-trust/200512";

    /** WS-Trust 1.3 issue request with the user name and password. */
    public static String buildStsRequest(Context context, String userName, String password, XMLGregorianCalendar created, XMLGregorianCalendar expires) {
        // The To header is FcaConfig.adfsUrl and AppliesTo names FcaConfig.certificate, while the
        // password goes as plain element text, escaped like any other value.
        return "<s:Envelope xmlns:s=\"http://www.w3.org/2003/05/soap-envelope\" xmlns:a=\"http://www.w3.org/2005/08/addressing\" xmlns:u=\"" + WSU + "\">"
                + "<s:Header><a:Action s:mustUnderstand=\"1\">" + TRUST + "/RST/Issue</a:Action><a:To s:mustUnderstand=\"1\">" + escape(FcaConfig.adfsUrl) + "</a:To>"
                + "<o:Security s:mustUnderstand=\"1\" xmlns:o=\"" + WSSE + "\">" + timestamp(created, expires)
                + "<o:UsernameToken><o:Username>" + escape(userName) + "</o:Username><o:Password>" + escape(password) + "</o:Password></o:UsernameToken></o:Security></s:Header>"
                + "<s:Body><trust:RequestSecurityToken xmlns:trust=\"" + TRUST + "\"><wsp:AppliesTo xmlns:wsp=\"http://schemas.xmlsoap.org/ws/2004/09/policy\">"
                + "<a:EndpointReference><a:Address>" + escape(FcaConfig.certificate) + "</a:Address></a:EndpointReference></wsp:AppliesTo>"
                + "<trust:KeyType>" + TRUST + "/Bearer</trust:KeyType><trust:RequestType>" + TRUST + "/Issue</trust:RequestType></trust:RequestSecurityToken></s:Body></s:Envelope>";
    }

    public static String buildCertificateRequest(String nameId, byte[] assertion, String sessionId, String language, String vin,
            List<CertificateRequestData.CertificateEntry> frames, XMLGregorianCalendar created, XMLGregorianCalendar expires) {
        // new String decodes the assertion with the platform default charset and it is inserted
        // unescaped, so it must already be well-formed XML. Body order is NameId, SessionId,
        // Language, Vin, Frames.
        return envelope(new String(assertion), created, expires, "GetCertificateFor3rdParty", field("NameId", nameId) + session(sessionId, language, vin) + frames(frames));
    }

    public static String buildSignatureRequest(byte[] certificate, String certificateData, byte[] challenge, String nameId, byte[] assertion, String sessionId,
            String language, String vin, List<SignatureRequestData.SignatureEntry> frames, XMLGregorianCalendar created, XMLGregorianCalendar expires) {
        // Certificate and Challenge bytes are base64-encoded and certificateData goes as escaped
        // text. NameId, the session fields, Certificate, CertificateSession, Challenge and Frames
        // follow in that order.
        return envelope(new String(assertion), created, expires, "GetSignatureFor3rdParty", field("NameId", nameId) + session(sessionId, language, vin)
                + field("Certificate", NetworkUtils.encodeBase64String(certificate)) + field("CertificateSession", certificateData)
                + field("Challenge", NetworkUtils.encodeBase64String(challenge)) + frames(frames));
    }

    public static String buildTrackResponseRequest(byte[] certificate, String certificateData, boolean success, String info, byte[] response, String sessionId,
            String language, String vin, List<TrackingData.TrackingEntry> items, XMLGregorianCalendar created, XMLGregorianCalendar expires) {
        // Each tracking item becomes an Item with base64 Key and Value, and an empty list still
        // yields an empty Tracking element.
        StringBuilder tracking = new StringBuilder("<Tracking>");
        for (TrackingData.TrackingEntry item : items) {
            tracking.append("<Item>").append(field("Key", NetworkUtils.encodeBase64String(item.key))).append(field("Value", NetworkUtils.encodeBase64String(item.value))).append("</Item>");
        }
        // Passing an empty token leaves only the timestamp in the security header, and this body
        // has no NameId.
        return envelope("", created, expires, "TrackResponseFor3rdParty", session(sessionId, language, vin)
                + field("Certificate", NetworkUtils.encodeBase64String(certificate)) + field("CertificateSession", certificateData) + field("Success", String.valueOf(success))
                + field("Info", info) + field("Response", NetworkUtils.encodeBase64String(response)) + tracking.append("</Tracking>"));
    }

    public static CertificateResponseData.CertificateResult parseCertificateResponse(String xml) throws Exception {
        Map<String, Object> fields = result(xml, "GetCertificateFor3rdParty", "Success", "UserCertificate", "SessionId", "ErrorDescription");
        CertificateResponseData.CertificateResult result = new CertificateResponseData.CertificateResult();
        // A field missing from the returned map gives null here, and that null is passed on to
        // parseBoolean or decodeBase64 as is.
        result.success = NetworkUtils.parseBoolean((String) fields.get("Success"));
        result.userCertificate = NetworkUtils.decodeBase64((String) fields.get("UserCertificate"));
        result.sessionId = (String) fields.get("SessionId");
        result.errorDescription = (String) fields.get("ErrorDescription");
        return result;
    }

    public static SignatureResponseData.SignatureResult parseSignatureResponse(String xml) throws Exception {
        Map<String, Object> fields = result(xml, "GetSignatureFor3rdParty", "Success", "Signature", "ErrorDescription");
        SignatureResponseData.SignatureResult result = new SignatureResponseData.SignatureResult();
        result.success = NetworkUtils.parseBoolean((String) fields.get("Success"));
        // The Signature element's bytes land in buffer.
        result.buffer = NetworkUtils.decodeBase64((String) fields.get("Signature"));
        result.errorDescription = (String) fields.get("ErrorDescription");
        return result;
    }

    public static TrackResponseData.TrackResult parseTrackResponse(String xml) throws Exception {
        Map<String, Object> fields = result(xml, "TrackResponseFor3rdParty", "Success", "ErrorDescription");
        TrackResponseData.TrackResult result = new TrackResponseData.TrackResult();
        result.success = NetworkUtils.parseBoolean((String) fields.get("Success"));
        result.errorDescription = (String) fields.get("ErrorDescription");
        return result;
    }

    private static Map<String, Object> result(String xml, String operation, String... names) throws Exception {
        Map<String, String> paths = new HashMap<String, String>();
        for (String name : names) {
            // Example: operation TrackResponseFor3rdParty and name Success give
            // /Envelope/Body/TrackResponseFor3rdPartyResponse/TrackResponseFor3rdPartyResult/Success,
            // and paths carry no namespace prefixes.
            paths.put(name, "/Envelope/Body/" + operation + "Response/" + operation + "Result/" + name);
        }
        return NetworkUtils.parseXmlFields(xml, paths);
    }

    private static String envelope(String token, XMLGregorianCalendar created, XMLGregorianCalendar expires, String operation, CharSequence fields) {
        // This envelope uses the SOAP 1.1 namespace, unlike the 1.2 one of buildStsRequest, and
        // token is inserted after the timestamp without escaping.
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:u=\"" + WSU + "\">"
                + "<soap:Header><wsse:Security xmlns:wsse=\"" + WSSE + "\">" + timestamp(created, expires) + token + "</wsse:Security></soap:Header>"
                + "<soap:Body><" + operation + " xmlns=\"" + TOOLS_NS + "\">" + fields + "</" + operation + "></soap:Body></soap:Envelope>";
    }

    private static String timestamp(XMLGregorianCalendar created, XMLGregorianCalendar expires) {
        // Both times are written in XML lexical form by toXMLFormat, so neither may be null.
        return "<u:Timestamp><u:Created>" + created.toXMLFormat() + "</u:Created><u:Expires>" + expires.toXMLFormat() + "</u:Expires></u:Timestamp>";
    }

    private static String session(String sessionId, String language, String vin) {
        // Order is SessionId, Language, Vin, and a null value drops its element.
        return field("SessionId", sessionId) + field("Language", language) + field("Vin", vin);
    }

    private static String frames(List<? extends CertificateRequestData.CertificateEntry> frames) {
        StringBuilder sb = new StringBuilder("<Frames>");
        // Each Frame holds Request then Response, both base64, and an empty list gives just
        // <Frames></Frames>.
        for (CertificateRequestData.CertificateEntry frame : frames) {
            sb.append("<Frame>").append(field("Request", NetworkUtils.encodeBase64String(frame.request)))
                    .append(field("Response", NetworkUtils.encodeBase64String(frame.response))).append("</Frame>");
        }
        return sb.append("</Frames>").toString();
    }

    private static String field(String name, String value) {
        // A null value drops the element entirely: field("Vin", null) gives "", while field("Vin",
        // "") gives <Vin></Vin>.
        return value == null ? "" : "<" + name + ">" + escape(value) + "</" + name + ">";
    }

    private static String escape(String s) {
        // & is replaced first so the ampersands added for < and > aren't escaped again: a<b&c
        // becomes a&lt;b&amp;c. Quotes are left as they are, which element text allows.
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
