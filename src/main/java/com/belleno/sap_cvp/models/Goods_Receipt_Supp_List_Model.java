/*
 * Holds one four-String row per instance and a single static list of such rows that all code
 * shares through getAll_data and setAll_data. Rows and the list are independent: constructing a
 * row does not add it to the list.
 */
package com.belleno.sap_cvp.models;

import java.util.List;

public class Goods_Receipt_Supp_List_Model {

    /**
     * Null until setAll_data runs, since static reference fields start as null; callers reading it
     * earlier must handle that.
     */
    private static List<Goods_Receipt_Supp_List_Model> all_data;
    private String gr_ack_id;
    private String gr_ack_cr;
    private String gr_ack_stat;
    private String gr_ack_net;

    public Goods_Receipt_Supp_List_Model(String gr_ack_id, String gr_ack_cr, String gr_ack_stat, String gr_ack_net) {
        this.gr_ack_id = gr_ack_id;
        this.gr_ack_cr = gr_ack_cr;
        this.gr_ack_stat = gr_ack_stat;
        this.gr_ack_net = gr_ack_net;
    }

    public String getGr_ack_id() {
        return gr_ack_id;
    }

    public void setGr_ack_id(String gr_ack_id) {
        this.gr_ack_id = gr_ack_id;
    }

    public String getGr_ack_cr() {
        return gr_ack_cr;
    }

    public void setGr_ack_cr(String gr_ack_cr) {
        this.gr_ack_cr = gr_ack_cr;
    }

    public String getGr_ack_stat() {
        return gr_ack_stat;
    }

    public void setGr_ack_stat(String gr_ack_stat) {
        this.gr_ack_stat = gr_ack_stat;
    }

    public String getGr_ack_net() {
        return gr_ack_net;
    }

    public void setGr_ack_net(String gr_ack_net) {
        this.gr_ack_net = gr_ack_net;
    }

    public static List<Goods_Receipt_Supp_List_Model> getAll_data() {
        return all_data;
    }

    /**
     * Assignment replaces the shared reference with no copy, so a later change to the passed list
     * is visible to every reader.
     */
    public static void setAll_data(List<Goods_Receipt_Supp_List_Model> all_data) {
        Goods_Receipt_Supp_List_Model.all_data = all_data;
    }
}
