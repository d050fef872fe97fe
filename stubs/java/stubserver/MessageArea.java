// Part of the stand-in for the maker's servers: the message centre, messages kept in data/messages.json (appMsgId, serialNo, messageTitle, msgCreator, createTime, content).
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MessageArea implements Area {
    private final StubServer server;

    MessageArea(StubServer server) {
        this.server = server;
    }

    @Override
    public Map<String, Object> soap(Soap request, Exchange ex) throws Exception {
        if (!request.operation.equals("queryAppMessages")) {
            return null;
        }
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        if (SoftArea.freeUseEnd(server, request.get("serialNo")) == null) {
            result.put("code", SoftArea.SERIAL_UNKNOWN);
            result.put("message", "serial number not registered");
            return result;
        }
        List<Map<String, String>> messages = new ArrayList<Map<String, String>>();
        for (Map<String, String> row : server.store.list("messages")) {
            String to = row.get("serialNo");
            if (to == null || to.isEmpty() || to.equalsIgnoreCase(request.get("serialNo"))) {
                Map<String, String> message = new LinkedHashMap<String, String>();
                message.put("appMsgId", row.get("appMsgId"));
                message.put("messageTitle", row.get("messageTitle"));
                message.put("msgCreator", row.get("msgCreator"));
                message.put("createTime", row.get("createTime"));
                messages.add(message);
            }
        }
        result.put("code", 0);
        result.put("message", "");
        result.put("sysAppMessageDtoList", messages);
        return result;
    }

    @Override
    public boolean file(Exchange ex) throws Exception {
        if (!ex.path.equals("/message/detail")) {
            return false;
        }
        Map<String, String> row = server.store.find("messages", "appMsgId", ex.param("appMsgId"));
        if (row == null) {
            return false;
        }
        String html = "<html><body><h3>" + escape(row.get("messageTitle")) + "</h3><p>" + escape(row.get("content")) + "</p></body></html>";
        ex.send(200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        return true;
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
