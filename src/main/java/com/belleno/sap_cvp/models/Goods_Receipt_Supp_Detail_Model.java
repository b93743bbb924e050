/*
 * Carries five String values for one row, set in constructor order and changeable individually
 * through the setters, with no parsing or checks.
 */
package com.belleno.sap_cvp.models;

public class Goods_Receipt_Supp_Detail_Model {

    /**
     * pro_quantity and pro_deliv_date are Strings like the rest, so the stored text is whatever
     * the caller passed, including null or empty.
     */
    private String pro_id, pro_item_type, pro_descp, pro_quantity, pro_deliv_date;

    /**
     * All parameters share the String type, so a call that swaps their order compiles and stores
     * values in the wrong fields.
     */
    public Goods_Receipt_Supp_Detail_Model(String pro_id, String pro_item_type, String pro_descp, String pro_quantity, String pro_deliv_date) {
        this.pro_id = pro_id;
        this.pro_item_type = pro_item_type;
        this.pro_descp = pro_descp;
        this.pro_quantity = pro_quantity;
        this.pro_deliv_date = pro_deliv_date;
    }

    public String getPro_id() {
        return pro_id;
    }

    public void setPro_id(String pro_id) {
        this.pro_id = pro_id;
    }

    public String getPro_item_type() {
        return pro_item_type;
    }

    public void setPro_item_type(String pro_item_type) {
        this.pro_item_type = pro_item_type;
    }

    public String getPro_descp() {
        return pro_descp;
    }

    public void setPro_descp(String pro_descp) {
        this.pro_descp = pro_descp;
    }

    public String getPro_quantity() {
        return pro_quantity;
    }

    public void setPro_quantity(String pro_quantity) {
        this.pro_quantity = pro_quantity;
    }

    public String getPro_deliv_date() {
        return pro_deliv_date;
    }

    public void setPro_deliv_date(String pro_deliv_date) {
        this.pro_deliv_date = pro_deliv_date;
    }
}
