// Part of the stand-in for the maker's servers: a merchant's public account (data/pubs.json) with the customers bound to it (golo_binds), its followers (golo_follows), their remote-diagnosis requests (remote_orders) and the warnings their tools report (golo_warns).
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class GoloArea implements Area {
    private static final String[][] LISTS = {
        {"pub_service.get_bind_list", "golo_binds"},
        {"pub_service.get_follow_list", "golo_follows"},
        {"remote_diag_service.get_order_list", "remote_orders"},
    };

    private final StubServer server;

    GoloArea(StubServer server) {
        this.server = server;
    }

    @Override
    public boolean action(String action, Exchange ex) throws Exception {
        if (!action.matches("(pub_service|remote_diag_service|warn_service|mine_car_service)\\..*") || action.equals("remote_diag_service.get_history")) {
            return false;
        }
        Map<String, String> user = UserArea.caller(server, ex);
        if (user == null) {
            ex.json(Exchange.answer(ReportArea.NOT_LOGGED_IN, "not logged in", null));
            return true;
        }
        if (action.equals("pub_service.get_pub_by_user")) {
            Map<String, String> pub = server.store.find("pubs", "user_id", user.get("user_id"));
            if (pub == null) {
                pub = new LinkedHashMap<String, String>();
                pub.put("id", String.valueOf(server.store.nextId("pubs")));
                pub.put("pub_id", String.valueOf(900000 + Integer.parseInt(pub.get("id"))));
                pub.put("user_id", user.get("user_id"));
                server.store.add("pubs", pub);
            }
            Map<String, String> data = new LinkedHashMap<String, String>();
            data.put("pub_id", pub.get("pub_id"));
            data.put("pub_name", name(user));
            ex.json(Exchange.answer(0, "", data));
            return true;
        }
        Map<String, String> pub = server.store.find("pubs", "pub_id", ex.param("pub_id"));
        if (pub == null) {
            ex.json(Exchange.answer(404, "no such public account", null));
            return true;
        }
        if (action.startsWith("warn_service.") || action.startsWith("mine_car_service.")) {
            warnings(action, pub, user, ex);
            return true;
        }
        for (String[] list : LISTS) {
            if (action.equals(list[0])) {
                if (!pub.get("user_id").equals(user.get("user_id"))) {
                    ex.json(Exchange.answer(403, "not this account's owner", null));
                    return true;
                }
                List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
                for (Map<String, String> row : server.store.list(list[1])) {
                    Map<String, String> customer = server.store.find("users", "user_id", row.get("user_id"));
                    if (pub.get("pub_id").equals(row.get("pub_id")) && customer != null) {
                        Map<String, String> shown = new LinkedHashMap<String, String>(row);
                        for (String field : new String[] {"user_name", "nick_name", "signature", "face"}) {
                            shown.put(field, customer.containsKey(field) ? customer.get(field) : "");
                        }
                        boolean online = server.xmpp.isOnline(row.get("user_id"));
                        shown.put("online_status", online ? "1" : "3");
                        shown.put("status", shown.get("online_status"));
                        shown.put("line_status", online ? "1" : "0");
                        rows.add(shown);
                    }
                }
                ex.json(Exchange.answer(0, "", rows));
                return true;
            }
        }
        return false;
    }

    /** The warnings and car of a tool bound to the caller's account; a warning is marked read by its id. */
    private void warnings(String action, Map<String, String> pub, Map<String, String> user, Exchange ex) throws Exception {
        if (!pub.get("user_id").equals(user.get("user_id"))) {
            ex.json(Exchange.answer(403, "not this account's owner", null));
            return;
        }
        Map<String, String> bind = null;
        for (Map<String, String> row : server.store.list("golo_binds")) {
            if (row.get("pub_id").equals(pub.get("pub_id")) && row.get("serial_no").equals(ex.param("serial_no"))) {
                bind = row;
            }
        }
        Map<String, String> warn = server.store.find("golo_warns", "id", ex.param("id"));
        if (action.equals("warn_service.set_read") && warn != null) {
            warn.put("is_read", "1");
            server.store.update("golo_warns", "id", warn);
            ex.json(Exchange.answer(0, "", null));
        } else if (bind == null) {
            ex.json(Exchange.answer(404, "no such tool bound", null));
        } else if (action.equals("mine_car_service.get_car_detail")) {
            Map<String, String> car = new LinkedHashMap<String, String>();
            car.put("auto_code", bind.get("auto_code"));
            car.put("mine_car_plate_num", bind.get("mine_car_plate_num"));
            ex.json(Exchange.answer(0, "", car));
        } else {
            List<Map<String, String>> all = new ArrayList<Map<String, String>>();
            int unread = 0;
            for (Map<String, String> row : server.store.list("golo_warns")) {
                if (row.get("serial_no").equals(bind.get("serial_no")) && row.get("user_id").equals(bind.get("user_id"))) {
                    all.add(row);
                    unread += "0".equals(row.get("is_read")) ? 1 : 0;
                }
            }
            int size = Math.max(1, Integer.parseInt(ex.param("size") == null ? "20" : ex.param("size")));
            int page = Math.max(1, Integer.parseInt(ex.param("page") == null ? "1" : ex.param("page")));
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("unreadsize", String.valueOf(unread));
            data.put("count", String.valueOf(all.size()));
            data.put("page_count", String.valueOf((all.size() + size - 1) / size));
            data.put("list", all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size)));
            ex.json(Exchange.answer(0, "", data));
        }
    }

    private static String name(Map<String, String> user) {
        String nick = user.get("nick_name");
        return nick == null || nick.isEmpty() ? user.get("user_name") : nick;
    }
}
