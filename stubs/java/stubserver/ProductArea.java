// Part of the stand-in for the maker's servers: the product services (free update period of a serial number, product registration, the user's products, the serial blacklist, PIN cards) and card payment.
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

final class ProductArea implements Area {
    static final int CARD_REFUSED = 1003;
    static final int SERIAL_TAKEN = 406;
    static final int PAYMENT_REFUSED = 765;
    static final int CODE_REFUSED = 658;

    private final StubServer server;

    ProductArea(StubServer server) {
        this.server = server;
    }

    /** product_service.query_by_type (product_types, user_id): the caller's serial numbers of those types, all when it names none. */
    @Override
    public boolean action(String action, Exchange ex) throws Exception {
        if (!action.equals("product_service.query_by_type")) {
            return false;
        }
        Map<String, String> user = UserArea.caller(server, ex);
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        if (user == null) {
            answer.put("code", ReportArea.NOT_LOGGED_IN);
            answer.put("message", "not logged in");
            ex.json(answer);
            return true;
        }
        java.util.List<String> types = new java.util.ArrayList<String>();
        for (String type : String.valueOf(ex.param("product_types")).split(",")) {
            if (!type.trim().isEmpty() && !type.trim().equals("null")) {
                types.add(type.trim());
            }
        }
        java.util.List<Map<String, Object>> products = new java.util.ArrayList<Map<String, Object>>();
        for (Map<String, String> binding : server.store.list("serials")) {
            String type = SoftArea.productType(server, binding.get("serial_no"));
            if (user.get("user_id").equals(binding.get("user_id")) && type != null && (types.isEmpty() || types.contains(type))) {
                Map<String, Object> product = new LinkedHashMap<String, Object>();
                product.put("serialNo", binding.get("serial_no"));
                product.put("productType", type);
                product.put("supportQrcode", 0);
                products.add(product);
            }
        }
        answer.put("code", 0);
        answer.put("message", "");
        answer.put("productDTOs", products);
        ex.json(answer);
        return true;
    }

    @Override
    public Map<String, Object> soap(Soap request, Exchange ex) throws Exception {
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        String op = request.operation;
        if (op.equals("creditCardPayment")) {
            // billing stand-in: no card payment goes through
            result.put("code", PAYMENT_REFUSED);
            result.put("message", "payment refused");
            return result;
        }
        if (op.equals("querySerialNosForbitFlag")) {
            // the blacklist: each asked serial number (serialNos, comma-separated) that forbidden_serials.txt lists
            java.io.File listed = new java.io.File(server.home, "forbidden_serials.txt");
            java.util.List<String> forbidden = listed.isFile() ? java.nio.file.Files.readAllLines(listed.toPath()) : new java.util.ArrayList<String>();
            java.util.List<Map<String, String>> blackList = new java.util.ArrayList<Map<String, String>>();
            for (String serialNo : String.valueOf(request.get("serialNos")).split(",")) {
                if (forbidden.contains(serialNo.trim())) {
                    Map<String, String> item = new LinkedHashMap<String, String>();
                    item.put("serialNo", serialNo.trim());
                    blackList.add(item);
                }
            }
            result.put("code", 0);
            result.put("message", "");
            result.put("sysPdtForbitBlackList", blackList);
            return result;
        }
        if (!op.equals("queryProductUpgradeInfo") && !op.equals("updateProductByPinCard") && !op.equals("registerProduct")
                && !op.equals("getCardConsumeRecordList")) {
            return null;
        }
        String serialNo = request.get("serialNo");
        String end = SoftArea.freeUseEnd(server, serialNo);
        if (end == null) {
            result.put("code", SoftArea.SERIAL_UNKNOWN);
            result.put("message", "serial number not registered");
        } else if (op.equals("queryProductUpgradeInfo")) {
            Map<String, String> info = new LinkedHashMap<String, String>();
            info.put("serialNo", serialNo);
            info.put("freeEndTime", end);
            info.put("oldFreeEndTime", end);
            result.put("code", 0);
            result.put("message", "");
            result.put("productUpgradeInfo", info);
        } else if (op.equals("updateProductByPinCard")) {
            // a PIN card is a purchase: this server sells none, so no card number is valid
            result.put("code", CARD_REFUSED);
            result.put("message", "card number not valid");
        } else if (op.equals("getCardConsumeRecordList")) {
            result.put("code", 0);
            result.put("message", "");
            result.put("cardConsumeRecordList", new java.util.ArrayList<Object>());
        } else {
            register(serialNo, request, result);
        }
        return result;
    }

    /** Binds the serial number to the calling user (the cc of the SOAP header), unless another user holds it or the password is not its activation code (serials.txt). */
    private void register(String serialNo, Soap request, Map<String, Object> result) throws Exception {
        String userId = find(request.header, "cc");
        synchronized (server.store) {
            Map<String, String> binding = server.store.find("serials", "serial_no", serialNo);
            if (userId == null || server.store.find("users", "user_id", userId) == null) {
                result.put("code", ReportArea.NOT_LOGGED_IN);
                result.put("message", "not logged in");
            } else if (!SoftArea.serialLine(server, serialNo)[3].equals(request.get("password"))) {
                // no message: the page shows its own refusal, cy_error_code_tips_658
                result.put("code", CODE_REFUSED);
                result.put("message", "");
            } else if (binding != null && !userId.equals(binding.get("user_id"))) {
                result.put("code", SERIAL_TAKEN);
                result.put("message", "serial number registered by another user");
            } else {
                if (binding == null) {
                    binding = new LinkedHashMap<String, String>();
                    binding.put("serial_no", serialNo);
                    binding.put("user_id", userId);
                    server.store.add("serials", binding);
                }
                result.put("code", 0);
                result.put("message", "");
            }
        }
    }

    private static String find(Map<String, Object> map, String key) {
        for (Map.Entry<String, Object> e : map.entrySet()) {
            if (e.getKey().equals(key) && e.getValue() instanceof String) {
                return (String) e.getValue();
            }
            if (e.getValue() instanceof Map) {
                @SuppressWarnings("unchecked")
                String found = find((Map<String, Object>) e.getValue(), key);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
