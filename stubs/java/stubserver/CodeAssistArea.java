// Part of the stand-in for the maker's servers: code assist (a session token for the code-assist account, then a fault code's definition, potential causes and confirmed fixes for the VIN's maker, from code_assist.txt), answered as plain XML; from the same rows a fault code's help page and its parts search page.
package stubserver;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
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
        if (ex.path.equals("/faultcode/help") || ex.path.equals("/faultcode/query")) {
            page(ex, ex.path.endsWith("help"));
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
        for (String[] f : rows(code, vin)) {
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

    /** The rows of code_assist.txt for the code and the VIN's maker code (or *): code, maker, kind, text. */
    private List<String[]> rows(String code, String vin) throws Exception {
        List<String[]> rows = new ArrayList<String[]>();
        for (String line : Files.readAllLines(new File(server.home, "code_assist.txt").toPath(), StandardCharsets.UTF_8)) {
            String[] f = line.split("\\|");
            if (!line.startsWith("#") && f.length == 4 && f[0].equals(code) && (f[1].equals("*") || vin.startsWith(f[1]))) {
                rows.add(f);
            }
        }
        return rows;
    }

    /** The help page of a fault code (DtcHelpActivity: faultCode, the VIN under an empty name): its definition and causes; or its parts search (fault_code, vin): the parts of its fixes. */
    private void page(Exchange ex, boolean help) throws Exception {
        String code = ex.params.getOrDefault(help ? "faultCode" : "fault_code", "").trim().toUpperCase();
        String vin = ex.params.getOrDefault(help ? "" : "vin", "").trim().toUpperCase();
        StringBuilder page = new StringBuilder("<html><body><h1>").append(escape(code)).append(help ? "" : " parts").append("</h1><ul>");
        int found = 0;
        for (String[] f : rows(code, vin)) {
            String text = help ? (f[2].equals("definition") ? f[3] : f[2].equals("cause") ? "Possible cause: " + f[3] : null)
                    : (f[2].equals("fix") ? f[3].split(";")[3] + " (part " + f[3].split(";")[2] + "): " + f[3].split(";")[1] : null);
            if (text != null) {
                page.append("<li>").append(escape(text)).append("</li>");
                found++;
            }
        }
        page.append("</ul>").append(found == 0 ? "<p>Nothing is known for this fault code.</p>" : "").append("</body></html>");
        ex.send(200, "text/html;charset=utf-8", page.toString().getBytes(StandardCharsets.UTF_8));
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
