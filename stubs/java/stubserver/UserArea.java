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
        return false;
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
            Map<String, String> user = new LinkedHashMap<String, String>();
            user.put("id", String.valueOf(server.store.nextId("users")));
            user.put("user_id", String.valueOf(100000 + Integer.parseInt(user.get("id"))));
            user.put("user_name", name);
            user.put("password", password);
            user.put("email", ex.param("email") == null ? "" : ex.param("email"));
            user.put("nick_name", ex.param("nick_name") == null ? name : ex.param("nick_name"));
            server.store.add("users", user);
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
