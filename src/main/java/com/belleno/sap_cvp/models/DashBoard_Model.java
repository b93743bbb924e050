/*
 * Pairs a String label with an int, both set in the constructor and replaceable through the
 * setters; nothing checks that the int is valid.
 */
package com.belleno.sap_cvp.models;

public class DashBoard_Model {

    private String modules;
    private int drawable;

    public DashBoard_Model(String modules, int drawable) {
        this.modules = modules;
        this.drawable = drawable;
    }

    public String getModules() {
        return modules;
    }

    public void setModules(String modules) {
        this.modules = modules;
    }

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }
}
