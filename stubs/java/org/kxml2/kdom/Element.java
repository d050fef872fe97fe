// Stand-in for kxml2's kdom Element (bundled with ksoap2): a SOAP header element.
package org.kxml2.kdom;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

public class Element extends Node {
    protected String namespace = "";
    protected String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNamespace() {
        return namespace;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    /**
     * Writes no attributes. kxml2's Element also writes its attributes and prefixes.
     */
    public void write(XmlSerializer writer) throws IOException {
        writer.startTag(namespace, name);
        writeChildren(writer);
        writer.endTag(namespace, name);
    }
}
