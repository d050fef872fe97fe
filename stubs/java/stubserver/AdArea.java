// Part of the stand-in for the maker's servers: the ad service (splash ads from ads/<posId>.png, display and click events in data/adevents.json).
package stubserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

final class AdArea implements Area {
    private final StubServer server;

    AdArea(StubServer server) {
        this.server = server;
    }

    @Override
    public boolean action(String action, Exchange ex) throws Exception {
        if (action.equals("ad.splash")) {
            splash(ex);
            return true;
        }
        if (action.equals("ad.display") || action.equals("ad.click")) {
            String viewId = ex.param("viewId", "posId");
            Map<String, String> event = new LinkedHashMap<String, String>();
            event.put("event", action.substring(3));
            event.put("viewId", viewId == null ? "" : viewId);
            event.put("time", String.valueOf(System.currentTimeMillis()));
            server.store.add("adevents", event);
            ex.json(adAnswer("0000", null));
            return true;
        }
        return false;
    }

    /** The ad of a position is ads/<posId>.png, with ads/<posId>.properties (clickUrl, urlType) beside it. */
    private void splash(Exchange ex) throws Exception {
        String posId = ex.param("posId");
        String appId = ex.param("appId");
        File image = posId == null ? null : new File(server.home, "ads/" + posId + ".png");
        if (appId == null || image == null || !image.isFile()) {
            ex.json(adAnswer("1001", null));
            return;
        }
        Properties props = new Properties();
        File p = new File(server.home, "ads/" + posId + ".properties");
        if (p.isFile()) {
            try (InputStream in = new FileInputStream(p)) {
                props.load(in);
            }
        }
        Map<String, String> info = new LinkedHashMap<String, String>();
        String imageUrl = ex.base() + "/ads/" + posId + "/image.png";
        info.put("imageUrl", imageUrl);
        info.put("horImageUrl", imageUrl);
        info.put("viewId", posId + "-" + (server.store.list("adevents").size() + 1));
        info.put("clickUrl", props.getProperty("clickUrl", ""));
        info.put("urlType", props.getProperty("urlType", "01"));
        List<Map<String, String>> infos = new ArrayList<Map<String, String>>();
        infos.add(info);
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("adinfos", infos);
        ex.json(adAnswer("0000", data));
    }

    private static Map<String, Object> adAnswer(String code, Object data) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("code", code);
        m.put("data", data);
        return m;
    }

    @Override
    public boolean file(Exchange ex) throws Exception {
        if (!ex.path.startsWith("/ads/") || ex.path.contains("..")) {
            return false;
        }
        String[] parts = ex.path.split("/");
        if (parts.length != 4 || !parts[3].equals("image.png")) {
            return false;
        }
        File f = new File(server.home, "ads/" + parts[2] + ".png");
        if (!f.isFile()) {
            return false;
        }
        ex.send(200, "image/png", Files.readAllBytes(f.toPath()));
        return true;
    }
}
