// Part of the stand-in for the maker's servers: the auto-parts shop (signed launch address for a signed-in user, data/batulu_sessions.json, and its shop page over batulu_parts.txt).
package stubserver;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

final class BatuluArea implements Area {
    private final StubServer server;

    BatuluArea(StubServer server) {
        this.server = server;
    }

    @Override
    public boolean file(Exchange ex) throws Exception {
        if (ex.path.equals("/batulu_url")) {
            Map<String, String> user = UserArea.caller(server, ex);
            if (user == null || user.get("token") == null) {
                ex.json(Exchange.answer(ReportArea.NOT_LOGGED_IN, "not logged in", null));
                return true;
            }
            if (!SaleArea.signed(ex, user.get("token"))) {
                ex.json(Exchange.answer(OemArea.SIGN_ERROR, "sign error", null));
                return true;
            }
            Map<String, String> session = new LinkedHashMap<String, String>();
            session.put("session", UUID.randomUUID().toString().replace("-", ""));
            session.put("user_id", user.get("user_id"));
            server.store.add("batulu_sessions", session);
            Map<String, String> data = new LinkedHashMap<String, String>();
            data.put("url", ex.base() + "/batulu/shop?session=" + session.get("session"));
            ex.json(Exchange.answer(0, "", data));
            return true;
        }
        if (!ex.path.equals("/batulu/shop")) {
            return false;
        }
        Map<String, String> session = server.store.find("batulu_sessions", "session", ex.param("session"));
        if (session == null) {
            ex.send(403, "text/plain", "no shop session".getBytes(StandardCharsets.UTF_8));
            return true;
        }
        String vin = ex.param("vin") == null ? "" : ex.param("vin").toUpperCase();
        StringBuilder page = new StringBuilder("<html><body><h1>Auto parts</h1><p>User ").append(session.get("user_id"))
                .append(vin.isEmpty() ? "" : ", VIN " + vin).append("</p><ul>");
        for (String line : Files.readAllLines(new File(server.home, "batulu_parts.txt").toPath(), StandardCharsets.UTF_8)) {
            String[] f = line.split("\\|");
            if (f.length == 4 && !line.startsWith("#") && (f[0].equals("*") || vin.isEmpty() || vin.startsWith(f[0]))) {
                page.append("<li>").append(f[1]).append(' ').append(f[2]).append(' ').append(f[3]).append("</li>");
            }
        }
        ex.send(200, "text/html;charset=utf-8", page.append("</ul></body></html>").toString().getBytes(StandardCharsets.UTF_8));
        return true;
    }
}
