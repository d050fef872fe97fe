// Part of the stand-in for the maker's servers: the shop photo store (the object store's temporary upload tokens, asked at the base address, and PUT /oss/<bucket>/<key> into data/oss/).
package stubserver;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class OssArea implements Area {
    private final StubServer server;
    private final Set<String> tokens = Collections.synchronizedSet(new HashSet<String>());

    OssArea(StubServer server) {
        this.server = server;
    }

    @Override
    public boolean file(Exchange ex) throws Exception {
        if (ex.path.equals("/") && ex.param("app_id") != null) {
            if (ex.param("user_id") == null) {
                ex.json(Exchange.answer(401, "not signed in", null));
                return true;
            }
            String token = UUID.randomUUID().toString();
            tokens.add(token);
            Map<String, Object> sts = new LinkedHashMap<String, Object>();
            sts.put("StatusCode", 200);
            sts.put("AccessKeyId", "stub-" + ex.param("user_id"));
            sts.put("AccessKeySecret", UUID.randomUUID().toString());
            sts.put("SecurityToken", token);
            sts.put("Expiration", "2099-12-31T00:00:00Z");
            ex.json(Exchange.answer(0, "", sts));
            return true;
        }
        if (ex.path.startsWith("/oss/") && "PUT".equals(ex.http.getRequestMethod())) {
            if (!tokens.contains(ex.http.getRequestHeaders().getFirst("x-oss-security-token"))) {
                ex.send(403, "text/plain", "no valid security token".getBytes("UTF-8"));
                return true;
            }
            File target = new File(new File(server.store.dir, "oss"), ex.path.substring("/oss/".length()));
            if (!target.getCanonicalPath().startsWith(new File(server.store.dir, "oss").getCanonicalPath() + File.separator)) {
                ex.send(400, "text/plain", "bad key".getBytes("UTF-8"));
                return true;
            }
            target.getParentFile().mkdirs();
            Files.write(target.toPath(), ex.body);
            ex.send(200, "text/plain", new byte[0]);
            return true;
        }
        return false;
    }
}
