// Part of the stand-in for the maker's servers: the configuration request, the table of service URLs (urls.txt), and the web pages it names (pages/).
package stubserver;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ConfigArea implements Area {
    private final StubServer server;

    ConfigArea(StubServer server) {
        this.server = server;
    }

    @Override
    public boolean action(String action, Exchange ex) throws Exception {
        if (!action.equals("config_service.urls")) {
            return false;
        }
        byte[] table = Files.readAllBytes(new File(server.home, "urls.txt").toPath());
        byte[] digest = MessageDigest.getInstance("SHA-1").digest(table);
        String version = String.format("%d.%d.%d", digest[0] & 0xff, digest[1] & 0xff, digest[2] & 0xff);
        if (version.equals(ex.param("config_no"))) {
            ex.json(Exchange.answer(0, "", null));
            return true;
        }
        List<Map<String, String>> urls = new ArrayList<Map<String, String>>();
        for (String line : new String(table, StandardCharsets.UTF_8).split("\n")) {
            String[] kv = line.trim().split("\\s+");
            if (kv.length == 2 && !kv[0].startsWith("#")) {
                Map<String, String> url = new LinkedHashMap<String, String>();
                url.put("key", kv[0]);
                url.put("value", kv[1].equals("{iot}") ? server.iot.address() : kv[1].contains("{host}") ? kv[1].replace("{host}", ex.base().substring("http://".length())) : kv[1].startsWith("/") ? ex.base() + kv[1] : kv[1]);
                urls.add(url);
            }
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("version", version);
        data.put("area", ex.param("area", "config_area", "lan") == null ? "1" : ex.param("area", "config_area", "lan"));
        data.put("urls", urls);
        ex.json(Exchange.answer(0, "", data));
        return true;
    }

    /** The web pages that the URL table names (online_service, web_remote, euro_data, training_video; tech_train for a signed user) and the files a page links (guide.pdf, guide.zip), from pages/. */
    @Override
    public boolean file(Exchange ex) throws Exception {
        if (ex.path.equals("/tech_train")) {
            // TechTrainActivity signs its query: md5 of the query before "&sign=" and the user's login token
            String query = String.valueOf(ex.http.getRequestURI().getRawQuery());
            int at = query.lastIndexOf("&sign=");
            Map<String, String> user = server.store.find("users", "user_id", ex.param("user_id"));
            if (at < 0 || user == null || !UserArea.md5(query.substring(0, at) + user.get("token")).equalsIgnoreCase(query.substring(at + 6))) {
                ex.send(403, "text/plain", "sign error".getBytes(StandardCharsets.UTF_8));
                return true;
            }
        } else if (!ex.path.startsWith("/pages/")) {
            return false;
        }
        File f = new File(new File(server.home, "pages"), new File(ex.path.equals("/tech_train") ? "tech_train.html" : ex.path.substring("/pages/".length())).getName());
        if (f.isFile()) {
            String type = java.net.URLConnection.guessContentTypeFromName(f.getName());
            ex.send(200, type.equals("text/html") ? "text/html;charset=utf-8" : type, Files.readAllBytes(f.toPath()));
        } else {
            ex.send(404, "text/plain", "no such page".getBytes(StandardCharsets.UTF_8));
        }
        return true;
    }
}
