// Part of the stand-in for the maker's servers: the cloud diagnose reports (data/cloudreports.json), readable at /cloudreports/<id>.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

final class CloudArea implements Area {
    private final StubServer server;

    CloudArea(StubServer server) {
        this.server = server;
    }

    @Override
    public boolean action(String action, Exchange ex) throws Exception {
        if (!action.equals("cloud.report_upload")) {
            return false;
        }
        String serialNo = ex.param("serial_no");
        String content = ex.param("content");
        if (content == null) {
            ex.json(Exchange.answer(400, "no content", null));
            return true;
        }
        if (SoftArea.freeUseEnd(server, serialNo) == null) {
            ex.json(Exchange.answer(SoftArea.SERIAL_UNKNOWN, "serial number not registered", null));
            return true;
        }
        Map<String, String> row = new LinkedHashMap<String, String>();
        row.put("id", String.valueOf(server.store.nextId("cloudreports")));
        row.put("serial_no", serialNo);
        row.put("type", ex.param("type") == null ? "" : ex.param("type"));
        row.put("diagnose_no", ex.param("diagnose_no") == null ? "" : ex.param("diagnose_no"));
        row.put("bag_no", ex.param("bag_no") == null ? "" : ex.param("bag_no"));
        row.put("user_id", ex.param("user_id") == null ? "" : ex.param("user_id"));
        row.put("content", content);
        server.store.add("cloudreports", row);
        Map<String, String> data = new LinkedHashMap<String, String>();
        data.put("id", row.get("id"));
        data.put("report_url", ex.base() + "/cloudreports/" + row.get("id"));
        ex.json(Exchange.answer(0, "", data));
        return true;
    }

    @Override
    public boolean file(Exchange ex) throws Exception {
        if (!ex.path.startsWith("/cloudreports/")) {
            return false;
        }
        Map<String, String> row = server.store.find("cloudreports", "id", ex.path.substring("/cloudreports/".length()));
        if (row == null) {
            return false;
        }
        ex.send(200, "application/json;charset=utf-8", row.get("content").getBytes(StandardCharsets.UTF_8));
        return true;
    }
}
