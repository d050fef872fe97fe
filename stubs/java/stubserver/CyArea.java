// Part of the stand-in for the maker's servers: the repair-information (Cy) accounts of serial numbers, their 7-day trial, its expiry and their orders (data/cy_users.json, data/cy_orders.json).
package stubserver;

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
