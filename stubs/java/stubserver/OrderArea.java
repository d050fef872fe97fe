// Part of the stand-in for the maker's servers: software orders (data/orders.json), the priced software they buy (priced/), their payment QR codes and invoices (data/bills.json, data/posts.json); nothing pays them, so each stays unpaid.
package stubserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

final class OrderArea implements Area {
    static final int UNPAID = 0;
    static final int ORDER_UNKNOWN = 404;
    static final int CANCELLED = 2;
    static final int UNPAID_ORDER_EXISTS = 404;
    static final int PAY_ORDER_UNKNOWN = 789;
    static final int ORDER_NOT_UNPAID = 765;
    // the one refusal of an invoice that the app reads (BillInfoFragment: the invoicing time is over)
    static final int BILL_ORDER_NOT_PAID = 1004025;
    static final int PAYMENT_REFUSED = 402;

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
            String outTradeNo = request.get("outTradeNo");
            return query(outTradeNo != null && outTradeNo.startsWith("WX") ? outTradeNo.substring(2) : request.get("orderSn"));
        }
        switch (request.operation) {
            case "getRenewProduct":
                return product(request.get("serialNo"));
            case "createRenewOrder":
                return createRenew(request.get("serialNo"));
            case "querySnInfo":
                return snInfo(request.get("serialNo"));
            case "getOrderList":
                return orderList(request.get("serialNo"));
            case "cancelOrder":
                return cancel(request.get("orderId"));
            case "creditCardPayment":
            case "checkMobilePaypalPayment": {
                Map<String, Object> refused = new LinkedHashMap<String, Object>();
                refused.put("code", PAYMENT_REFUSED);
                refused.put("message", "no payment is taken");
                return refused;
            }
            case "getUnionPayData":
                return payable(request.get("orderSn"), "data", ex.base() + "/pay/unionpay?orderSn=" + request.get("orderSn"));
            case "getBillInfo":
                return bills(request.get("orderSn"), false);
            case "getValueAddedTaxBillInfo":
                return bills(request.get("orderSn"), true);
            case "setBillInfo":
                return setBill(request, false);
            case "setValueAddedTaxBillInfo":
                return setBill(request, true);
            case "setBillPostInfo":
                return setPost(request);
            case "getBillPostInfo":
                return posts(request.get("orderSn"));
            case "getDiagSoftState":
                return softState(request.get("serialNo"), request.get("softPackageId"));
            case "getDiagSoftPrice":
                return softPrice(request.get("softId"));
            case "getSoftPackageBaseInfo":
                return packages(request.get("serialNo"), null, "softPackageBaseList");
            case "getSoftPackageDetailInfo":
                return packages(request.get("serialNo"), request.get("packageId"), "packageDetailList");
            default:
                return null;
        }
    }

    /** The payment QR codes: an unpaid order gets a code that points back at this server; nothing behind it pays. */
    @Override
    public boolean action(String action, Exchange ex) throws Exception {
        String orderSn = ex.param("orderSn");
        Map<String, Object> result;
        if (action.equals("pay.alipay_qrcode")) {
            result = payable(orderSn, "resultdata", null);
            if (result.get("resultdata") != null) {
                Map<String, String> row = server.store.find("orders", "orderSn", orderSn);
                Map<String, String> data = new LinkedHashMap<String, String>();
                data.put("ordersn", orderSn);
                data.put("qrcode", ex.base() + "/pay/alipay?orderSn=" + orderSn);
                data.put("totalprice", row.get("totalPrice"));
                result.put("resultdata", data);
            }
        } else if (action.equals("pay.wechat_qrcode")) {
            result = payable(orderSn, "resultdata", null);
            if (result.get("resultdata") != null) {
                Map<String, String> row = server.store.find("orders", "orderSn", orderSn);
                Map<String, String> data = new LinkedHashMap<String, String>();
                data.put("outTradeNo", "WX" + orderSn);
                data.put("codeurl", ex.base() + "/pay/wechat?outTradeNo=WX" + orderSn);
                data.put("price", row.get("totalPrice"));
                result.put("resultdata", data);
            }
        } else {
            return false;
        }
        ex.json(result);
        return true;
    }

    /** The renewal product of renewal.properties, with the diagnostic packages of soft/. */
    private Map<String, Object> product(String serialNo) throws Exception {
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        if (SoftArea.freeUseEnd(server, serialNo) == null) {
            result.put("code", SoftArea.SERIAL_UNKNOWN);
            result.put("message", "serial number not registered");
            return result;
        }
        Properties renewal = properties(new File(server.home, "renewal.properties"));
        List<Map<String, String>> softs = new ArrayList<Map<String, String>>();
        File[] dirs = new File(server.home, "soft").listFiles(File::isDirectory);
        if (dirs != null) {
            java.util.Arrays.sort(dirs);
            for (File dir : dirs) {
                Properties p = properties(new File(dir, "soft.properties"));
                if ("diag".equals(p.getProperty("kind"))) {
                    Map<String, String> soft = new LinkedHashMap<String, String>();
                    soft.put("softid", p.getProperty("softId"));
                    soft.put("softname", p.getProperty("softName"));
                    soft.put("version", p.getProperty("versionNo"));
                    softs.add(soft);
                }
            }
        }
        result.put("code", 0);
        result.put("message", "");
        result.put("proname", renewal.getProperty("name"));
        result.put("promonthnum", renewal.getProperty("months"));
        result.put("proprice", renewal.getProperty("price"));
        result.put("softinfoList", softs);
        return result;
    }

    /** The renewal product of renewal.properties as the product of the serial number, with its currency. */
    private Map<String, Object> snInfo(String serialNo) throws Exception {
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        if (SoftArea.freeUseEnd(server, serialNo) == null) {
            result.put("code", SoftArea.SERIAL_UNKNOWN);
            result.put("message", "serial number not registered");
            return result;
        }
        Properties renewal = properties(new File(server.home, "renewal.properties"));
        result.put("code", 0);
        result.put("message", "");
        result.put("softConfName", renewal.getProperty("name"));
        result.put("currencyName", renewal.getProperty("currency"));
        result.put("price", renewal.getProperty("price"));
        return result;
    }

    /** State 0 when an order of the serial number for the software is paid, 2 (with its orderSn) when one is unpaid, else 1. */
    private Map<String, Object> softState(String serialNo, String softPackageId) throws Exception {
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        File f = new File(server.home, "priced/" + softPackageId + ".properties");
        if (SoftArea.freeUseEnd(server, serialNo) == null || softPackageId == null || !f.isFile()) {
            result.put("code", SoftArea.SERIAL_UNKNOWN);
            result.put("message", "serial number or software unknown");
            return result;
        }
        String softId = properties(f).getProperty("softId");
        int state = 1;
        for (Map<String, String> order : server.store.list("orders")) {
            if (serialNo.equals(order.get("serialNo")) && (softPackageId.equals(order.get("packageId"))
                    || java.util.Arrays.asList(String.valueOf(order.get("softIds")).split(",")).contains(softId))) {
                if ("1".equals(order.get("status"))) {
                    state = 0;
                    result.remove("orderSn");
                    break;
                } else if (String.valueOf(UNPAID).equals(order.get("status"))) {
                    state = 2;
                    result.put("orderSn", order.get("orderSn"));
                }
            }
        }
        result.put("code", 0);
        result.put("message", "");
        result.put("softId", softId);
        result.put("softState", state);
        return result;
    }

    /** Whether the server lists and serves a software to the serial number: one of priced/ only once an order of it is paid. */
    static boolean given(StubServer server, String serialNo, String softPackageId) throws Exception {
        return !new File(server.home, "priced/" + softPackageId + ".properties").isFile()
                || Integer.valueOf(0).equals(new OrderArea(server).softState(serialNo, softPackageId).get("softState"));
    }

    /** The price of a software of priced/ by its softId. */
    private Map<String, Object> softPrice(String softId) throws Exception {
        List<Map<String, String>> prices = new ArrayList<Map<String, String>>();
        File[] files = new File(server.home, "priced").listFiles();
        for (File f : files == null ? new File[0] : files) {
            Properties p = properties(f);
            if (p.getProperty("softId").equals(softId)) {
                Map<String, String> price = new LinkedHashMap<String, String>();
                price.put("softId", softId);
                price.put("softPackageId", f.getName().replace(".properties", ""));
                price.put("softNameDesc", p.getProperty("softName"));
                price.put("versionNo", p.getProperty("versionNo"));
                price.put("price", p.getProperty("price"));
                price.put("currencyId", p.getProperty("currencyId"));
                prices.add(price);
            }
        }
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        result.put("code", 0);
        result.put("message", "");
        result.put("diagSoftPriceList", prices);
        return result;
    }

    /**
     * The packages for sale (priced/) with this serial number's order state: the base list (packageId null), or the
     * software of one package for any serial number (the detail page asks with the car one, empty for a heavy-duty user).
     */
    private Map<String, Object> packages(String serialNo, String packageId, String key) throws Exception {
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        if (packageId == null && SoftArea.freeUseEnd(server, serialNo) == null) {
            result.put("code", SoftArea.SERIAL_UNKNOWN);
            result.put("message", "serial number not registered");
            return result;
        }
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        File[] files = new File(server.home, "priced").listFiles();
        for (File f : files == null ? new File[0] : files) {
            String id = f.getName().replace(".properties", "");
            if (packageId != null && !packageId.equals(id)) {
                continue;
            }
            Properties p = properties(f);
            Map<String, Object> state = softState(serialNo, id);
            boolean bought = Integer.valueOf(0).equals(state.get("softState"));
            Map<String, String> row = new LinkedHashMap<String, String>();
            row.put("softId", p.getProperty("softId"));
            row.put("softName", p.getProperty("softName"));
            row.put("currencyId", p.getProperty("currencyId"));
            if (packageId == null) {
                row.put("softPackageId", id);
                row.put("displayName", p.getProperty("softName"));
                row.put("totalPrice", p.getProperty("price"));
                row.put("packageIsBuyed", bought ? "1" : "0");
                if (state.get("orderSn") != null) {
                    row.put("orderSn", String.valueOf(state.get("orderSn")));
                }
            } else {
                row.put("version", p.getProperty("versionNo"));
                row.put("price", p.getProperty("price"));
                row.put("isBuyed", bought ? "1" : "0");
            }
            list.add(row);
        }
        result.put("code", 0);
        result.put("message", "");
        result.put(key, list);
        return result;
    }

    private static Properties properties(File f) throws Exception {
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(f)) {
            p.load(in);
        }
        return p;
    }

    /** A renewal order for the serial number; while one is unpaid, no second one is made (code 404). */
    private Map<String, Object> createRenew(String serialNo) throws Exception {
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        if (SoftArea.freeUseEnd(server, serialNo) == null) {
            result.put("code", SoftArea.SERIAL_UNKNOWN);
            result.put("message", "serial number not registered");
            return result;
        }
        Map<String, String> row = new LinkedHashMap<String, String>();
        Date now = new Date();
        synchronized (server.store) {
            for (Map<String, String> order : server.store.list("orders")) {
                if ("renew".equals(order.get("kind")) && serialNo.equals(order.get("serialNo"))
                        && String.valueOf(UNPAID).equals(order.get("status"))) {
                    result.put("code", UNPAID_ORDER_EXISTS);
                    result.put("message", "an unpaid order exists: " + order.get("orderSn"));
                    return result;
                }
            }
            row.put("id", String.valueOf(server.store.nextId("orders")));
            row.put("orderId", row.get("id"));
            row.put("orderSn", new SimpleDateFormat("yyyyMMddHHmmss").format(now) + row.get("id"));
            row.put("serialNo", serialNo);
            row.put("kind", "renew");
            row.put("totalPrice", properties(new File(server.home, "renewal.properties")).getProperty("price"));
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

    private Map<String, Object> orderList(String serialNo) throws Exception {
        List<Map<String, String>> orders = new ArrayList<Map<String, String>>();
        for (Map<String, String> row : server.store.list("orders")) {
            if (serialNo != null && serialNo.equals(row.get("serialNo"))) {
                Map<String, String> order = new LinkedHashMap<String, String>();
                order.put("orderid", row.get("orderId"));
                order.put("ordersn", row.get("orderSn"));
                order.put("ordertime", row.get("orderTime"));
                order.put("totalprice", row.get("totalPrice"));
                order.put("status", row.get("status"));
                order.put("paytime", row.get("payTime"));
                orders.add(order);
            }
        }
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        result.put("code", 0);
        result.put("message", "");
        result.put("orderList", orders);
        return result;
    }

    /** Cancels an unpaid order (status 2); any other order stays as it is (code 765). */
    private Map<String, Object> cancel(String orderId) throws Exception {
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        synchronized (server.store) {
            Map<String, String> row = server.store.find("orders", "orderId", orderId);
            if (row == null) {
                result.put("code", ORDER_UNKNOWN);
                result.put("message", "no such order");
                return result;
            }
            if (!String.valueOf(UNPAID).equals(row.get("status"))) {
                result.put("code", ORDER_NOT_UNPAID);
                result.put("message", "the order is not unpaid");
                return result;
            }
            row.put("status", String.valueOf(CANCELLED));
            server.store.update("orders", "orderId", row);
        }
        result.put("code", 0);
        result.put("message", "");
        return result;
    }

    /** Code 0 with the field set for an unpaid order, 789 for an unknown one, 765 for one that is not unpaid. */
    private Map<String, Object> payable(String orderSn, String field, Object value) throws Exception {
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        Map<String, String> row = orderSn == null ? null : server.store.find("orders", "orderSn", orderSn);
        if (row == null) {
            result.put("code", PAY_ORDER_UNKNOWN);
            result.put("message", "no such order");
        } else if (!String.valueOf(UNPAID).equals(row.get("status"))) {
            result.put("code", ORDER_NOT_UNPAID);
            result.put("message", "the order is not unpaid");
        } else {
            result.put("code", 0);
            result.put("message", "");
            result.put(field, value == null ? "" : value);
        }
        return result;
    }

    private Map<String, Object> bills(String orderSn, boolean valueAdded) throws Exception {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        for (Map<String, String> row : server.store.list("bills")) {
            if (row.get("orderSn").equals(orderSn) && valueAdded == "2".equals(row.get("billtype"))) {
                Map<String, String> bill = new LinkedHashMap<String, String>(row);
                bill.remove("orderSn");
                bill.remove("id");
                list.add(bill);
            }
        }
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        result.put("code", 0);
        result.put("message", "");
        result.put("list", list);
        return result;
    }

    /** Keeps the invoice of a paid order; an order that is not paid gets none (code 1004025). */
    private Map<String, Object> setBill(Soap request, boolean valueAdded) throws Exception {
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        Map<String, String> order = server.store.find("orders", "orderSn", request.get("orderSn"));
        if (order == null || !"1".equals(order.get("status"))) {
            result.put("code", BILL_ORDER_NOT_PAID);
            result.put("message", "the order is not paid");
            return result;
        }
        Map<String, String> row = new LinkedHashMap<String, String>();
        synchronized (server.store) {
            row.put("id", String.valueOf(server.store.nextId("bills")));
            row.put("billid", row.get("id"));
            row.put("orderSn", request.get("orderSn"));
            if (valueAdded) {
                Map<String, Object> info = Exchange.GSON.fromJson(request.get("billInfo"), Map.class);
                row.put("billtype", "2");
                row.put("invoicetitle", String.valueOf(info.get("companyName")));
                row.put("taxcode", String.valueOf(info.get("taxNumber")));
                row.put("regaddress", String.valueOf(info.get("registAddress")));
                row.put("regtelephone", String.valueOf(info.get("registTelephone")));
                row.put("bankname", String.valueOf(info.get("bankName")));
                row.put("bankaccountnum", String.valueOf(info.get("bankAccount")));
                row.put("billcontent", String.valueOf(info.get("billContent")));
            } else {
                row.put("billtype", request.get("billType"));
                row.put("invoicetitle", request.get("invoiceTitle"));
                row.put("billcontent", request.get("billContent"));
                row.put("taxCode", request.get("taxCode"));
            }
            server.store.add("bills", row);
        }
        result.put("code", 0);
        result.put("message", "");
        return result;
    }

    private Map<String, Object> setPost(Soap request) throws Exception {
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        if (server.store.find("orders", "orderSn", request.get("orderSn")) == null) {
            result.put("code", ORDER_UNKNOWN);
            result.put("message", "no such order");
            return result;
        }
        Map<String, String> row = new LinkedHashMap<String, String>();
        synchronized (server.store) {
            row.put("id", String.valueOf(server.store.nextId("posts")));
            row.put("addressid", row.get("id"));
            row.put("orderSn", request.get("orderSn"));
            row.put("receiver", request.get("receiver"));
            row.put("postaddress", request.get("postAddress"));
            row.put("zipcode", request.get("zipCode"));
            row.put("telephone", request.get("telephone"));
            server.store.add("posts", row);
        }
        result.put("code", 0);
        result.put("message", "");
        return result;
    }

    private Map<String, Object> posts(String orderSn) throws Exception {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        for (Map<String, String> row : server.store.list("posts")) {
            if (row.get("orderSn").equals(orderSn)) {
                Map<String, String> post = new LinkedHashMap<String, String>(row);
                post.remove("orderSn");
                post.remove("id");
                list.add(post);
            }
        }
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        result.put("code", 0);
        result.put("message", "");
        result.put("list", list);
        return result;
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
        File priced = new File(server.home, "priced/" + order.get("packageId") + ".properties");
        if (order.get("totalPrice") == null && priced.isFile()) {
            order.put("totalPrice", properties(priced).getProperty("price"));
            order.put("currencyId", properties(priced).getProperty("currencyId"));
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
