/*
 * Holds one row of five Strings per instance, with del_uuid kept alongside del_id, and a static
 * list of rows shared across the class through getAll_data and setAll_data.
 */
package com.belleno.sap_cvp.models;

import java.util.List;

public class Outbound_Deliveries_List_Model {

    /**
     * One list for the whole class, null until set; rows built with the constructor are not added
     * to it.
     */
    private static List<Outbound_Deliveries_List_Model> all_data;

    private String del_id;
    private String del_status;
    private String del_ship_date;
    private String del_can_stat;
    private String del_uuid;


    /**
     * The constructor puts del_uuid last, after del_can_stat; since all are Strings, a misordered
     * call compiles and stores values in the wrong fields.
     */
    public Outbound_Deliveries_List_Model(String del_id, String del_status, String del_ship_date, String del_can_stat, String del_uuid) {
        this.del_id = del_id;
        this.del_status = del_status;
        this.del_ship_date = del_ship_date;
        this.del_can_stat = del_can_stat;
        this.del_uuid = del_uuid;
    }

    public String getDel_id() {
        return del_id;
    }

    public void setDel_id(String del_id) {
        this.del_id = del_id;
    }

    public String getDel_status() {
        return del_status;
    }

    public void setDel_status(String del_status) {
        this.del_status = del_status;
    }

    public String getDel_ship_date() {
        return del_ship_date;
    }

    public void setDel_ship_date(String del_ship_date) {
        this.del_ship_date = del_ship_date;
    }

    public String getDel_can_stat() {
        return del_can_stat;
    }

    public void setDel_can_stat(String del_can_stat) {
        this.del_can_stat = del_can_stat;
    }

    public String getDel_uuid() {
        return del_uuid;
    }

    public void setDel_uuid(String del_uuid) {
        this.del_uuid = del_uuid;
    }

    public static List<Outbound_Deliveries_List_Model> getAll_data() {
        return all_data;
    }

    /**
     * Stores the list reference without copying it.
     */
    public static void setAll_data(List<Outbound_Deliveries_List_Model> all_data) {
        Outbound_Deliveries_List_Model.all_data = all_data;
    }
}
