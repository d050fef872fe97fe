// Part of the stand-in for the maker's servers: the repair-data site's visit registration (SOAP) and the visit pages it hands out.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class RegistrationArea implements Area {
    private final StubServer server;

    RegistrationArea(StubServer server) {
        this.server = server;
    }

    /**
     * POST /reg/services/Registration, registerVisitByDistributor (username = a serial number of serials.txt, properties
     * of key/value items): the address of a visit page; an unknown user gives the fault "1 - User not found".
     * GET /reg/visit/&lt;token&gt;: that page.
     */
    @Override
    @SuppressWarnings("unchecked")
    public boolean file(Exchange ex) throws Exception {
        if (ex.path.startsWith("/reg/visit/")) {
            Map<String, String> visit = server.store.find("visits", "token", ex.path.substring("/reg/visit/".length()));
            if (visit == null) {
                ex.send(404, "text/plain", "no such visit".getBytes(StandardCharsets.UTF_8));
            } else {
                ex.send(200, "text/html;charset=utf-8", ("<html><body><p>" + Soap.escape(visit.toString())
                        + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
            }
            return true;
        }
        if (!ex.path.startsWith("/reg/services/Registration") || !"POST".equals(ex.http.getRequestMethod())) {
            return false;
        }
        Soap request = new Soap(ex.body);
        String user = request.get("username");
        if (!"registerVisitByDistributor".equals(request.operation) || SoftArea.freeUseEnd(server, user) == null) {
            ex.send(500, "text/xml;charset=utf-8", Soap.fault(request.envNs, "registerVisitByDistributor".equals(request.operation)
                    ? "1 - User not found" : "unknown operation " + request.operation));
            return true;
        }
        Map<String, String> visit = new LinkedHashMap<String, String>();
        visit.put("token", UUID.randomUUID().toString());
        visit.put("user", user);
        Object items = request.props.get("properties") instanceof Map ? ((Map<String, Object>) request.props.get("properties")).get("item") : null;
        for (Object item : items instanceof List ? (List<Object>) items : items == null ? Collections.emptyList() : Collections.singletonList(items)) {
            visit.put(String.valueOf(((Map<String, Object>) item).get("key")), String.valueOf(((Map<String, Object>) item).get("value")));
        }
        server.store.add("visits", visit);
        ex.send(200, "text/xml;charset=utf-8", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><soap:Envelope xmlns:soap=\"" + request.envNs
                + "\"><soap:Body><ns1:registerVisitByDistributorResponse xmlns:ns1=\"" + request.operationNs
                + "\"><registerVisitByDistributorReturn>" + Soap.escape(ex.base() + "/reg/visit/" + visit.get("token"))
                + "</registerVisitByDistributorReturn></ns1:registerVisitByDistributorResponse></soap:Body></soap:Envelope>")
                .getBytes(StandardCharsets.UTF_8));
        return true;
    }
}
