// Part of the stand-in for the maker's servers: the sale persons of serial numbers (sale_persons.txt) and the customers' appraisals of them (data/sale_records.json).
package stubserver;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class SaleArea implements Area {
    static final int ALREADY_APPRAISED = 6;
    static final int NOT_THE_SELLER = 12;
    private final StubServer server;

    SaleArea(StubServer server) {
        this.server = server;
    }

    @Override
    public boolean file(Exchange ex) throws Exception {
        boolean query = ex.path.equals("/sale/getSellerBySerialNo");
        if (!query && !ex.path.equals("/sale/addSaleRecord")) {
            return false;
        }
        Map<String, String> user = UserArea.caller(server, ex);
        String serialNo = ex.param("serialNo");
        if (user == null || user.get("token") == null) {
            ex.json(Exchange.answer(ReportArea.NOT_LOGGED_IN, "not logged in", null));
        } else if (!signed(ex, user.get("token"))) {
            ex.json(Exchange.answer(OemArea.SIGN_ERROR, "sign error", null));
        } else if (SoftArea.freeUseEnd(server, serialNo) == null) {
            ex.json(Exchange.answer(SoftArea.SERIAL_UNKNOWN, "serial number not registered", null));
        } else if (query) {
            List<Map<String, Object>> sellers = sellers(serialNo);
            ex.json(Exchange.answer(0, "", sellers.isEmpty() ? null : sellers));
        } else {
            synchronized (server.store) {
                boolean seller = false;
                for (Map<String, Object> s : sellers(serialNo)) {
                    seller |= String.valueOf(s.get("userId")).equals(ex.param("userId"));
                }
                if (!seller) {
                    ex.json(Exchange.answer(NOT_THE_SELLER, "not a sale person of this serial number", null));
                } else if (server.store.find("sale_records", "serialNo", serialNo) != null) {
                    ex.json(Exchange.answer(ALREADY_APPRAISED, "already appraised", null));
                } else {
                    Map<String, String> row = new LinkedHashMap<String, String>();
                    for (String key : new String[] {"serialNo", "userId", "customerName", "customerAddress", "evaluate", "cc"}) {
                        row.put(key, ex.param(key));
                    }
                    row.put("time", String.valueOf(System.currentTimeMillis()));
                    server.store.add("sale_records", row);
                    ex.json(Exchange.answer(0, "", null));
                }
            }
        }
        return true;
    }

    /** The sign is the MD5 of the other values (without cc) in name order and the user's login token. */
    static boolean signed(Exchange ex, String token) throws Exception {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<String, String>(ex.params).entrySet()) {
            if (!e.getKey().equals("sign") && !e.getKey().equals("cc")) {
                text.append(e.getValue());
            }
        }
        return UserArea.md5(text + token).equalsIgnoreCase(String.valueOf(ex.param("sign")));
    }

    /** The lines "serial userId name" of sale_persons.txt for this serial number. */
    private List<Map<String, Object>> sellers(String serialNo) throws Exception {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        File f = new File(server.home, "sale_persons.txt");
        for (String line : f.isFile() ? Files.readAllLines(f.toPath(), StandardCharsets.UTF_8) : new ArrayList<String>()) {
            String[] cols = line.trim().split("\\s+", 3);
            if (cols.length == 3 && cols[0].equals(serialNo)) {
                Map<String, Object> seller = new LinkedHashMap<String, Object>();
                seller.put("userId", Long.parseLong(cols[1]));
                seller.put("userName", cols[2]);
                list.add(seller);
            }
        }
        return list;
    }
}
