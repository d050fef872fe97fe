// Part of the stand-in for the maker's servers: a shop's work orders, listed by status a page at a time, their detail and repair updates (description, fault, solution), kept in data/work_orders.json.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class WorkOrderArea implements Area {
    private final StubServer server;

    WorkOrderArea(StubServer server) {
        this.server = server;
    }

    @Override
    public boolean action(String action, Exchange ex) throws Exception {
        if (action.equals("work_order.list")) {
            list(ex);
            return true;
        }
        if (action.equals("work_order.detail")) {
            Map<String, String> row = server.store.find("work_orders", "order_id", ex.param("order_id"));
            ex.json(row == null ? Exchange.answer(404, "no such order", null) : Exchange.answer(0, "", row));
            return true;
        }
        if (!action.equals("work_order.update")) {
            return false;
        }
        String orderId = ex.param("order_id");
        if (orderId == null || orderId.isEmpty()) {
            ex.json(Exchange.answer(400, "no order_id", null));
            return true;
        }
        Map<String, String> old = server.store.find("work_orders", "order_id", orderId);
        Map<String, String> row = old == null ? new LinkedHashMap<String, String>() : old;
        for (String field : new String[] {"order_id", "user_id", "description", "fault", "solution"}) {
            row.put(field, ex.param(field) == null ? "" : ex.param(field));
        }
        synchronized (server.store) {
            if (server.store.find("work_orders", "order_id", orderId) == null) {
                server.store.add("work_orders", row);
            } else {
                server.store.update("work_orders", "order_id", row);
            }
        }
        ex.json(Exchange.answer(0, "", null));
        return true;
    }

    /** The store's orders of one status (0: all), 30 a page, with the counts of cars in and out today. */
    private void list(Exchange ex) throws Exception {
        String storeId = ex.param("store_id");
        String status = ex.param("status");
        int page = Math.max(1, Integer.parseInt(ex.param("page") == null ? "1" : ex.param("page")));
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        List<Map<String, String>> orders = new ArrayList<Map<String, String>>();
        int in = 0;
        int out = 0;
        for (Map<String, String> row : server.store.list("work_orders")) {
            if (storeId == null || !storeId.equals(row.get("store_id"))) {
                continue;
            }
            in += today.equals(row.get("in_date")) ? 1 : 0;
            out += today.equals(row.get("out_date")) ? 1 : 0;
            if (status == null || "0".equals(status) || status.equals(row.get("status"))) {
                orders.add(row);
            }
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("order_list", orders.subList(Math.min(orders.size(), (page - 1) * 30), Math.min(orders.size(), page * 30)));
        data.put("in_today", String.valueOf(in));
        data.put("out_today", String.valueOf(out));
        ex.json(Exchange.answer(0, "", data));
    }
}
