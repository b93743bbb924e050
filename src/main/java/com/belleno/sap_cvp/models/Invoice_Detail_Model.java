/*
 * Carries seven String values for one row, stored in constructor order and exposed through
 * matching getters and setters; no value is computed from the others.
 */
package com.belleno.sap_cvp.models;

public class Invoice_Detail_Model {

    /**
     * net, list, disc, tax and quan are all text, so nothing here checks that they are numbers or
     * that they agree with each other.
     */
    private String pro_id, pro_desc, net, list, disc, tax, quan;

    /**
     * Seven String parameters in a fixed order; a caller passing them out of order gets no compile
     * error.
     */
    public Invoice_Detail_Model(String pro_id, String pro_desc, String net, String list, String disc, String tax, String quan) {
        this.pro_id = pro_id;
        this.pro_desc = pro_desc;
        this.net = net;
        this.list = list;
        this.disc = disc;
        this.tax = tax;
        this.quan = quan;
    }

    public String getPro_id() {
        return pro_id;
    }

    public void setPro_id(String pro_id) {
        this.pro_id = pro_id;
    }

    public String getPro_desc() {
        return pro_desc;
    }

    public void setPro_desc(String pro_desc) {
        this.pro_desc = pro_desc;
    }

    public String getNet() {
        return net;
    }

    public void setNet(String net) {
        this.net = net;
    }

    public String getList() {
        return list;
    }

    public void setList(String list) {
        this.list = list;
    }

    public String getDisc() {
        return disc;
    }

    public void setDisc(String disc) {
        this.disc = disc;
    }

    public String getTax() {
        return tax;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public String getQuan() {
        return quan;
    }

    public void setQuan(String quan) {
        this.quan = quan;
    }
}
