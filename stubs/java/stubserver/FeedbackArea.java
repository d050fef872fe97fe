// Part of the stand-in for the maker's servers: diagnostic log feedback (data/feedback.json, data/feedback/) and plain file uploads (data/files/).
package stubserver;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class FeedbackArea implements Area {
    private final StubServer server;

    FeedbackArea(StubServer server) {
        this.server = server;
    }

    private File dir(String name) {
        File d = new File(server.store.dir, name);
        d.mkdirs();
        return d;
    }

    @Override
    public boolean action(String action, Exchange ex) throws Exception {
        if (action.equals("file.upload")) {
            if (ex.files.isEmpty()) {
                ex.json(Exchange.answer(400, "no file", null));
                return true;
            }
            String field = ex.files.keySet().iterator().next();
            String name;
            synchronized (server.store) {
                name = System.currentTimeMillis() + "_" + new File(ex.fileNames.get(field)).getName().replaceAll("[^\\w.-]", "_");
                Files.write(new File(dir("files"), name).toPath(), ex.files.get(field));
            }
            Map<String, String> data = new LinkedHashMap<String, String>();
            data.put("url", ex.base() + "/files/" + name);
            ex.json(Exchange.answer(0, "", data));
            return true;
        }
        if (!action.equals("feedback_service.upload_log") && !action.equals("feedback_service.query_history")) {
            return false;
        }
        String serialNo = ex.param("serial_no");
        if (SoftArea.freeUseEnd(server, serialNo) == null) {
            ex.json(Exchange.answer(SoftArea.SERIAL_UNKNOWN, "serial number not registered", null));
        } else if (action.equals("feedback_service.upload_log")) {
            if (ex.files.isEmpty()) {
                ex.json(Exchange.answer(400, "no log file", null));
                return true;
            }
            Map<String, String> row = new LinkedHashMap<String, String>();
            synchronized (server.store) {
                row.put("id", String.valueOf(server.store.nextId("feedback")));
                for (String field : new String[] {"serial_no", "soft_name", "model", "year", "vin", "remark", "log_type", "sub_log_type", "lan"}) {
                    row.put(field, ex.param(field) == null ? "" : ex.param(field));
                }
                row.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                row.put("file", row.get("id") + ".zip");
                Files.write(new File(dir("feedback"), row.get("file")).toPath(), ex.files.values().iterator().next());
                server.store.add("feedback", row);
            }
            ex.json(Exchange.answer(0, "", null));
        } else {
            List<Map<String, String>> items = new ArrayList<Map<String, String>>();
            for (Map<String, String> row : server.store.list("feedback")) {
                if (serialNo.equals(row.get("serial_no"))) {
                    Map<String, String> item = new LinkedHashMap<String, String>();
                    item.put("soft_name", row.get("soft_name"));
                    item.put("remark", row.get("remark"));
                    item.put("time", row.get("time"));
                    items.add(0, item);
                }
            }
            ex.json(Exchange.answer(0, "", items));
        }
        return true;
    }

    @Override
    public boolean file(Exchange ex) throws Exception {
        if (!ex.path.startsWith("/files/")) {
            return false;
        }
        File f = new File(dir("files"), new File(ex.path.substring("/files/".length())).getName());
        if (f.isFile()) {
            SoftArea.sendFile(ex, f);
        } else {
            ex.send(404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
        }
        return true;
    }
}
