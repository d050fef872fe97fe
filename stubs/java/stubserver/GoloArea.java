// Part of the stand-in for the maker's servers: a merchant's public account (data/pubs.json) with the customers bound to it (golo_binds), its followers (golo_follows) and their remote-diagnosis requests (remote_orders).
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
    private static final String[][] ADDS = {
        {"pub_service.bind", "golo_binds", "serial_no"},
        {"pub_service.follow", "golo_follows", "user_id"},
        {"remote_diag_service.ask", "remote_orders", "id"},
    };

    private final StubServer server;

    GoloArea(StubServer server) {
        this.server = server;
    }

    @Override
    public boolean action(String action, Exchange ex) throws Exception {
        if (!action.startsWith("pub_service.") && !action.startsWith("remote_diag_service.") || action.equals("remote_diag_service.get_history")) {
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
                        rows.add(shown);
                    }
                }
                ex.json(Exchange.answer(0, "", rows));
                return true;
            }
        }
        for (String[] add : ADDS) {
            if (action.equals(add[0])) {
                Map<String, String> row = new LinkedHashMap<String, String>();
                row.put("id", String.valueOf(server.store.nextId(add[1])));
                row.put("pub_id", pub.get("pub_id"));
                row.put("user_id", user.get("user_id"));
                row.put("if_pass", "1");
                row.put("created", String.valueOf(System.currentTimeMillis() / 1000));
                for (String field : new String[] {"serial_no", "auto_code", "mine_car_plate_num", "description"}) {
                    row.put(field, ex.param(field) == null ? "" : ex.param(field));
                }
                if (add[2].equals("serial_no") && row.get("serial_no").isEmpty()) {
                    ex.json(Exchange.answer(400, "serial_no is required", null));
                    return true;
                }
                Map<String, String> old = null;
                for (Map<String, String> r : server.store.list(add[1])) {
                    if (r.get("pub_id").equals(row.get("pub_id")) && r.get(add[2]).equals(row.get(add[2]))) {
                        old = r;
                    }
                }
                if (old == null) {
                    server.store.add(add[1], row);
                } else {
                    row.put("id", old.get("id"));
                    server.store.update(add[1], "id", row);
                }
                ex.json(Exchange.answer(0, "", row));
                return true;
            }
        }
        return false;
    }

    private static String name(Map<String, String> user) {
        String nick = user.get("nick_name");
        return nick == null || nick.isEmpty() ? user.get("user_name") : nick;
    }
}
