// A small stand-in for kSOAP2, written for this app from its callers (no registry serves kSOAP2).
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An XML element with named children, kept in insertion order. A null or empty namespace makes
 * the element unqualified. In a response, children are SoapObjects or SoapPrimitives.
 */
public class SoapObject {
    final String namespace;
    final String name;
    private final List<PropertyInfo> properties = new ArrayList<>();
    final Map<String, Object> attributes = new LinkedHashMap<>();
    private String innerText;

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public void addProperty(PropertyInfo info) {
        properties.add(info);
    }

    public void addSoapObject(SoapObject child) {
        PropertyInfo info = new PropertyInfo();
        info.name = child.name;
        info.value = child;
        properties.add(info);
    }

    public void addAttribute(String name, Object value) {
        attributes.put(name, value);
    }

    /** Text written inside the element, before its children. */
    public void setInnerText(String innerText) {
        this.innerText = innerText;
    }

    public int getPropertyCount() {
        return properties.size();
    }

    public Object getProperty(int index) {
        return properties.get(index).value;
    }

    /** The first child of that name; throws when there is none. */
    public Object getProperty(String name) {
        for (PropertyInfo p : properties) {
            if (p.name.equals(name)) {
                return p.value;
            }
        }
        throw new RuntimeException("illegal property: " + name);
    }

    public boolean hasProperty(String name) {
        for (PropertyInfo p : properties) {
            if (p.name.equals(name)) {
                return true;
            }
        }
        return false;
    }

    public void getPropertyInfo(int index, PropertyInfo info) {
        // Only the name is copied into info here, whereas kSOAP2's SoapObject also copies the
        // property's value, type and namespace.
        info.name = properties.get(index).name;
    }

    /**
     * kSOAP2's SoapObject has no such method, because SoapSerializationEnvelope serializes the
     * body there. Here each object writes itself.
     */
    void write(StringBuilder out) {
        boolean qualified = namespace != null && !namespace.isEmpty();
        String tag = qualified ? "n0:" + name : name;
        out.append('<').append(tag);
        if (qualified) {
            out.append(" xmlns:n0=\"").append(escape(namespace)).append('"');
        }
        for (Map.Entry<String, Object> a : attributes.entrySet()) {
            out.append(' ').append(a.getKey()).append("=\"").append(escape(String.valueOf(a.getValue()))).append('"');
        }
        out.append('>');
        if (innerText != null) {
            out.append(escape(innerText));
        }
        for (PropertyInfo p : properties) {
            if (p.value instanceof SoapObject) {
                ((SoapObject) p.value).write(out);
            } else {
                out.append('<').append(p.name).append('>');
                if (p.value != null) {
                    out.append(escape(p.value.toString()));
                }
                out.append("</").append(p.name).append('>');
            }
        }
        out.append("</").append(tag).append('>');
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(name).append('{');
        for (PropertyInfo p : properties) {
            sb.append(p.name).append('=').append(p.value).append("; ");
        }
        return sb.append('}').toString();
    }
}
