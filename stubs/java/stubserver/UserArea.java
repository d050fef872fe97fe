// Part of the stand-in for the maker's servers: registration and login of users (data/users.json).
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

final class UserArea implements Area {
    static final int PASSWORD_ERROR = 100001;
    static final int NOT_REGISTERED = 100002;
    static final int ALREADY_REGISTERED = 100003;

    private final StubServer server;

    UserArea(StubServer server) {
        this.server = server;
    }

    @Override
    public boolean action(String action, Exchange ex) throws Exception {
        if (action.equals("register") || action.equals("passport_service.register")) {
            register(ex);
            return true;
        }
        if (action.equals("login") || action.equals("passport_service.login")) {
            login(ex);
            return true;
        }
        if (action.equals("passport_service.verify_req_send_code")) {
            sendCode(ex);
            return true;
        }
        if (!action.startsWith("user_service.") && !action.equals("passport_service.modify_password") && !action.equals("user.get_base_info")) {
            return false;
        }
        if (action.matches("user_service\\.get_(country|province|city)_list")) {
            String kind = action.substring("user_service.get_".length(), action.length() - "_list".length());
            ex.json(Exchange.answer(0, "", regions(kind, kind.equals("country") ? null : ex.param(kind.equals("city") ? "province_id" : "country_id"))));
            return true;
        }
        Map<String, String> user = caller(server, ex);
        if (user == null) {
            ex.json(Exchange.answer(ReportArea.NOT_LOGGED_IN, "not logged in", null));
        } else if (action.equals("user_service.get_base_info") || action.equals("user.get_base_info")) {
            Map<String, String> other = ex.param("f_user_id") == null ? user : server.store.find("users", "user_id", ex.param("f_user_id"));
            Map<String, String> shown = other == null ? null : publicUser(other);
            if (shown != null) {
                shown.remove("token");
            }
            ex.json(Exchange.answer(other == null ? NOT_REGISTERED : 0, other == null ? "user not registered" : "", shown));
        } else if (action.equals("user_service.set_base") || action.equals("user_service.set_zipcode")) {
            for (String field : new String[] {"nick_name", "signature", "sex", "tag", "zipcode"}) {
                if (ex.param(field) != null) {
                    user.put(field, ex.param(field));
                }
            }
            server.store.update("users", "user_id", user);
            ex.json(Exchange.answer(0, "", null));
        } else if (action.equals("user_service.get_target_detail")) {
            Map<String, String> target = server.store.find("users", "user_id", ex.param("target_id"));
            Map<String, String> shown = target == null ? null : publicUser(target);
            if (shown != null) {
                shown.remove("token");
                shown.put("country", regionName("country", target.get("country_id")));
                shown.put("province", regionName("province", target.get("province_id")));
            }
            ex.json(Exchange.answer(target == null ? NOT_REGISTERED : 0, target == null ? "user not registered" : "", shown));
        } else if (action.equals("user_service.set_area")) {
            user.put("country_id", ex.param("country_id") == null ? "" : ex.param("country_id"));
            user.put("province_id", ex.param("province_id") == null ? "" : ex.param("province_id"));
            server.store.update("users", "user_id", user);
            ex.json(Exchange.answer(0, "", null));
        } else if (action.equals("user_service.bind_email") || action.equals("user_service.bind_mobile")) {
            String field = action.endsWith("email") ? "email" : "mobile";
            Map<String, String> holder = server.store.find("users", field, ex.param(field));
            if (ex.param(field) == null) {
                ex.json(Exchange.answer(400, field + " is required", null));
            } else if (holder != null && !holder.get("user_id").equals(user.get("user_id"))) {
                ex.json(Exchange.answer(ALREADY_REGISTERED, field + " already bound to another user", null));
            } else {
                user.put(field, ex.param(field));
                server.store.update("users", "user_id", user);
                ex.json(Exchange.answer(0, "", null));
            }
        } else if (action.equals("passport_service.modify_password")) {
            if (!user.get("password").equals(ex.param("old_password"))) {
                ex.json(Exchange.answer(PASSWORD_ERROR, "password error", null));
            } else if (ex.param("password") == null) {
                ex.json(Exchange.answer(400, "new password is required", null));
            } else {
                user.put("password", ex.param("password"));
                server.store.update("users", "user_id", user);
                ex.json(Exchange.answer(0, "", null));
            }
        } else if (action.equals("user_service.get_zipcode")) {
            Map<String, String> data = new LinkedHashMap<String, String>();
            data.put("zipcode", user.containsKey("zipcode") ? user.get("zipcode") : "");
            ex.json(Exchange.answer(0, "", data));
        } else {
            return false;
        }
        return true;
    }

    /** The regions of regions.txt ("kind id parent name" a line) of one kind under one parent. */
    private java.util.List<Map<String, String>> regions(String kind, String parent) throws Exception {
        java.util.List<Map<String, String>> list = new java.util.ArrayList<Map<String, String>>();
        for (String line : new String(java.nio.file.Files.readAllBytes(new java.io.File(server.home, "regions.txt").toPath()),
                java.nio.charset.StandardCharsets.UTF_8).split("\n")) {
            String[] cols = line.trim().split("\\s+", 4);
            if (cols.length == 4 && cols[0].equals(kind) && (parent == null || cols[2].equals(parent))) {
                Map<String, String> region = new LinkedHashMap<String, String>();
                region.put("id", cols[1]);
                region.put("name", cols[3]);
                list.add(region);
            }
        }
        return list;
    }

    private String regionName(String kind, String id) throws Exception {
        for (Map<String, String> region : regions(kind, null)) {
            if (region.get("id").equals(id)) {
                return region.get("name");
            }
        }
        return "";
    }

    /** Keeps a verification code for the login key (data/codes.json), as the mail or text message would carry it; is_retrieve 1 asks for a registered key. */
    private void sendCode(Exchange ex) throws Exception {
        String key = loginName(ex);
        boolean registered = key != null && (server.store.find("users", "user_name", key) != null || server.store.find("users", "email", key) != null
                || server.store.find("users", "mobile", key) != null);
        if (key == null) {
            ex.json(Exchange.answer(400, "login key is required", null));
        } else if ("1".equals(ex.param("is_retrieve")) && !registered) {
            ex.json(Exchange.answer(NOT_REGISTERED, "user not registered", null));
        } else {
            Map<String, String> code = new LinkedHashMap<String, String>();
            code.put("login_key", key);
            code.put("code", String.format("%06d", new java.security.SecureRandom().nextInt(1000000)));
            server.store.add("codes", code);
            ex.json(Exchange.answer(0, "", null));
        }
    }

    private static String loginName(Exchange ex) {
        return ex.param("login_key", "user_name", "username", "uname", "login_name", "email");
    }

    private void register(Exchange ex) throws Exception {
        String name = loginName(ex);
        String password = ex.param("password", "pwd");
        if (name == null || password == null) {
            ex.json(Exchange.answer(400, "user name and password are required", null));
            return;
        }
        synchronized (server.store) {
            if (server.store.find("users", "user_name", name) != null) {
                ex.json(Exchange.answer(ALREADY_REGISTERED, "user already registered", null));
                return;
            }
            String serialNo = ex.param("serial_no");
            if (serialNo != null && SoftArea.freeUseEnd(server, serialNo) == null) {
                ex.json(Exchange.answer(SoftArea.SERIAL_UNKNOWN, "serial number not registered", null));
                return;
            }
            Map<String, String> user = new LinkedHashMap<String, String>();
            user.put("id", String.valueOf(server.store.nextId("users")));
            user.put("user_id", String.valueOf(100000 + Integer.parseInt(user.get("id"))));
            user.put("user_name", name);
            user.put("password", password);
            user.put("email", ex.param("email") == null ? "" : ex.param("email"));
            user.put("nick_name", ex.param("nick_name") == null ? name : ex.param("nick_name"));
            server.store.add("users", user);
            if (serialNo != null) {
                Map<String, String> binding = new LinkedHashMap<String, String>();
                binding.put("serial_no", serialNo);
                binding.put("user_id", user.get("user_id"));
                server.store.add("serials", binding);
            }
            ex.json(Exchange.answer(0, "", publicUser(user)));
        }
    }

    private void login(Exchange ex) throws Exception {
        Map<String, String> user = server.store.find("users", "user_name", loginName(ex));
        if (user == null) {
            ex.json(Exchange.answer(NOT_REGISTERED, "user not registered", null));
            return;
        }
        if (!user.get("password").equals(ex.param("password", "pwd"))) {
            ex.json(Exchange.answer(PASSWORD_ERROR, "password error", null));
            return;
        }
        user.put("token", UUID.randomUUID().toString().replace("-", ""));
        server.store.update("users", "user_id", user);
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("user", publicUser(user));
        data.put("token", user.get("token"));
        Map<String, Object> im = new LinkedHashMap<String, Object>();
        im.put("ip", "127.0.0.1");
        im.put("port", server.xmpp.getPort());
        im.put("domain", server.xmpp.getDomain());
        data.put("xmpp", im);
        server.xmpp.addUser(user.get("user_id"), md5(user.get("user_id") + user.get("token")));
        ex.json(Exchange.answer(0, "", data));
    }

    static String md5(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /** The user's fields without the password. */
    static Map<String, String> publicUser(Map<String, String> user) {
        Map<String, String> copy = new LinkedHashMap<String, String>(user);
        copy.remove("password");
        copy.remove("id");
        return copy;
    }

    /** The registered user that the request's user_id names (its token, when sent, must be the last login's), or null. */
    static Map<String, String> caller(StubServer server, Exchange ex) throws Exception {
        Map<String, String> user = server.store.find("users", "user_id", ex.param("user_id", "cc"));
        String token = ex.param("token", "access_token");
        return user != null && (token == null || token.equals(user.get("token"))) ? user : null;
    }
}
