// Part of the stand-in for the maker's servers: work order repair updates (description, fault, solution), kept in data/work_orders.json.
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

final class WorkOrderArea implements Area {
    private final StubServer server;

    WorkOrderArea(StubServer server) {
        this.server = server;
    }

    @Override
    public boolean action(String action, Exchange ex) throws Exception {
        if (!action.equals("work_order.update")) {
            return false;
        }
        String orderId = ex.param("order_id");
        if (orderId == null || orderId.isEmpty()) {
            ex.json(Exchange.answer(400, "no order_id", null));
            return true;
        }
        Map<String, String> row = new LinkedHashMap<String, String>();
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
}
