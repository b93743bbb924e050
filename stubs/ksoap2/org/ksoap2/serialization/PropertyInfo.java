// A small stand-in for kSOAP2, written for this app from its callers (no registry serves kSOAP2).
package org.ksoap2.serialization;

/** A named child of a SoapObject. A leaf value (String, Integer, Boolean...) is sent as its text. */
public class PropertyInfo {
    public String name;
    Object value;

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
