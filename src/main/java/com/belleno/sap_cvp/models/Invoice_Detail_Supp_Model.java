/*
 * Holds one product line of a supplier invoice detail as the text values it was built with;
 * nothing is parsed or checked.
 */
package com.belleno.sap_cvp.models;

public class Invoice_Detail_Supp_Model {
    /**
     * Quantity, prices, discount and tax stay strings, so any arithmetic on them has to parse them
     * first.
     */
    private String pro_id, pro_desc, quan, net_price, net, disc, tax;

    public Invoice_Detail_Supp_Model(String pro_id, String pro_desc, String quan, String net_price, String net, String disc, String tax) {
        this.pro_id = pro_id;
        this.pro_desc = pro_desc;
        this.quan = quan;
        this.net_price = net_price;
        this.net = net;
        this.disc = disc;
        this.tax = tax;
    }

    public String getPro_id() {
        return pro_id;
    }

    public String getPro_desc() {
        return pro_desc;
    }

    public String getQuan() {
        return quan;
    }

    public String getNet_price() {
        return net_price;
    }

    public String getNet() {
        return net;
    }
}
