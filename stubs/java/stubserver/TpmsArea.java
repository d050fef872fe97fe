// Part of the stand-in for the maker's servers: TPMS guns bound to accounts; a gun binds only with its own code (tpmsguns.txt).
package stubserver;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class TpmsArea implements Area {
    static final int BIND_REFUSED = 406;

    private final StubServer server;

    TpmsArea(StubServer server) {
        this.server = server;
    }

    @Override
    public boolean action(String action, Exchange ex) throws Exception {
        if (!action.startsWith("tpms_gun.")) {
            return false;
        }
        Map<String, String> user = UserArea.caller(server, ex);
        String serialNo = ex.param("serial_no");
        if (user == null) {
            ex.json(Exchange.answer(ReportArea.NOT_LOGGED_IN, "not logged in", null));
        } else if (action.equals("tpms_gun.query_list")) {
            List<Map<String, String>> guns = new ArrayList<Map<String, String>>();
            for (Map<String, String> row : server.store.list("tpmsguns")) {
                if (user.get("user_id").equals(row.get("user_id"))) {
                    Map<String, String> gun = new LinkedHashMap<String, String>();
                    gun.put("serial_number", row.get("serial_number"));
                    guns.add(gun);
                }
            }
            ex.json(Exchange.answer(0, "", guns));
        } else if (action.equals("tpms_gun.bind")) {
            Map<String, String> bound = server.store.find("tpmsguns", "serial_number", serialNo);
            if (!bindCodeMatches(serialNo, ex.param("bind_code"))) {
                ex.json(Exchange.answer(BIND_REFUSED, "wrong serial number or bind code", null));
            } else if (bound != null && !bound.get("user_id").isEmpty() && !user.get("user_id").equals(bound.get("user_id"))) {
                ex.json(Exchange.answer(BIND_REFUSED, "bound to another account", null));
            } else {
                Map<String, String> row = new LinkedHashMap<String, String>();
                row.put("serial_number", serialNo);
                row.put("user_id", user.get("user_id"));
                if (bound == null) {
                    server.store.add("tpmsguns", row);
                } else {
                    server.store.update("tpmsguns", "serial_number", row);
                }
                ex.json(Exchange.answer(0, "", null));
            }
        } else if (action.equals("tpms_gun.unbind")) {
            Map<String, String> bound = server.store.find("tpmsguns", "serial_number", serialNo);
            if (bound == null || !user.get("user_id").equals(bound.get("user_id"))) {
                ex.json(Exchange.answer(BIND_REFUSED, "not bound to this account", null));
            } else {
                bound.put("user_id", "");
                server.store.update("tpmsguns", "serial_number", bound);
                ex.json(Exchange.answer(0, "", null));
            }
        } else {
            return false;
        }
        return true;
    }

    private boolean bindCodeMatches(String serialNo, String code) throws Exception {
        File f = new File(server.home, "tpmsguns.txt");
        if (serialNo == null || code == null || !f.isFile()) {
            return false;
        }
        for (String line : new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).split("\n")) {
            String[] cols = line.trim().split("\\s+");
            if (cols.length == 2 && cols[0].equals(serialNo) && cols[1].equals(code)) {
                return true;
            }
        }
        return false;
    }
}
