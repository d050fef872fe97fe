// Part of the stand-in for the maker's servers: the shared (pay-per-use) tools of share_devices.txt, their share state and use status; no use is ever paid here.
package stubserver;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

final class ShareArea implements Area {
    static final int NOT_SHARED = 1003001;
    private static final String PREFIX = "/repair/common/";

    private final StubServer server;

    ShareArea(StubServer server) {
        this.server = server;
    }

    @Override
    public boolean file(Exchange ex) throws Exception {
        String[] parts = ex.path.startsWith(PREFIX) ? ex.path.substring(PREFIX.length()).split("/") : new String[0];
        if (parts.length != 3 || !(parts[0].equals("isShareDevice") || parts[0].equals("getDeviceStatus"))) {
            return false;
        }
        boolean shared = isShared(parts[1]);
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        if (parts[0].equals("isShareDevice")) {
            data.put("isShareDevice", shared);
            ex.json(Exchange.answer(0, "", data));
        } else if (!shared) {
            ex.json(Exchange.answer(NOT_SHARED, "not a shared tool", null));
        } else {
            data.put("deviceType", 1);
            data.put("isBusy", 0);
            ex.json(Exchange.answer(0, "", data));
        }
        return true;
    }

    boolean isShared(String serialNo) throws Exception {
        File list = new File(server.home, "share_devices.txt");
        if (!list.isFile()) {
            return false;
        }
        for (String line : new String(Files.readAllBytes(list.toPath()), StandardCharsets.UTF_8).split("\n")) {
            if (line.trim().equals(serialNo)) {
                return true;
            }
        }
        return false;
    }
}
