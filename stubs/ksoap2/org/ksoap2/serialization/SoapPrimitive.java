// A small stand-in for kSOAP2, written for this app from its callers (no registry serves kSOAP2).
package org.ksoap2.serialization;

import java.util.Map;

/** A response element without child elements: its text and its attributes. */
public class SoapPrimitive {
    /**
     * No name or namespace, unlike kSOAP2.
     */
    private final String text;
    private final Map<String, Object> attributes;

    SoapPrimitive(String text, Map<String, Object> attributes) {
        this.text = text;
        this.attributes = attributes;
    }

    /** The attribute's value, or null when the element has no such attribute. */
    public Object getAttribute(String name) {
        return attributes.get(name);
    }

    @Override
    public String toString() {
        return text;
    }
}
