/*
 * Holds one row of eleven Strings per instance plus a static list of rows shared across the class
 * through getAll_data and setAll_data. Fields such as pro_net, pro_tax and pro_total are stored as
 * given; none is computed from the others, so keeping them consistent is up to whoever builds the
 * row.
 */
package com.belleno.sap_cvp.models;

import java.util.List;

public class MyReturn_Detail_Model {
    /**
     * Static, null until setAll_data is called, and held by reference, so every reader sees the
     * same list object.
     */
    private static List<MyReturn_Detail_Model> all_data;

    private String uuid;
    private String pro_id;
    private String pro_desc;
    private String pro_quant;
    private String pro_list_price;
    /**
     * Declared together on one line but otherwise like the fields above: plain Strings that accept
     * null or empty text.
     */
    private String pro_discount, pro_amount, pro_price, pro_net, pro_tax, pro_total;

    /**
     * Eleven positional String parameters, uuid first and pro_total last; passing two in the wrong
     * order compiles and silently mixes fields, so match the declared order exactly.
     */
    public MyReturn_Detail_Model(String uuid, String pro_id, String pro_desc, String pro_quant, String pro_list_price, String pro_discount, String pro_amount, String pro_price, String pro_net, String pro_tax, String pro_total) {
        this.uuid = uuid;
        this.pro_id = pro_id;
        this.pro_desc = pro_desc;
        this.pro_quant = pro_quant;
        this.pro_list_price = pro_list_price;
        this.pro_discount = pro_discount;
        this.pro_amount = pro_amount;
        this.pro_price = pro_price;
        this.pro_net = pro_net;
        this.pro_tax = pro_tax;
        this.pro_total = pro_total;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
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

    public String getPro_quant() {
        return pro_quant;
    }

    public void setPro_quant(String pro_quant) {
        this.pro_quant = pro_quant;
    }

    public String getPro_list_price() {
        return pro_list_price;
    }

    public void setPro_list_price(String pro_list_price) {
        this.pro_list_price = pro_list_price;
    }

    public String getPro_discount() {
        return pro_discount;
    }

    public void setPro_discount(String pro_discount) {
        this.pro_discount = pro_discount;
    }

    public String getPro_amount() {
        return pro_amount;
    }

    public void setPro_amount(String pro_amount) {
        this.pro_amount = pro_amount;
    }

    public String getPro_price() {
        return pro_price;
    }

    public void setPro_price(String pro_price) {
        this.pro_price = pro_price;
    }

    public String getPro_net() {
        return pro_net;
    }

    public void setPro_net(String pro_net) {
        this.pro_net = pro_net;
    }

    public String getPro_tax() {
        return pro_tax;
    }

    public void setPro_tax(String pro_tax) {
        this.pro_tax = pro_tax;
    }

    public String getPro_total() {
        return pro_total;
    }

    public void setPro_total(String pro_total) {
        this.pro_total = pro_total;
    }

    public static List<MyReturn_Detail_Model> getAll_data() {
        return all_data;
    }

    /**
     * Replaces the shared list for all readers; it does not merge with the previous one.
     */
    public static void setAll_data(List<MyReturn_Detail_Model> all_data) {
        MyReturn_Detail_Model.all_data = all_data;
    }
}
