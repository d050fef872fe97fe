// Part of the stand-in for the maker's servers: the ECU programming server under /dfpv/ (login, file request, download, state and report).
package stubserver;

import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class DfpvArea implements Area {
    static final int OK = 600;
    static final int LOGIN_ERROR = 602;
    static final int SERIAL_NOT_MATCH = 609;
    static final int NEW_VERSION = 604;
    static final int LATEST = 605;
    static final int OVERWRITE = 606;
    static final int UNKNOWN_ECU = 607;
    static final int FILE_NOT_FOUND = 608;
    static final int TOKEN_INVALID = 702;

    private final StubServer server;

    DfpvArea(StubServer server) {
        this.server = server;
    }

    @Override
    public boolean file(Exchange ex) throws Exception {
        if (!ex.path.startsWith("/dfpv/")) {
            return false;
        }
        String name = ex.path.substring("/dfpv/".length());
        if (name.startsWith("files/")) {
            File zip = new File(new File(server.store.dir, "dfpv"), name.substring("files/".length()));
            if (zip.isFile() && zip.getParentFile().equals(new File(server.store.dir, "dfpv"))) {
                ex.send(200, "application/zip", Files.readAllBytes(zip.toPath()));
            } else {
                ex.send(404, "text/plain", ("not found: " + ex.path).getBytes(StandardCharsets.UTF_8));
            }
            return true;
        }
        Map<?, ?> body = Exchange.GSON.fromJson(new String(ex.body, StandardCharsets.UTF_8), Map.class);
        if (body == null) {
            ex.json(reply(400, "a JSON body is required", null));
        } else if (name.equals("login")) {
            login(ex, body);
        } else if (user(ex, body) == null) {
            ex.json(reply(TOKEN_INVALID, "token invalid", null));
        } else if (name.equals("file")) {
            requestFile(ex, body);
        } else if (name.equals("state") || name.equals("report")) {
            Map<String, String> row = new LinkedHashMap<String, String>();
            row.put("userid", String.valueOf(body.get("userid")));
            row.put("time", String.valueOf(System.currentTimeMillis()));
            row.put(name, name.equals("state") ? new String(ex.body, StandardCharsets.UTF_8)
                    : String.valueOf(JsonParser.parseString(new String(ex.body, StandardCharsets.UTF_8)).getAsJsonObject().get("report")));
            server.store.add(name.equals("state") ? "dfpv_states" : "dfpv_reports", row);
            ex.json(reply(OK, "", null));
        } else {
            ex.json(reply(404, "unknown path " + ex.path, null));
        }
        return true;
    }

    /** The registered user checks with the MD5 of the password and, when the serial number is bound, must be its holder. */
    private void login(Exchange ex, Map<?, ?> body) throws Exception {
        Map<String, String> user = server.store.find("users", "user_name", String.valueOf(body.get("userid")));
        if (user == null || !md5(user.get("password").getBytes(StandardCharsets.UTF_8)).equalsIgnoreCase(String.valueOf(body.get("password")))) {
            ex.json(reply(LOGIN_ERROR, "user name or password error", null));
            return;
        }
        Map<String, String> binding = server.store.find("serials", "serial_no", String.valueOf(body.get("serialno")));
        if (binding != null && !user.get("user_id").equals(binding.get("user_id"))) {
            ex.json(reply(SERIAL_NOT_MATCH, "the serial number belongs to another user", null));
            return;
        }
        user.put("dfpv_token", UUID.randomUUID().toString().replace("-", ""));
        server.store.update("users", "user_id", user);
        ex.json(reply(OK, "", user.get("dfpv_token")));
    }

    private Map<String, String> user(Exchange ex, Map<?, ?> body) throws Exception {
        Map<String, String> user = server.store.find("users", "user_name", String.valueOf(body.get("userid")));
        String token = ex.http.getRequestHeaders().getFirst("token");
        return user != null && token != null && token.equals(user.get("dfpv_token")) ? user : null;
    }

    /** Files of an ECU stand in dfpv/<partnum>/<version>/; the newest version is packed as a zip of files encrypted under the file id. */
    private void requestFile(Exchange ex, Map<?, ?> body) throws Exception {
        Map<?, ?> ecu = (Map<?, ?>) body.get("ecu");
        String partnum = ecu == null ? null : (String) ecu.get("partnum");
        File ecuDir = new File(new File(server.home, "dfpv"), partnum == null ? "" : partnum);
        String[] versions = partnum == null || partnum.contains("/") || partnum.contains("..") ? null : ecuDir.list();
        if (versions == null || versions.length == 0) {
            ex.json(reply(UNKNOWN_ECU, "unknown ECU", null));
            return;
        }
        Arrays.sort(versions);
        String version = versions[versions.length - 1];
        boolean overwrite = version.equals(ecu.get("softver_oem"));
        if (overwrite && ((Number) ecu.get("updateflag")).intValue() == 0) {
            ex.json(reply(LATEST, "the ECU has the latest version", null));
            return;
        }
        File[] files = new File(ecuDir, version).listFiles();
        if (files == null || files.length == 0) {
            ex.json(reply(FILE_NOT_FOUND, "no file for this version", null));
            return;
        }
        String fileId = UUID.randomUUID().toString().replace("-", "");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("MD5").digest(fileId.getBytes(StandardCharsets.UTF_8)), "AES"));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        for (File f : files) {
            zip.putNextEntry(new ZipEntry(f.getName()));
            zip.write(cipher.doFinal(Files.readAllBytes(f.toPath())));
            zip.closeEntry();
        }
        zip.close();
        File dir = new File(server.store.dir, "dfpv");
        dir.mkdirs();
        Files.write(new File(dir, fileId + ".zip").toPath(), bytes.toByteArray());
        Map<String, String> info = new LinkedHashMap<String, String>();
        info.put("fileid", fileId);
        info.put("url", ex.base() + "/dfpv/files/" + fileId + ".zip");
        info.put("md5", md5(bytes.toByteArray()));
        info.put("vercode", version);
        server.store.add("dfpv_files", info);
        ex.json(reply(overwrite ? OVERWRITE : NEW_VERSION, "", Collections.singletonList(info)));
    }

    private static Map<String, Object> reply(int code, String message, Object body) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("code", code);
        m.put("message", message);
        m.put("body", body);
        return m;
    }

    private static String md5(byte[] data) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
