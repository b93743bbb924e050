/*
 * Holds one row of four Strings per instance and one static list of rows for the whole class, read
 * and replaced through getAll_data and setAll_data.
 */
package com.belleno.sap_cvp.models;

import java.util.List;

public class Goods_Return_List_Model {

    /**
     * One list per class, not per instance: every row object sees the same value, and replacing it
     * affects all readers.
     */
    private static List<Goods_Return_List_Model> all_data;
    private String gr_id;
    private String gr_pick_date;
    private String gr_delivery_date;
    private String gr_status;

    public Goods_Return_List_Model(String gr_id, String gr_pick_date, String gr_delivery_date, String gr_status) {
        this.gr_id = gr_id;
        this.gr_pick_date = gr_pick_date;
        this.gr_delivery_date = gr_delivery_date;
        this.gr_status = gr_status;
    }

    public String getGr_id() {
        return gr_id;
    }

    public void setGr_id(String gr_id) {
        this.gr_id = gr_id;
    }

    public String getGr_pick_date() {
        return gr_pick_date;
    }

    public void setGr_pick_date(String gr_pick_date) {
        this.gr_pick_date = gr_pick_date;
    }

    public String getGr_delivery_date() {
        return gr_delivery_date;
    }

    public void setGr_delivery_date(String gr_delivery_date) {
        this.gr_delivery_date = gr_delivery_date;
    }

    public String getGr_status() {
        return gr_status;
    }

    public void setGr_status(String gr_status) {
        this.gr_status = gr_status;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes entries changes what every
     * other reader sees.
     */
    public static List<Goods_Return_List_Model> getAll_data() {
        return all_data;
    }

    public static void setAll_data(List<Goods_Return_List_Model> all_data) {
        Goods_Return_List_Model.all_data = all_data;
    }
}
