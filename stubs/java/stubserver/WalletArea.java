// Part of the stand-in for the maker's servers: the wallet's seller app, one package a type in apps/<type>/.
package stubserver;

import java.io.File;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

final class WalletArea implements Area {
    static final int NO_PACKAGE = 404;

    private final StubServer server;

    WalletArea(StubServer server) {
        this.server = server;
    }

    @Override
    public boolean action(String action, Exchange ex) throws Exception {
        if (!action.equals("wallet.get_app_info")) {
            return false;
        }
        if (UserArea.caller(server, ex) == null) {
            ex.json(Exchange.answer(ReportArea.NOT_LOGGED_IN, "not logged in", null));
            return true;
        }
        File apk = apk(ex.param("type"));
        if (apk == null) {
            ex.json(Exchange.answer(NO_PACKAGE, "no package of this type", null));
            return true;
        }
        Map<String, String> data = new LinkedHashMap<String, String>();
        data.put("url", ex.base() + "/apps/" + ex.param("type") + "/" + apk.getName());
        ex.json(Exchange.answer(0, "", data));
        return true;
    }

    /** The package file of a type: the one .apk in apps/<type>/, or null. */
    private File apk(String type) {
        File[] files = type == null || !type.matches("\\w+") ? null : new File(server.home, "apps/" + type).listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].getName().endsWith(".apk")) {
                return files[i];
            }
        }
        return null;
    }

    @Override
    public boolean file(Exchange ex) throws Exception {
        String[] parts = ex.path.split("/");
        if (parts.length != 4 || !parts[1].equals("apps")) {
            return false;
        }
        File f = apk(parts[2]);
        if (f == null || !f.getName().equals(parts[3])) {
            return false;
        }
        ex.send(200, "application/vnd.android.package-archive", Files.readAllBytes(f.toPath()));
        return true;
    }
}
