// Part of the stand-in for the maker's servers: usage counts of the app's functions, kept in data/stats.json.
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

final class StatsArea implements Area {
    private final StubServer server;

    StatsArea(StubServer server) {
        this.server = server;
    }

    @Override
    public boolean action(String action, Exchange ex) throws Exception {
        if (!action.startsWith("stats.")) {
            return false;
        }
        Map<String, String> row = new LinkedHashMap<String, String>(ex.params);
        row.put("kind", action.substring(6));
        row.remove("action");
        server.store.add("stats", row);
        ex.json(Exchange.answer(0, "", null));
        return true;
    }
}
