// Part of the stand-in for the maker's servers: the upgrade server's REST paths (software list, package and document downloads, licences).
package stubserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

final class UpgradeArea implements Area {
    static final int LICENCE_REFUSED = 403;

    private final StubServer server;

    UpgradeArea(StubServer server) {
        this.server = server;
    }

    /** The packages of soft/ (each folder's soft.properties, with "dir" added). */
    static List<Properties> packages(StubServer server) throws Exception {
        List<Properties> list = new ArrayList<Properties>();
        File[] dirs = new File(server.home, "soft").listFiles(File::isDirectory);
        if (dirs != null) {
            Arrays.sort(dirs);
            for (File dir : dirs) {
                Properties p = new Properties();
                try (InputStream in = new FileInputStream(new File(dir, "soft.properties"))) {
                    p.load(in);
                }
                p.setProperty("dir", dir.getName());
                list.add(p);
            }
        }
        return list;
    }

    /** A package's versions, newest first: soft.properties' own, then the older one that its older.* keys give. */
    static List<Properties> versions(Properties p) {
        List<Properties> list = new ArrayList<Properties>();
        list.add(p);
        if (p.getProperty("older.versionNo") != null) {
            Properties older = (Properties) p.clone();
            for (String key : new String[] {"versionNo", "versionDetailId", "file", "released"}) {
                older.setProperty(key, p.getProperty("older." + key));
            }
            list.add(older);
        }
        return list;
    }

    /** The newest version released by the day (yyyy-MM-dd; a version without "released" came out before any), or null. */
    static Properties releasedBy(Properties p, String day) {
        for (Properties v : versions(p)) {
            if (v.getProperty("released", "").compareTo(day) <= 0) {
                return v;
            }
        }
        return null;
    }

    @Override
    public boolean file(Exchange ex) throws Exception {
        String[] parts = ex.path.substring(1).split("/");
        switch (parts[0]) {
            case "softList":
                // softList/<platform>/<lang>/<pdtTypeId>/<serial>/<sign>
                softList(parts.length > 4 ? parts[4] : null, ex);
                return true;
            case "getLicenseList":
                Map<String, Object> refused = new LinkedHashMap<String, Object>();
                refused.put("status", LICENCE_REFUSED);
                refused.put("message", "no licence for this serial number");
                refused.put("license", null);
                ex.json(refused);
                return true;
            case "downloadDiagSoft":
                download(ex);
                return true;
            case "softDoc":
                document(parts, ex);
                return true;
            default:
                return false;
        }
    }

    private void softList(String serialNo, Exchange ex) throws Exception {
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        String end = SoftArea.freeUseEnd(server, serialNo);
        if (end == null) {
            answer.put("status", SoftArea.SERIAL_UNKNOWN);
            answer.put("message", "serial number not registered");
            ex.json(answer);
            return;
        }
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        List<Map<String, String>> versions = new ArrayList<Map<String, String>>();
        for (Properties p : packages(server)) {
            // a serial number gets the versions released while its free updates lasted
            Properties version = releasedBy(p, end);
            if (!"diag".equals(p.getProperty("kind")) || version == null || !OrderArea.given(server, serialNo, p.getProperty("dir"))) {
                continue;
            }
            Map<String, String> v = new LinkedHashMap<String, String>();
            v.put("softId", p.getProperty("softId"));
            v.put("softName", p.getProperty("dir"));
            v.put("softNameDesc", p.getProperty("softNameDesc", p.getProperty("softName")));
            v.put("isFee", p.getProperty("isFee", "1"));
            v.put("latestVersion", version.getProperty("versionNo").replaceFirst("^[Vv]", ""));
            v.put("versionDetailId", version.getProperty("versionDetailId"));
            v.put("publishTime", version.getProperty("released", new SimpleDateFormat("yyyy-MM-dd").format(new Date(
                    new File(new File(new File(server.home, "soft"), p.getProperty("dir")), version.getProperty("file")).lastModified()))));
            v.put("endTime", end);
            v.put("serverCurrentTime", today);
            versions.add(v);
        }
        answer.put("status", 0);
        answer.put("message", "");
        answer.put("availableSoftVersions", versions);
        ex.json(answer);
    }

    private void download(Exchange ex) throws Exception {
        String end = SoftArea.freeUseEnd(server, ex.param("serialNo"));
        if (end == null) {
            ex.send(403, "text/plain", "serial number not registered".getBytes(StandardCharsets.UTF_8));
            return;
        }
        for (Properties p : packages(server)) {
            for (Properties v : versions(p)) {
                if (v.getProperty("versionDetailId").equals(ex.param("versionDetailId"))) {
                    if (!OrderArea.given(server, ex.param("serialNo"), p.getProperty("dir"))) {
                        ex.send(403, "text/plain", "sold: no paid order of this serial number".getBytes(StandardCharsets.UTF_8));
                        return;
                    }
                    if (v.getProperty("released", "").compareTo(end) > 0) {
                        ex.send(403, "text/plain", "released after the serial number's free updates ended".getBytes(StandardCharsets.UTF_8));
                        return;
                    }
                    SoftArea.sendFile(ex, new File(new File(new File(server.home, "soft"), p.getProperty("dir")), v.getProperty("file")));
                    return;
                }
            }
        }
        ex.send(404, "text/plain", "no such version".getBytes(StandardCharsets.UTF_8));
    }

    /** softDoc/<softPackageID>/<version>/<UPDATE_|INTRODUCTION_|ATTENTION_><lang>.pdf, from the package's doc/ folder. */
    private void document(String[] parts, Exchange ex) throws Exception {
        for (Properties p : packages(server)) {
            if (parts.length == 4 && p.getProperty("dir").equals(parts[1]) && p.getProperty("versionNo").equalsIgnoreCase(parts[2])
                    && parts[3].matches("(UPDATE|INTRODUCTION|ATTENTION)_\\w+\\.pdf")) {
                File doc = new File(new File(new File(new File(server.home, "soft"), p.getProperty("dir")), "doc"), parts[3]);
                if (doc.isFile()) {
                    SoftArea.sendFile(ex, doc);
                    return;
                }
            }
        }
        ex.send(404, "text/plain", "no such document".getBytes(StandardCharsets.UTF_8));
    }
}
