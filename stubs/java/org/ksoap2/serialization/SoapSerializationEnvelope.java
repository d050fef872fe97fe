// Stand-in for ksoap2's SoapSerializationEnvelope: writes a SoapObject request, reads the answer as SoapObject/SoapPrimitive.
package org.ksoap2.serialization;

import android.util.Base64;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapSerializationEnvelope extends SoapEnvelope {
    public boolean dotNet;
    /**
     * Never read in this stub, which writes no xsi:type attributes at all. ksoap2 leaves those
     * attributes out only when implicitTypes is set.
     */
    public boolean implicitTypes;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault) {
            throw (SoapFault) bodyIn;
        }
        if (!(bodyIn instanceof SoapObject)) {
            return null;
        }
        SoapObject ks = (SoapObject) bodyIn;
        if (ks.getPropertyCount() == 0) {
            return null;
        }
        // Only the first property is returned even when there are several, where ksoap2 returns a
        // Vector of all of them. A body that is not a SoapObject gives null here rather than a
        // ClassCastException.
        return ks.getProperty(0);
    }

    @Override
    protected Object readBody(XmlPullParser parser) throws IOException, XmlPullParserException {
        Object result = null;
        while (parser.getEventType() == XmlPullParser.START_TAG) {
            result = read(parser);
            parser.nextTag();
        }
        return result;
    }

    /** Reads the element at the parser: one with child elements becomes a SoapObject, a leaf a SoapPrimitive. */
    private Object read(XmlPullParser parser) throws IOException, XmlPullParserException {
        String namespace = parser.getNamespace();
        String name = parser.getName();
        boolean nil = "true".equals(parser.getAttributeValue(xsi, "nil"));
        SoapObject object = null;
        StringBuilder text = new StringBuilder();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                if (object == null) {
                    object = new SoapObject(namespace, name);
                }
                PropertyInfo info = new PropertyInfo();
                info.namespace = parser.getNamespace();
                info.name = parser.getName();
                info.value = read(parser);
                object.addProperty(info);
            } else if (parser.getEventType() == XmlPullParser.TEXT) {
                text.append(parser.getText());
            }
        }
        if (object != null) {
            return object;
        }
        return nil ? null : new SoapPrimitive(namespace, name, text.toString());
    }

    @Override
    public void writeBody(XmlSerializer writer) throws IOException {
        super.writeBody(writer);
        if (bodyOut instanceof SoapObject) {
            SoapObject obj = (SoapObject) bodyOut;
            writer.startTag(dotNet ? null : obj.getNamespace(), obj.getName());
            if (dotNet) {
                writer.attribute(null, "xmlns", obj.getNamespace());
            }
            writeProperties(writer, obj);
            writer.endTag(dotNet ? null : obj.getNamespace(), obj.getName());
        }
    }

    private void writeProperties(XmlSerializer writer, SoapObject obj) throws IOException {
        for (PropertyInfo p : obj.properties) {
            String ns = p.namespace == null ? "" : p.namespace;
            writer.startTag(ns, p.name);
            writeValue(writer, p.value);
            writer.endTag(ns, p.name);
        }
    }

    private void writeValue(XmlSerializer writer, Object value) throws IOException {
        if (value == null) {
            writer.attribute(xsi, "nil", "true");
        } else if (value instanceof SoapObject) {
            writeProperties(writer, (SoapObject) value);
        } else if (value instanceof byte[]) {
            writer.text(Base64.encodeToString((byte[]) value, Base64.NO_WRAP));
        } else {
            writer.text(value.toString());
        }
    }
}
