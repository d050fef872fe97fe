// Stand-in for ksoap2's SoapEnvelope: the SOAP envelope, its header and body, in and out.
package org.ksoap2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapEnvelope {
    public static final int VER10 = 100;
    public static final int VER11 = 110;
    public static final int VER12 = 120;
    public static final String ENV2003 = "http://www.w3.org/2003/05/soap-envelope";
    public static final String ENC2003 = "http://www.w3.org/2003/05/soap-encoding";
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String ENC = "http://schemas.xmlsoap.org/soap/encoding/";
    public static final String XSD = "http://www.w3.org/2001/XMLSchema";
    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    public static final String XSD1999 = "http://www.w3.org/1999/XMLSchema";
    public static final String XSI1999 = "http://www.w3.org/1999/XMLSchema-instance";

    public Object bodyIn;
    public Object bodyOut;
    public Element[] headerIn;
    public Element[] headerOut;
    public String encodingStyle;
    public int version;
    public String enc;
    public String env;
    public String xsd;
    public String xsi;

    public SoapEnvelope(int version) {
        this.version = version;
        if (version == VER10) {
            xsi = XSI1999;
            xsd = XSD1999;
        } else {
            xsi = XSI;
            xsd = XSD;
        }
        if (version < VER12) {
            enc = ENC;
            env = ENV;
        } else {
            enc = ENC2003;
            env = ENV2003;
        }
    }

    public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.nextTag();
        parser.require(XmlPullParser.START_TAG, env, "Envelope");
        encodingStyle = parser.getAttributeValue(env, "encodingStyle");
        parser.nextTag();
        if (parser.getEventType() == XmlPullParser.START_TAG && env.equals(parser.getNamespace())
                && "Header".equals(parser.getName())) {
            parseHeader(parser);
            parser.require(XmlPullParser.END_TAG, env, "Header");
            parser.nextTag();
        }
        parser.require(XmlPullParser.START_TAG, env, "Body");
        encodingStyle = parser.getAttributeValue(env, "encodingStyle");
        parseBody(parser);
        parser.require(XmlPullParser.END_TAG, env, "Body");
        parser.nextTag();
        parser.require(XmlPullParser.END_TAG, env, "Envelope");
    }

    public void parseHeader(XmlPullParser parser) throws IOException, XmlPullParserException {
        List<Element> headers = new ArrayList<Element>();
        parser.nextTag();
        while (parser.getEventType() == XmlPullParser.START_TAG) {
            headers.add(readElement(parser));
            parser.nextTag();
        }
        headerIn = headers.toArray(new Element[headers.size()]);
    }

    private static Element readElement(XmlPullParser parser) throws IOException, XmlPullParserException {
        Element e = new Element();
        e.setNamespace(parser.getNamespace());
        e.setName(parser.getName());
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                e.addChild(Node.ELEMENT, readElement(parser));
            } else if (parser.getEventType() == XmlPullParser.TEXT) {
                e.addChild(Node.TEXT, parser.getText());
            }
        }
        return e;
    }

    public void parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.nextTag();
        if (parser.getEventType() == XmlPullParser.START_TAG && env.equals(parser.getNamespace())
                && "Fault".equals(parser.getName())) {
            SoapFault fault = new SoapFault();
            while (parser.nextTag() == XmlPullParser.START_TAG) {
                String tag = parser.getName();
                Element e = readElement(parser);
                String text = e.getChildCount() > 0 ? e.getText(0) : null;
                // Only the code, reason and actor are kept, and a detail element is dropped.
                // ksoap2's SoapFault also keeps the detail as a kdom Node.
                if ("faultcode".equals(tag) || "Code".equals(tag)) {
                    fault.faultcode = text;
                } else if ("faultstring".equals(tag) || "Reason".equals(tag)) {
                    fault.faultstring = text;
                } else if ("faultactor".equals(tag)) {
                    fault.faultactor = text;
                }
            }
            bodyIn = fault;
            parser.nextTag();
        } else {
            bodyIn = readBody(parser);
        }
    }

    /**
     * Each top-level body element replaces the one before it, so only the last one is returned,
     * and an empty body gives null. ksoap2 instead parses the whole body into one kdom Node that
     * holds every child.
     */
    protected Object readBody(XmlPullParser parser) throws IOException, XmlPullParserException {
        Element e = null;
        while (parser.getEventType() == XmlPullParser.START_TAG) {
            e = readElement(parser);
            parser.nextTag();
        }
        return e;
    }

    public void write(XmlSerializer writer) throws IOException {
        writer.setPrefix("i", xsi);
        writer.setPrefix("d", xsd);
        writer.setPrefix("c", enc);
        writer.setPrefix("v", env);
        writer.startTag(env, "Envelope");
        writer.startTag(env, "Header");
        writeHeader(writer);
        writer.endTag(env, "Header");
        writer.startTag(env, "Body");
        writeBody(writer);
        writer.endTag(env, "Body");
        writer.endTag(env, "Envelope");
    }

    public void writeHeader(XmlSerializer writer) throws IOException {
        if (headerOut != null) {
            for (Element e : headerOut) {
                e.write(writer);
            }
        }
    }

    public void writeBody(XmlSerializer writer) throws IOException {
        if (encodingStyle != null) {
            writer.attribute(env, "encodingStyle", encodingStyle);
        }
        // bodyOut is written only when it is an Element, and any other value is skipped silently.
        // ksoap2 treats bodyOut as a kdom Node.
        if (bodyOut instanceof Element) {
            ((Element) bodyOut).write(writer);
        }
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }
}
