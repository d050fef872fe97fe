// Part of the stand-in for the maker's servers: reads a SOAP request (operation and properties) and writes the answer.
package stubserver;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

final class Soap {
    final String envNs;
    final String operation;
    final String operationNs;
    /** Body properties: a String for a leaf, a Map for a nested element; a repeated name gives a List. */
    final Map<String, Object> props;
    final Map<String, Object> header;

    Soap(byte[] body) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Document doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(body));
        Element envelope = doc.getDocumentElement();
        envNs = envelope.getNamespaceURI();
        Element head = child(envelope, "Header");
        header = head == null ? new LinkedHashMap<String, Object>() : read(head);
        Element op = child(child(envelope, "Body"), null);
        operation = op.getLocalName();
        operationNs = op.getNamespaceURI();
        props = read(op);
    }

    String get(String name) {
        Object v = props.get(name);
        return v instanceof String && !((String) v).isEmpty() ? (String) v : null;
    }

    private static Element child(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) {
                return (Element) n;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> read(Element e) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        NodeList list = e.getChildNodes();
        for (int i = 0; i < list.getLength(); i++) {
            if (!(list.item(i) instanceof Element)) {
                continue;
            }
            Element c = (Element) list.item(i);
            Object value = child(c, null) != null ? read(c) : c.getTextContent();
            Object old = m.get(c.getLocalName());
            if (old == null) {
                m.put(c.getLocalName(), value);
            } else if (old instanceof List) {
                ((List<Object>) old).add(value);
            } else {
                List<Object> both = new ArrayList<Object>();
                both.add(old);
                both.add(value);
                m.put(c.getLocalName(), both);
            }
        }
        return m;
    }

    byte[] answer(Map<String, Object> result) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        sb.append("<soap:Envelope xmlns:soap=\"").append(envNs).append("\"><soap:Body>");
        sb.append("<ns1:").append(operation).append("Response xmlns:ns1=\"").append(operationNs == null ? "" : operationNs).append("\">");
        write(sb, "return", result);
        sb.append("</ns1:").append(operation).append("Response></soap:Body></soap:Envelope>");
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    static byte[] fault(String envNs, String message) {
        return ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><soap:Envelope xmlns:soap=\"" + envNs + "\"><soap:Body><soap:Fault>"
                + "<faultcode>soap:Client</faultcode><faultstring>" + escape(message) + "</faultstring></soap:Fault></soap:Body></soap:Envelope>")
                .getBytes(StandardCharsets.UTF_8);
    }

    private static void write(StringBuilder sb, String name, Object value) {
        if (value instanceof List) {
            for (Object item : (List<?>) value) {
                write(sb, name, item);
            }
            return;
        }
        sb.append('<').append(name).append('>');
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                if (e.getValue() != null) {
                    write(sb, String.valueOf(e.getKey()), e.getValue());
                }
            }
        } else if (value != null) {
            sb.append(escape(String.valueOf(value)));
        }
        sb.append("</").append(name).append('>');
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
