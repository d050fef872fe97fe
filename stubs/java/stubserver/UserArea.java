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
        if (!action.startsWith("user_service.")) {
            return false;
        }
        Map<String, String> user = caller(server, ex);
        if (user == null) {
            ex.json(Exchange.answer(ReportArea.NOT_LOGGED_IN, "not logged in", null));
        } else if (action.equals("user_service.get_base_info")) {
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
        } else if (action.equals("user_service.get_zipcode")) {
            Map<String, String> data = new LinkedHashMap<String, String>();
            data.put("zipcode", user.containsKey("zipcode") ? user.get("zipcode") : "");
            ex.json(Exchange.answer(0, "", data));
        } else {
            return false;
        }
        return true;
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
        ex.json(Exchange.answer(0, "", data));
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
