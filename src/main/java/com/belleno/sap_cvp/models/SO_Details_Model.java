/*
 * Holds one item of detail as seven strings, filled by the constructor and exposed both as public
 * fields and through matching getters and setters.
 */
package com.belleno.sap_cvp.models;

public class SO_Details_Model {
    /**
     * These fields are public, so other code may read and assign them directly as well as through
     * the accessors, and both routes reach the same field.
     */
    public String ids, name, quan,list,tax,disc,pri;

    /**
     * Values are stored as passed, with no parsing or null checks, and the parameters follow the
     * field declaration order.
     */
    public SO_Details_Model(String ids, String name, String quan, String list, String tax, String disc, String pri) {
        this.ids = ids;
        this.name = name;
        this.quan = quan;
        this.list = list;
        this.tax = tax;
        this.disc = disc;
        this.pri = pri;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getQuan() {
        return quan;
    }

    public void setQuan(String quan) {
        this.quan = quan;
    }

    public String getList() {
        return list;
    }

    public void setList(String list) {
        this.list = list;
    }

    public String getTax() {
        return tax;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public String getDisc() {
        return disc;
    }

    public void setDisc(String disc) {
        this.disc = disc;
    }

    public String getPri() {
        return pri;
    }

    public void setPri(String pri) {
        this.pri = pri;
    }
}
