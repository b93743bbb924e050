/*
 * Public name and icon; the constructor sets name, leaving icon 0.
 */
package com.belleno.sap_cvp.models;

public class ObjectDrawerItem {
    public int icon;
    public String name;

    public ObjectDrawerItem(String name) {
        this.name = name;
    }
}
