// Part of the stand-in for the maker's servers: the cloud diagnose reports (data/cloudreports.json), readable at /cloudreports/<id>, listed by plate or VIN, the vehicle look-ups by plate or VIN over them, and the make of any other VIN from its maker code (wmi.txt).
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CloudArea implements Area {
    private final StubServer server;

    CloudArea(StubServer server) {
        this.server = server;
    }

    @Override
    public boolean action(String action, Exchange ex) throws Exception {
        if (action.equals("cloud.auto_code")) {
            autoCode(ex);
            return true;
        }
        if (action.equals("cloud.vin_by_plate") || action.equals("cloud.vehicle_info")) {
            lookUp(action, ex);
            return true;
        }
        if (action.equals("cloud.report_list")) {
            reportList(ex);
            return true;
        }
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
        row.put("rec_date", String.valueOf(System.currentTimeMillis() / 1000));
        server.store.add("cloudreports", row);
        Map<String, String> data = new LinkedHashMap<String, String>();
        data.put("id", row.get("id"));
        data.put("report_url", ex.base() + "/cloudreports/" + row.get("id"));
        ex.json(Exchange.answer(0, "", data));
        return true;
    }

    /** The uploaded reports of a VIN or plate (and serial number when given), newest first: page (from 1) of size, size 0 for all. */
    private void reportList(Exchange ex) throws Exception {
        String vin = ex.param("vin");
        String plate = ex.param("plate");
        String serialNo = ex.param("serial_no");
        int page = ex.param("page") == null ? 1 : Math.max(1, Integer.parseInt(ex.param("page")));
        int size = ex.param("size") == null ? 0 : Integer.parseInt(ex.param("size"));
        List<Map<String, String>> rows = server.store.list("cloudreports");
        List<Map<String, String>> found = new java.util.ArrayList<Map<String, String>>();
        for (int i = rows.size() - 1; i >= 0; i--) {
            JsonObject content;
            try {
                content = JsonParser.parseString(rows.get(i).get("content")).getAsJsonObject();
            } catch (RuntimeException e) {
                continue;
            }
            boolean vinMatch = vin != null && !vin.isEmpty() && vin.equalsIgnoreCase(field(content, "vin"));
            boolean plateMatch = plate != null && !plate.isEmpty() && plate.equalsIgnoreCase(field(content, "plate"));
            if (!(vinMatch || plateMatch) || (serialNo != null && !serialNo.isEmpty() && !serialNo.equals(rows.get(i).get("serial_no")))) {
                continue;
            }
            Map<String, String> report = new LinkedHashMap<String, String>();
            report.put("id", rows.get(i).get("id"));
            report.put("rec_date", rows.get(i).get("rec_date") != null ? rows.get(i).get("rec_date") : rows.get(i).get("id"));
            report.put("report_url", ex.base() + "/cloudreports/" + rows.get(i).get("id"));
            report.put("vin", field(content, "vin"));
            report.put("plate_number", field(content, "plate"));
            report.put("vehicle_series", field(content, "car_series"));
            report.put("model_years", field(content, "year"));
            report.put("softpackageid", field(content, "softpackageid"));
            found.add(report);
        }
        int from = size > 0 ? Math.min(found.size(), (page - 1) * size) : 0;
        int to = size > 0 ? Math.min(found.size(), from + size) : found.size();
        Map<String, Object> answer = Exchange.answer(0, "", found.subList(from, to));
        answer.put("system_list", new java.util.ArrayList<Object>());
        ex.json(answer);
    }

    /** Finds the newest uploaded report of the plate (or VIN) and answers the vehicle it names. */
    private void lookUp(String action, Exchange ex) throws Exception {
        boolean byPlate = action.equals("cloud.vin_by_plate");
        String wanted = ex.param(byPlate ? "plate" : "vin");
        List<Map<String, String>> rows = server.store.list("cloudreports");
        for (int i = rows.size() - 1; i >= 0 && wanted != null; i--) {
            JsonObject content;
            try {
                content = JsonParser.parseString(rows.get(i).get("content")).getAsJsonObject();
            } catch (RuntimeException e) {
                continue;
            }
            if (!wanted.equalsIgnoreCase(field(content, byPlate ? "plate" : "vin"))) {
                continue;
            }
            Map<String, String> data = new LinkedHashMap<String, String>();
            data.put("vin", field(content, "vin"));
            if (!byPlate) {
                data.put("plate_number", field(content, "plate"));
                data.put("models", field(content, "model"));
                data.put("model_years", field(content, "year"));
                data.put("cvn", field(content, "cvn"));
            }
            ex.json(Exchange.answer(0, "", data));
            return;
        }
        ex.json(Exchange.answer(404, "no vehicle", null));
    }

    /** The diagnostic software (auto code) and market data of a VIN, from its newest uploaded report: {ctAutoCodeResult}. */
    private void autoCode(Exchange ex) throws Exception {
        String vin = ex.param("vin");
        List<Map<String, String>> rows = server.store.list("cloudreports");
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        result.put("code", 404);
        result.put("error", "no vehicle for this VIN");
        for (int i = rows.size() - 1; i >= 0 && vin != null; i--) {
            JsonObject content;
            try {
                content = JsonParser.parseString(rows.get(i).get("content")).getAsJsonObject();
            } catch (RuntimeException e) {
                continue;
            }
            if (vin.equalsIgnoreCase(field(content, "vin")) && !field(content, "packageId").isEmpty()) {
                result.clear();
                result.put("code", 0);
                result.put("autoCode", field(content, "packageId"));
                result.put("entranceId", field(content, "packageId"));
                result.put("carModel", field(content, "model"));
                result.put("diagCarModel", field(content, "diag_car_mode"));
                result.put("year", field(content, "year"));
                result.put("carVender", field(content, "carVender"));
                result.put("carBrand", field(content, "car_series"));
                result.put("displacement", field(content, "displacement"));
                result.put("gearBox", field(content, "transmission"));
                result.put("engine", field(content, "engine"));
                result.put("cylinders", field(content, "cylinders"));
                result.put("camshaft", field(content, "camshaft"));
                break;
            }
        }
        if (!result.get("code").equals(0) && vin != null) {
            decode(vin.toUpperCase(), result);
        }
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("code", 0);
        answer.put("ctAutoCodeResult", result);
        ex.json(answer);
    }

    /** A VIN no report names: its make from the maker code (wmi.txt) and its model year from the tenth character. */
    private void decode(String vin, Map<String, Object> result) throws Exception {
        if (vin.length() != 17) {
            return;
        }
        for (String line : Files.readAllLines(new File(server.home, "wmi.txt").toPath(), StandardCharsets.UTF_8)) {
            String[] f = line.split("\\|");
            if (line.startsWith("#") || f.length < 4 || !vin.startsWith(f[0])) {
                continue;
            }
            result.clear();
            result.put("code", 0);
            result.put("autoCode", f[1]);
            result.put("carBrand", f[2]);
            result.put("carVender", f[3]);
            int code = YEAR_CODES.indexOf(vin.charAt(9));
            if (code >= 0) {
                int year = 1980 + code;
                while (year + 30 <= Calendar.getInstance().get(Calendar.YEAR) + 1) {
                    year += 30;
                }
                result.put("year", String.valueOf(year));
            }
            return;
        }
    }

    private static final String YEAR_CODES = "ABCDEFGHJKLMNPRSTVWXY123456789";

    private static String field(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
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
