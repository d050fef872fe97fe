// Part of the stand-in for the maker's servers: the OEM service login (/AcmeAppService/login) against the registered users.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.UUID;

final class OemArea implements Area {
    static final int SIGN_ERROR = 403;

    private final StubServer server;

    OemArea(StubServer server) {
        this.server = server;
    }

    @Override
    public boolean file(Exchange ex) throws Exception {
        if (!ex.path.equals("/AcmeAppService/login")) {
            return false;
        }
        Map<?, ?> params = ex.param("params") == null ? null : Exchange.GSON.fromJson(ex.param("params"), Map.class);
        if (params == null) {
            ex.json(Exchange.answer(400, "params are required", null));
            return true;
        }
        String userId = String.valueOf(params.get("userid"));
        String password = String.valueOf(params.get("password"));
        String signed = "userid=" + userId + "&password=" + password + "&androidid=" + params.get("androidid")
                + "&deviceid=" + params.get("deviceid");
        if (!md5(signed).equalsIgnoreCase(ex.param("sign") == null ? "" : ex.param("sign"))) {
            ex.json(Exchange.answer(SIGN_ERROR, "sign error", null));
            return true;
        }
        Map<String, String> user = server.store.find("users", "user_name", userId);
        if (user == null) {
            ex.json(Exchange.answer(UserArea.NOT_REGISTERED, "user not registered", null));
        } else if (!user.get("password").equals(password)) {
            ex.json(Exchange.answer(UserArea.PASSWORD_ERROR, "password error", null));
        } else {
            user.put("token", UUID.randomUUID().toString().replace("-", ""));
            server.store.update("users", "user_id", user);
            Map<String, Object> answer = Exchange.answer(0, "", null);
            answer.put("token", user.get("token"));
            ex.json(answer);
        }
        return true;
    }

    private static String md5(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
