// Stand-in for kxml2's kdom Node (bundled with ksoap2): an element's children.
package org.kxml2.kdom;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class Node {
    public static final int ELEMENT = 2;
    public static final int TEXT = 4;

    protected final List<Object> children = new ArrayList<Object>();
    protected final List<Integer> types = new ArrayList<Integer>();

    public void addChild(int type, Object child) {
        types.add(type);
        children.add(child);
    }

    public int getChildCount() {
        return children.size();
    }

    public Object getChild(int index) {
        return children.get(index);
    }

    public String getText(int index) {
        return types.get(index) == TEXT ? (String) children.get(index) : null;
    }

    public Element getElement(int index) {
        Object child = children.get(index);
        return child instanceof Element ? (Element) child : null;
    }

    public Element createElement(String namespace, String name) {
        Element e = new Element();
        e.setNamespace(namespace == null ? "" : namespace);
        e.setName(name);
        return e;
    }

    public void writeChildren(XmlSerializer writer) throws IOException {
        for (int i = 0; i < children.size(); i++) {
            if (types.get(i) == ELEMENT) {
                ((Element) children.get(i)).write(writer);
            } else {
                writer.text(String.valueOf(children.get(i)));
            }
        }
    }
}
