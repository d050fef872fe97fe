// Stand-in for ksoap2's SoapPrimitive: a leaf element of a SOAP answer.
package org.ksoap2.serialization;

public class SoapPrimitive {
    protected String namespace;
    protected String name;
    protected Object value;

    public SoapPrimitive(String namespace, String name, Object value) {
        this.namespace = namespace;
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getNamespace() {
        return namespace;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SoapPrimitive)) {
            return false;
        }
        SoapPrimitive p = (SoapPrimitive) o;
        // Compares through String.valueOf, so a null namespace or value equals the text "null".
        // ksoap2 compares these fields null-aware with equals.
        return name.equals(p.name) && String.valueOf(namespace).equals(String.valueOf(p.namespace))
                && String.valueOf(value).equals(String.valueOf(p.value));
    }

    @Override
    public int hashCode() {
        return name.hashCode() ^ String.valueOf(value).hashCode();
    }

    @Override
    public String toString() {
        return value == null ? null : value.toString();
    }
}
