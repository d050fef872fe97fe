// Part of the stand-in for the maker's servers: mail to the vendor about a serial number, kept in data/mails.json.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

final class MailArea implements Area {
    private final StubServer server;

    MailArea(StubServer server) {
        this.server = server;
    }

    @Override
    public Map<String, Object> soap(Soap request, Exchange ex) throws Exception {
        if (!request.operation.equals("sendMailForVenderBySn")) {
            return null;
        }
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        if (SoftArea.freeUseEnd(server, request.get("serialNo")) == null) {
            result.put("code", SoftArea.SERIAL_UNKNOWN);
            result.put("message", "serial number not registered");
            return result;
        }
        Map<String, String> mail = new LinkedHashMap<String, String>();
        mail.put("serialNo", request.get("serialNo"));
        mail.put("userProblem", request.get("userProblem") == null ? "" : request.get("userProblem"));
        mail.put("displayLan", request.get("displayLan") == null ? "" : request.get("displayLan"));
        mail.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        server.store.add("mails", mail);
        result.put("code", 0);
        result.put("message", "");
        return result;
    }
}
