// Part of the stand-in for the maker's servers: report upload, listing and download (data/reports.json, data/reports/), shared data stream samples (data/samples.json).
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

final class ReportArea implements Area {
    static final int NOT_LOGGED_IN = 401;
    private static final int PAGE_SIZE = 20;
    private static final int SAMPLE_PAGE_SIZE = 10;

    private final StubServer server;

    ReportArea(StubServer server) {
        this.server = server;
    }

    private File dir() {
        File d = new File(server.store.dir, "reports");
        d.mkdirs();
        return d;
    }

    @Override
    public boolean action(String action, Exchange ex) throws Exception {
        if (action.equals("report.upload") || action.equals("sharefile_service.upload_file")) {
            upload(action, ex);
            return true;
        }
        if (action.equals("remote_diag_service.get_history")) {
            history(ex);
            return true;
        }
        if (action.equals("report.query")) {
            query(ex);
            return true;
        }
        if (action.equals("datastream.sample_list")) {
            sampleList(ex);
            return true;
        }
        return false;
    }

    private void upload(String action, Exchange ex) throws Exception {
        if (ex.files.isEmpty()) {
            ex.json(Exchange.answer(400, "no file", null));
            return;
        }
        String userId = "";
        if (action.equals("report.upload")) {
            Map<String, String> user = UserArea.caller(server, ex);
            if (user == null) {
                ex.json(Exchange.answer(NOT_LOGGED_IN, "not logged in", null));
                return;
            }
            userId = user.get("user_id");
        }
        String field = ex.files.keySet().iterator().next();
        String name = new File(java.net.URLDecoder.decode(ex.fileNames.get(field), "UTF-8")).getName();
        Map<String, String> report = new LinkedHashMap<String, String>();
        synchronized (server.store) {
            report.put("id", String.valueOf(server.store.nextId("reports")));
            report.put("user_id", userId);
            report.put("name", name);
            report.put("type", ex.param("type") == null ? "0" : ex.param("type"));
            report.put("serial_no", ex.param("serial_no", "serialNo") == null ? "" : ex.param("serial_no", "serialNo"));
            report.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            report.put("file", report.get("id") + "_" + name);
            Files.write(new File(dir(), report.get("file")).toPath(), ex.files.get(field));
            server.store.add("reports", report);
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>(shown(report, ex));
        data.put("reportUrl", data.get("url"));
        // report.upload answers 201 Created: the app's ReportService takes only that as done
        ex.send(action.equals("report.upload") ? 201 : 200, "application/json;charset=utf-8",
                Exchange.GSON.toJson(Exchange.answer(0, "", data)).getBytes(StandardCharsets.UTF_8));
    }

    private void query(Exchange ex) throws Exception {
        Map<String, String> user = UserArea.caller(server, ex);
        if (user == null) {
            ex.json(Exchange.answer(NOT_LOGGED_IN, "not logged in", null));
            return;
        }
        int page = ex.param("page") == null ? 1 : Math.max(1, Integer.parseInt(ex.param("page")));
        List<Map<String, String>> mine = new ArrayList<Map<String, String>>();
        for (Map<String, String> report : server.store.list("reports")) {
            if (user.get("user_id").equals(report.get("user_id"))) {
                mine.add(0, shown(report, ex));
            }
        }
        int from = Math.min(mine.size(), (page - 1) * PAGE_SIZE);
        ex.json(Exchange.answer(0, "", new ArrayList<Map<String, String>>(mine.subList(from, Math.min(mine.size(), from + PAGE_SIZE)))));
    }

    /** The caller's reports of one serial number, newest first, 20 a page, as the diagnosis history lists them. */
    private void history(Exchange ex) throws Exception {
        Map<String, String> user = UserArea.caller(server, ex);
        if (user == null) {
            ex.json(Exchange.answer(NOT_LOGGED_IN, "not logged in", null));
            return;
        }
        int page = ex.param("page") == null ? 1 : Math.max(1, Integer.parseInt(ex.param("page")));
        List<Map<String, String>> mine = new ArrayList<Map<String, String>>();
        for (Map<String, String> report : server.store.list("reports")) {
            if (user.get("user_id").equals(report.get("user_id")) && report.get("serial_no").equals(ex.param("serial_no"))) {
                Map<String, String> m = new LinkedHashMap<String, String>();
                m.put("id", report.get("id"));
                m.put("examination_time", report.get("time"));
                m.put("type", report.get("type"));
                m.put("url", ex.base() + "/reports/" + report.get("file"));
                mine.add(0, m);
            }
        }
        int from = Math.min(mine.size(), (page - 1) * PAGE_SIZE);
        ex.json(Exchange.answer(0, "", new ArrayList<Map<String, String>>(mine.subList(from, Math.min(mine.size(), from + PAGE_SIZE)))));
    }

    /** The samples shared for serial_no, newest first, 10 a page: data: {list: [...]}. */
    private void sampleList(Exchange ex) throws Exception {
        if (UserArea.caller(server, ex) == null) {
            ex.json(Exchange.answer(NOT_LOGGED_IN, "not logged in", null));
            return;
        }
        int page = ex.param("page") == null ? 1 : Math.max(1, Integer.parseInt(ex.param("page")));
        List<Map<String, String>> found = new ArrayList<Map<String, String>>();
        for (Map<String, String> sample : server.store.list("samples")) {
            if (sample.get("serial_no").equals(ex.param("serial_no"))) {
                found.add(0, sample);
            }
        }
        int from = Math.min(found.size(), (page - 1) * SAMPLE_PAGE_SIZE);
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("list", new ArrayList<Map<String, String>>(found.subList(from, Math.min(found.size(), from + SAMPLE_PAGE_SIZE))));
        ex.json(Exchange.answer(0, "", data));
    }

    private static Map<String, String> shown(Map<String, String> report, Exchange ex) {
        Map<String, String> m = new LinkedHashMap<String, String>();
        m.put("id", report.get("id"));
        m.put("name", report.get("name"));
        m.put("type", report.get("type"));
        m.put("time", report.get("time"));
        m.put("serial_no", report.get("serial_no"));
        m.put("url", ex.base() + "/reports/" + report.get("file"));
        return m;
    }

    @Override
    public boolean file(Exchange ex) throws Exception {
        if (!ex.path.startsWith("/reports/")) {
            return false;
        }
        File f = new File(dir(), new File(ex.path.substring("/reports/".length())).getName());
        if (!f.isFile()) {
            ex.send(404, "text/plain", "no such report".getBytes(StandardCharsets.UTF_8));
            return true;
        }
        SoftArea.sendFile(ex, f);
        return true;
    }
}
