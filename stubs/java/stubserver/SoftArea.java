// Part of the stand-in for the maker's servers: software lists for a serial number and package downloads, from soft/ and serials.txt.
package stubserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

final class SoftArea implements Area {
    static final int SERIAL_UNKNOWN = 405;

    private final StubServer server;

    SoftArea(StubServer server) {
        this.server = server;
    }

    /** The serial numbers the server knows, with the date their free updates end (serials.txt). */
    static String freeUseEnd(StubServer server, String serialNo) throws Exception {
        String[] cols = serialLine(server, serialNo);
        return cols == null ? null : cols[1];
    }

    /** The product type of a known serial number: serials.txt's third column, "car" when it names none. */
    static String productType(StubServer server, String serialNo) throws Exception {
        String[] cols = serialLine(server, serialNo);
        return cols == null ? null : cols.length > 2 ? cols[2] : "car";
    }

    static String[] serialLine(StubServer server, String serialNo) throws Exception {
        File f = new File(server.home, "serials.txt");
        if (serialNo == null || !f.isFile()) {
            return null;
        }
        for (String line : new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).split("\n")) {
            String[] cols = line.trim().split("\\s+");
            if (cols.length >= 2 && cols[0].equals(serialNo)) {
                return cols;
            }
        }
        return null;
    }

    @Override
    public Map<String, Object> soap(Soap request, Exchange ex) throws Exception {
        boolean publicSofts = request.operation.equals("queryLatestPublicSofts");
        if (!publicSofts && !request.operation.equals("queryLatestDiagSofts")) {
            return null;
        }
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        String end = freeUseEnd(server, request.get("serialNo"));
        if (end == null) {
            result.put("code", SERIAL_UNKNOWN);
            result.put("message", "serial number not registered");
            return result;
        }
        String lanId = request.get("lanId");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        List<Map<String, String>> softs = new ArrayList<Map<String, String>>();
        File[] dirs = new File(server.home, "soft").listFiles(File::isDirectory);
        if (dirs != null) {
            Arrays.sort(dirs);
            for (File dir : dirs) {
                Properties p = new Properties();
                try (InputStream in = new FileInputStream(new File(dir, "soft.properties"))) {
                    p.load(in);
                }
                if (publicSofts != "public".equals(p.getProperty("kind")) || !OrderArea.given(server, request.get("serialNo"), dir.getName())) {
                    continue;
                }
                if (lanId != null && p.getProperty("lanId") != null && !lanId.equals(p.getProperty("lanId"))
                        && !p.getProperty("lanId").equals(request.get("defaultLanId"))) {
                    continue;
                }
                File pkg = new File(dir, p.getProperty("file"));
                Map<String, String> soft = new LinkedHashMap<String, String>();
                soft.put("softId", p.getProperty("softId"));
                soft.put("softName", p.getProperty("softName"));
                soft.put("softPackageID", dir.getName());
                soft.put("versionNo", p.getProperty("versionNo"));
                soft.put("versionDetailId", p.getProperty("versionDetailId"));
                soft.put("lanId", p.getProperty("lanId"));
                soft.put("fileSize", String.valueOf(pkg.length()));
                soft.put("url", ex.base() + "/soft/" + dir.getName() + "/" + pkg.getName() + "?serialNo=" + request.get("serialNo"));
                soft.put("freeUseEndTime", end);
                soft.put("serverCurrentTime", today);
                softs.add(soft);
            }
        }
        result.put("code", 0);
        result.put("message", "");
        result.put("x431PadSoftList", softs);
        return result;
    }

    @Override
    public boolean file(Exchange ex) throws Exception {
        if (!ex.path.startsWith("/soft/")) {
            return false;
        }
        File root = new File(server.home, "soft").getCanonicalFile();
        File f = new File(root, ex.path.substring("/soft/".length())).getCanonicalFile();
        if (!f.getPath().startsWith(root.getPath() + File.separator) || !f.isFile() || f.getName().equals("soft.properties")) {
            ex.send(404, "text/plain", "no such package".getBytes(StandardCharsets.UTF_8));
            return true;
        }
        if (!OrderArea.given(server, ex.param("serialNo"), f.getParentFile().getName())) {
            ex.send(403, "text/plain", "sold: no paid order of this serial number".getBytes(StandardCharsets.UTF_8));
            return true;
        }
        sendFile(ex, f);
        return true;
    }

    /** Sends a file, or its tail for a "Range: bytes=N-" request (resumed downloads). */
    static void sendFile(Exchange ex, File f) throws Exception {
        long from = 0;
        String range = ex.http.getRequestHeaders().getFirst("Range");
        if (range != null && range.matches("bytes=\\d+-")) {
            from = Math.min(f.length(), Long.parseLong(range.substring(6, range.length() - 1)));
            ex.http.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (f.length() - 1) + "/" + f.length());
        }
        ex.http.getResponseHeaders().set("Content-Type", "application/octet-stream");
        long length = f.length() - from;
        ex.http.sendResponseHeaders(from > 0 ? 206 : 200, length == 0 ? -1 : length);
        try (InputStream in = new FileInputStream(f); OutputStream out = ex.http.getResponseBody()) {
            in.skip(from);
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
        }
    }
}
