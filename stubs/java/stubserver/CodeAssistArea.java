// Part of the stand-in for the maker's servers: code assist (a session token for the code-assist account, then a fault code's definition, potential causes and confirmed fixes for the VIN's maker, from code_assist.txt), answered as plain XML.
package stubserver;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

final class CodeAssistArea implements Area {
    private static final String PREFIX = "/codeassist/";

    private final StubServer server;

    CodeAssistArea(StubServer server) {
        this.server = server;
    }

    @Override
    public boolean file(Exchange ex) throws Exception {
        if (ex.path.equals(PREFIX + "CreateSessionToken")) {
            String user = ex.param("authUserName");
            if (user == null || ex.param("authPassword") == null || ex.param("portalApplicationId") == null) {
                xml(ex, result(0, "missing credentials"));
                return true;
            }
            Map<String, String> session = new LinkedHashMap<String, String>();
            session.put("token", UUID.randomUUID().toString());
            session.put("user", user);
            server.store.add("codeassist_sessions", session);
            xml(ex, result(1, "") + "<AspUserId>" + escape(user) + "</AspUserId><SessionTokenId>" + session.get("token") + "</SessionTokenId>");
            return true;
        }
        if (!ex.path.equals(PREFIX + "FindCodeAssistDetailWithPCDBPart")) {
            return false;
        }
        String token = ex.param("sessionTokenId");
        if (token == null || server.store.find("codeassist_sessions", "token", token) == null) {
            xml(ex, result(0, "invalid session token"));
            return true;
        }
        String code = ex.param("code") == null ? "" : ex.param("code").trim().toUpperCase();
        String vin = ex.param("vin") == null ? "" : ex.param("vin").trim().toUpperCase();
        StringBuilder definitions = new StringBuilder();
        StringBuilder causes = new StringBuilder();
        StringBuilder fixes = new StringBuilder();
        for (String line : Files.readAllLines(new File(server.home, "code_assist.txt").toPath(), StandardCharsets.UTF_8)) {
            String[] f = line.split("\\|");
            if (line.startsWith("#") || f.length != 4 || !f[0].equals(code) || !(f[1].equals("*") || vin.startsWith(f[1]))) {
                continue;
            }
            if (f[2].equals("definition")) {
                definitions.append("<CodeDefinitionV1><Description>").append(escape(f[3])).append("</Description></CodeDefinitionV1>");
            } else if (f[2].equals("cause")) {
                causes.append("<PotentialCauseV1><Description>").append(escape(f[3])).append("</Description></PotentialCauseV1>");
            } else if (f[2].equals("fix")) {
                String[] fix = f[3].split(";");
                fixes.append("<ConfirmedFixWithPCDBPartV2><Action>").append(escape(fix[1])).append("</Action><FixLevel>").append(escape(fix[0]))
                        .append("</FixLevel><NgramElement>").append(escape(fix[3])).append("</NgramElement><PCDBPartTerminologyID>").append(escape(fix[2]))
                        .append("</PCDBPartTerminologyID><PCDBPartTerminologyName>").append(escape(fix[3])).append("</PCDBPartTerminologyName></ConfirmedFixWithPCDBPartV2>");
            }
        }
        xml(ex, result(1, definitions.length() + causes.length() + fixes.length() == 0 ? "no records for " + code : "") + definitions + causes + fixes);
        return true;
    }

    private static String result(int id, String description) {
        return "<WebServiceMethodResultID>" + id + "</WebServiceMethodResultID><WebServiceMethodResultDescription>" + escape(description)
                + "</WebServiceMethodResultDescription>";
    }

    private static void xml(Exchange ex, String body) throws Exception {
        ex.send(200, "text/xml;charset=utf-8", ("<?xml version=\"1.0\" encoding=\"utf-8\"?><Result>" + body + "</Result>").getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
