// Part of the stand-in for the maker's servers: the vehicle maker's secure-gateway services (token service, 3rd-party certificate service, AutoAuth login) for the registered users.
package stubserver;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.datatype.DatatypeFactory;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * /fca/sts: WS-Trust issue with user name and password, answered with a SAML assertion (1 hour).
 * /fca/csb: GetCertificateFor3rdParty (VIN and the gateway's positive answers to the frames), GetSignatureFor3rdParty (signs the
 * gateway's challenge with this server's key for a certificate it issued) and TrackResponseFor3rdParty (closes that session).
 * /fca/autoauth/: the AutoAuth service (JSON sessions, see autoAuth).
 */
final class FcaArea implements Area {
    private static final String NS = "urn:cybersecurity:tools";
    private final StubServer server;
    /** Assertion id to user name and end of validity; certificate session to VIN, user and certificate. */
    private final Map<String, String[]> assertions = new ConcurrentHashMap<String, String[]>();
    private final Map<String, String[]> certificates = new ConcurrentHashMap<String, String[]>();
    /** AutoAuth id and refresh tokens to user name and end of validity. */
    private final Map<String, String[]> tokens = new ConcurrentHashMap<String, String[]>();
    private final KeyPair key;

    FcaArea(StubServer server) {
        this.server = server;
        try {
            key = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean file(Exchange ex) throws Exception {
        if (ex.path.startsWith("/fca/autoauth/")) {
            autoAuth(ex, ex.path.substring("/fca/autoauth/".length()));
            return true;
        }
        if (!ex.path.equals("/fca/sts") && !ex.path.equals("/fca/csb")) {
            return false;
        }
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Document doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(ex.body));
        String envNs = doc.getDocumentElement().getNamespaceURI();
        if (time(text(doc, "Expires")) < System.currentTimeMillis()) {
            ex.send(500, "text/xml;charset=utf-8", Soap.fault(envNs, "the request has expired"));
        } else if (ex.path.equals("/fca/sts")) {
            String user = text(doc, "Username");
            if (!registered(user, text(doc, "Password"))) {
                ex.send(500, "text/xml;charset=utf-8", Soap.fault(envNs, "ID3242: The security token could not be authenticated or authorized."));
                return true;
            }
            String id = "_" + UUID.randomUUID();
            Instant now = Instant.now();
            assertions.put(id, new String[]{user, String.valueOf(now.plusSeconds(3600).toEpochMilli())});
            ex.send(200, "application/soap+xml;charset=utf-8", ("<s:Envelope xmlns:s=\"" + envNs + "\"><s:Body>"
                    + "<trust:RequestSecurityTokenResponseCollection xmlns:trust=\"http://docs.oasis-open.org/ws-sx/ws-trust/200512\"><trust:RequestSecurityTokenResponse>"
                    + "<trust:RequestedSecurityToken><Assertion xmlns=\"urn:oasis:names:tc:SAML:2.0:assertion\" ID=\"" + id + "\" IssueInstant=\"" + now + "\">"
                    + "<Issuer>" + ex.base() + "/fca/sts</Issuer><Subject><NameID>" + Soap.escape(user) + "</NameID></Subject>"
                    + "<Conditions NotBefore=\"" + now + "\" NotOnOrAfter=\"" + now.plusSeconds(3600) + "\"/></Assertion></trust:RequestedSecurityToken>"
                    + "</trust:RequestSecurityTokenResponse></trust:RequestSecurityTokenResponseCollection></s:Body></s:Envelope>").getBytes(StandardCharsets.UTF_8));
        } else {
            org.w3c.dom.Node op = doc.getElementsByTagNameNS("*", "Body").item(0).getFirstChild();
            while (!(op instanceof Element)) {
                op = op.getNextSibling();
            }
            String operation = op.getLocalName();
            Map<String, Object> result = new LinkedHashMap<String, Object>();
            try {
                result.put("Success", "true");
                result.putAll(operation(operation, doc));
            } catch (IllegalArgumentException e) {
                result.put("Success", "false");
                result.put("ErrorDescription", e.getMessage());
            }
            StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + envNs + "\"><soap:Body>");
            sb.append('<').append(operation).append("Response xmlns=\"").append(NS).append("\"><").append(operation).append("Result>");
            for (Map.Entry<String, Object> e : result.entrySet()) {
                sb.append('<').append(e.getKey()).append('>').append(Soap.escape(String.valueOf(e.getValue()))).append("</").append(e.getKey()).append('>');
            }
            sb.append("</").append(operation).append("Result></").append(operation).append("Response></soap:Body></soap:Envelope>");
            ex.send(200, "text/xml;charset=utf-8", sb.toString().getBytes(StandardCharsets.UTF_8));
        }
        return true;
    }

    /** login gives tokens; refresh (refresh token) a new id token; oem and sgw (id token) sign the gateway's data of the session JSON. */
    @SuppressWarnings("unchecked")
    private void autoAuth(Exchange ex, String call) throws Exception {
        Map<String, Object> session = Exchange.GSON.fromJson(new String(ex.body, StandardCharsets.UTF_8), Map.class);
        String auth = String.valueOf(ex.http.getRequestHeaders().getFirst("Authorization")).replace("Bearer ", "");
        String[] holder = tokens.get(auth);
        String user = call.equals("login") ? (registered(String.valueOf(session.get("username")), String.valueOf(session.get("password")))
                ? String.valueOf(session.get("username")) : null) : holder == null || Long.parseLong(holder[1]) < System.currentTimeMillis() ? null : holder[0];
        if (user == null && !call.equals("login")) {
            ex.send(401, "text/plain", "token refused".getBytes(StandardCharsets.UTF_8));
            return;
        }
        session.remove("password");
        session.put("resultID", user == null ? 1 : 0);
        if (user != null && (call.equals("login") || call.equals("refresh"))) {
            String id = UUID.randomUUID().toString();
            String refresh = UUID.randomUUID().toString();
            tokens.put(id, new String[]{user, String.valueOf(System.currentTimeMillis() + 3600000L)});
            tokens.put(refresh, new String[]{user, String.valueOf(Long.MAX_VALUE)});
            tokens.remove(auth);
            session.put("IdToken", id);
            session.put("RefreshToken", refresh);
            session.put("ExpiresIn", 3600);
        } else if (String.valueOf(session.get("vin")).length() != 17) {
            session.put("resultID", 8);
        } else if (call.equals("oem")) {
            session.put("oemBuffer", hex(sign((session.get("vin") + "|" + session.get("ecuSN") + "|" + user).getBytes(StandardCharsets.UTF_8))));
        } else if (call.equals("sgw") && session.get("ecuChallenge") != null) {
            session.put("sgwChallengeResponse", hex(sign(new java.math.BigInteger(String.valueOf(session.get("ecuChallenge")), 16).toByteArray())));
        } else {
            session.put("resultID", 9);
        }
        ex.json(session);
    }

    private static String hex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }

    private Map<String, Object> operation(String operation, Document doc) throws Exception {
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        String vin = text(doc, "Vin");
        if (operation.equals("TrackResponseFor3rdParty")) {
            String[] session = certificate(doc, vin);
            certificates.remove(text(doc, "CertificateSession"));
            server.store.add("fca_tracks", map("vin", vin, "user", session[1], "success", text(doc, "Success"), "info", text(doc, "Info")));
            return result;
        }
        Element assertion = (Element) doc.getElementsByTagNameNS("*", "Assertion").item(0);
        String[] issued = assertion == null ? null : assertions.get(assertion.getAttribute("ID"));
        if (issued == null || Long.parseLong(issued[1]) < System.currentTimeMillis() || !issued[0].equals(text(doc, "NameID"))) {
            throw new IllegalArgumentException("User not authenticated.");
        }
        if (operation.equals("GetCertificateFor3rdParty")) {
            if (vin == null || vin.length() != 17) {
                throw new IllegalArgumentException("VIN is not valid.");
            }
            NodeList frames = doc.getElementsByTagNameNS("*", "Frame");
            StringBuilder answers = new StringBuilder();
            for (int i = 0; i < frames.getLength(); i++) {
                byte[] request = bytes((Element) frames.item(i), "Request");
                byte[] response = bytes((Element) frames.item(i), "Response");
                if (request == null || response == null || response.length < request.length || response[0] != (byte) (request[0] + 0x40)
                        || !Arrays.equals(Arrays.copyOfRange(request, 1, request.length), Arrays.copyOfRange(response, 1, request.length))) {
                    throw new IllegalArgumentException("Frame " + i + " has no positive answer of the gateway.");
                }
                answers.append(Base64.getEncoder().encodeToString(response));
            }
            String session = UUID.randomUUID().toString();
            String certificate = Base64.getEncoder().encodeToString(sign((session + vin + issued[0] + answers).getBytes(StandardCharsets.UTF_8)));
            certificates.put(session, new String[]{vin, issued[0], certificate});
            result.put("UserCertificate", certificate);
            result.put("SessionId", session);
        } else if (operation.equals("GetSignatureFor3rdParty")) {
            certificate(doc, vin);
            String challenge = text(doc, "Challenge");
            if (challenge == null) {
                throw new IllegalArgumentException("Challenge is null or empty.");
            }
            result.put("Signature", Base64.getEncoder().encodeToString(sign(Base64.getDecoder().decode(challenge))));
        } else {
            throw new IllegalArgumentException("unknown operation " + operation);
        }
        return result;
    }

    /** The certificate session that the request names, when its certificate and VIN are the ones issued. */
    private String[] certificate(Document doc, String vin) {
        String[] session = certificates.get(String.valueOf(text(doc, "CertificateSession")));
        if (session == null || !session[0].equals(vin) || !session[2].equals(text(doc, "Certificate"))) {
            throw new IllegalArgumentException("Authenticated Diagnostic session not started.");
        }
        return session;
    }

    private boolean registered(String user, String password) throws Exception {
        Map<String, String> row = server.store.find("users", "user_name", user);
        return row != null && row.get("password").equals(password);
    }

    private byte[] sign(byte[] data) throws Exception {
        Signature s = Signature.getInstance("SHA256withRSA");
        s.initSign(key.getPrivate());
        s.update(data);
        return s.sign();
    }

    private static Map<String, String> map(String... kv) {
        Map<String, String> m = new LinkedHashMap<String, String>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    private static byte[] bytes(Element parent, String name) {
        NodeList list = parent.getElementsByTagNameNS("*", name);
        return list.getLength() == 0 ? null : Base64.getDecoder().decode(list.item(0).getTextContent().trim());
    }

    private static String text(Document doc, String name) {
        NodeList list = doc.getElementsByTagNameNS("*", name);
        String text = list.getLength() == 0 ? "" : list.item(0).getTextContent().trim();
        return text.isEmpty() ? null : text;
    }

    private static long time(String xml) throws Exception {
        return xml == null ? 0 : DatatypeFactory.newInstance().newXMLGregorianCalendar(xml).toGregorianCalendar().getTimeInMillis();
    }
}
