package com.belleno.sap_cvp.models;

public class Invoice_Detail_Supp_Model {
    private String pro_id, pro_desc, quan, list, net, disc, tax;

    public Invoice_Detail_Supp_Model(String pro_id, String pro_desc, String quan, String list, String net, String disc, String tax) {
        this.pro_id = pro_id;
        this.pro_desc = pro_desc;
        this.quan = quan;
        this.list = list;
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

    public String getList() {
        return list;
    }

    public String getNet() {
        return net;
    }
}
