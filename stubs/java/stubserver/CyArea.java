// Part of the stand-in for the maker's servers: the repair-information (Cy) accounts of serial numbers, their 7-day trial, its expiry and their orders (data/cy_users.json, data/cy_orders.json); the repair-information page of an account in time and the order page, which places an unpaid order.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class CyArea implements Area {
    static final long TRIAL_MILLIS = 7L * 24 * 3600 * 1000;
    private final StubServer server;

    CyArea(StubServer server) {
        this.server = server;
    }

    @Override
    public boolean file(Exchange ex) throws Exception {
        if (ex.path.equals("/query_cy_user")) {
            Map<String, Object> result = new LinkedHashMap<String, Object>();
            Map<String, String> user = user(ex.param("serialNo"));
            if (user == null) {
                result.put("cyResult", result(755, "no serial number"));
            } else {
                Map<String, Object> info = result(0, "");
                info.put("userType", Integer.parseInt(user.get("userType")));
                info.put("token", user.get("token"));
                info.put("beginTime", user.get("beginTime"));
                info.put("endTime", user.get("endTime"));
                info.put("validSerialNo", user.get("serialNo"));
                info.put("orderType", "1");
                result.put("cyResult", result(0, ""));
                result.put("getCyUserResult", info);
            }
            ex.json(result);
            return true;
        }
        if (ex.path.equals("/cy_trial")) {
            synchronized (server.store) {
                Map<String, String> user = user(ex.param("serialNo"));
                if (user == null || !user.get("token").equals(ex.param("token")) || !"0".equals(user.get("userType"))) {
                    ex.json(Exchange.answer(752, "no trial for this serial number", null));
                    return true;
                }
                long now = System.currentTimeMillis();
                user.put("userType", "1");
                user.put("beginTime", format(now));
                user.put("endTime", format(now + TRIAL_MILLIS));
                server.store.update("cy_users", "serialNo", user);
            }
            ex.json(Exchange.answer(0, "", null));
            return true;
        }
        if (ex.path.equals("/cy_repair_info")) {
            Map<String, String> user = user(ex.param("serialNo"));
            boolean open = user != null && user.get("token").equals(ex.param("token")) && ("1".equals(user.get("userType")) || "3".equals(user.get("userType")));
            page(ex, open ? 200 : 403, open ? "Serial number " + user.get("serialNo") + ": " + ("1".equals(user.get("userType")) ? "trial" : "subscription")
                    + " until " + user.get("endTime") : "No repair information time for this serial number");
            return true;
        }
        if (ex.path.equals("/cy_place_order")) {
            synchronized (server.store) {
                String orderNo = ex.param("order_no");
                Map<String, String> order = null;
                for (Map<String, String> row : server.store.list("cy_orders")) {
                    if (row.get("serialNo").equals(ex.param("serial_no")) && (orderNo == null ? "0".equals(row.get("orderState")) : orderNo.equals(row.get("launchOrderNo")))) {
                        order = row;
                    }
                }
                if (order == null && orderNo == null && user(ex.param("serial_no")) != null) {
                    order = new LinkedHashMap<String, String>();
                    order.put("serialNo", ex.param("serial_no"));
                    order.put("orderState", "0");
                    order.put("launchOrderNo", "CY" + System.currentTimeMillis());
                    server.store.add("cy_orders", order);
                }
                page(ex, order == null ? 404 : 200, order == null ? "No such order" : "Order " + order.get("launchOrderNo") + " for serial number "
                        + order.get("serialNo") + ": " + ("0".equals(order.get("orderState")) ? "unpaid" : "paid"));
            }
            return true;
        }
        if (ex.path.equals("/query_cy_order_list")) {
            Map<String, Object> list = result(0, "");
            List<Map<String, Object>> orders = new ArrayList<Map<String, Object>>();
            for (Map<String, String> row : server.store.list("cy_orders")) {
                if (row.get("serialNo").equals(ex.param("serialNo"))) {
                    Map<String, Object> order = new LinkedHashMap<String, Object>();
                    order.put("orderState", Integer.parseInt(row.get("orderState")));
                    order.put("launchOrderNo", row.get("launchOrderNo"));
                    orders.add(order);
                }
            }
            list.put("cyOrderInfoList", orders);
            Map<String, Object> answer = new LinkedHashMap<String, Object>();
            answer.put("cyOrderInfoListResult", list);
            ex.json(answer);
            return true;
        }
        return false;
    }

    /** The account of the serial (type 0, trial not used, when new); a trial (1) or a paid time (3) whose end has passed becomes 2 or 4. */
    private Map<String, String> user(String serialNo) throws Exception {
        if (serialNo == null) {
            return null;
        }
        synchronized (server.store) {
            Map<String, String> user = server.store.find("cy_users", "serialNo", serialNo);
            if (user == null) {
                user = new LinkedHashMap<String, String>();
                user.put("serialNo", serialNo);
                user.put("userType", "0");
                user.put("token", UUID.randomUUID().toString());
                user.put("beginTime", "");
                user.put("endTime", "");
                server.store.add("cy_users", user);
            }
            String type = user.get("userType");
            if (("1".equals(type) || "3".equals(type)) && format(System.currentTimeMillis()).compareTo(user.get("endTime")) > 0) {
                user.put("userType", "1".equals(type) ? "2" : "4");
                server.store.update("cy_users", "serialNo", user);
            }
            return user;
        }
    }

    private static void page(Exchange ex, int status, String text) throws Exception {
        ex.send(status, "text/html;charset=utf-8", ("<html><body><h1>Repair information</h1><p>" + text + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, Object> result(int code, String message) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("code", code);
        m.put("message", message);
        return m;
    }

    private static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }
}
