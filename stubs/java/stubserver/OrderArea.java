// Part of the stand-in for the maker's servers: software orders (data/orders.json); nothing pays them, so each stays unpaid.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class OrderArea implements Area {
    static final int UNPAID = 0;
    static final int ORDER_UNKNOWN = 404;

    private final StubServer server;

    OrderArea(StubServer server) {
        this.server = server;
    }

    @Override
    public Map<String, Object> soap(Soap request, Exchange ex) throws Exception {
        if (request.operation.equals("createDiagSoftOrder")) {
            return create(request);
        }
        if (request.operation.equals("getUserOrder")) {
            return query(request.get("orderSn"));
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> create(Soap request) throws Exception {
        Object dto = request.props.containsKey("packageOrderDTO") ? request.props.get("packageOrderDTO") : request.props.get("orderInfoDTO");
        Map<String, Object> order = dto instanceof Map ? (Map<String, Object>) dto : new LinkedHashMap<String, Object>();
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        String serialNo = order.get("serialNo") instanceof String ? (String) order.get("serialNo") : null;
        if (SoftArea.freeUseEnd(server, serialNo) == null) {
            result.put("code", SoftArea.SERIAL_UNKNOWN);
            result.put("message", "serial number not registered");
            return result;
        }
        List<String> softIds = new ArrayList<String>();
        Object softs = order.get("softOrderList");
        for (Object soft : softs instanceof List ? (List<Object>) softs : softs == null ? new ArrayList<Object>() : java.util.Collections.singletonList(softs)) {
            if (soft instanceof Map) {
                softIds.add(String.valueOf(((Map<String, Object>) soft).get("softId")));
            }
        }
        Map<String, String> row = new LinkedHashMap<String, String>();
        Date now = new Date();
        synchronized (server.store) {
            row.put("id", String.valueOf(server.store.nextId("orders")));
            row.put("orderId", row.get("id"));
            row.put("orderSn", new SimpleDateFormat("yyyyMMddHHmmss").format(now) + row.get("id"));
            row.put("serialNo", serialNo);
            row.put("packageId", order.get("packageId") == null ? "" : String.valueOf(order.get("packageId")));
            row.put("softIds", String.join(",", softIds));
            row.put("totalPrice", order.get("totalPrice") == null ? "" : String.valueOf(order.get("totalPrice")));
            row.put("currencyId", order.get("currencyId") == null ? "" : String.valueOf(order.get("currencyId")));
            row.put("status", String.valueOf(UNPAID));
            row.put("orderTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
            server.store.add("orders", row);
        }
        result.put("code", 0);
        result.put("message", "");
        result.put("orderid", row.get("orderId"));
        result.put("ordersn", row.get("orderSn"));
        result.put("ordercreatetime", row.get("orderTime"));
        return result;
    }

    private Map<String, Object> query(String orderSn) throws Exception {
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        Map<String, String> row = server.store.find("orders", "orderSn", orderSn);
        if (row == null) {
            result.put("code", ORDER_UNKNOWN);
            result.put("message", "no such order");
            return result;
        }
        Map<String, String> dto = new LinkedHashMap<String, String>();
        dto.put("orderId", row.get("orderId"));
        dto.put("orderSn", row.get("orderSn"));
        dto.put("status", row.get("status"));
        dto.put("totalPrice", row.get("totalPrice"));
        dto.put("currencyId", row.get("currencyId"));
        dto.put("orderTime", row.get("orderTime"));
        result.put("code", 0);
        result.put("message", "");
        result.put("userOrderDTO", dto);
        return result;
    }
}
