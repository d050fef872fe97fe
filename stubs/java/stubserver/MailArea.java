// Part of the stand-in for the maker's servers: mail to the vendor about a serial number, and reports shared by e-mail, kept in data/mails.json.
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
    public boolean action(String action, Exchange ex) throws Exception {
        if (!action.equals("shareByEmail")) {
            return false;
        }
        String emails = ex.param("emails");
        String fileUrl = ex.param("file_url");
        if (emails == null || fileUrl == null) {
            ex.json(Exchange.answer(400, "emails and file_url are required", null));
            return true;
        }
        Map<String, String> mail = new LinkedHashMap<String, String>();
        mail.put("emails", emails);
        mail.put("file_url", fileUrl);
        mail.put("theme", ex.param("theme") == null ? "" : ex.param("theme"));
        mail.put("content", ex.param("content") == null ? "" : ex.param("content"));
        mail.put("serialNo", ex.param("sn") == null ? "" : ex.param("sn"));
        mail.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        server.store.add("mails", mail);
        ex.json(Exchange.answer(0, "", null));
        return true;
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
