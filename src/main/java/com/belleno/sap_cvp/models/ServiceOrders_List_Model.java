/*
 * Holds one row of a list as three strings, and keeps one class-wide list of such rows that all
 * code shares through the static accessors.
 */
package com.belleno.sap_cvp.models;

import java.util.List;

public class ServiceOrders_List_Model {
    private String ser_o_id,ser_o_status,ser_o_completion;
    /**
     * There is one static list for the whole process, and it is null until setAll_data runs; every
     * instance and caller sees the same list.
     */
    private static List<ServiceOrders_List_Model>all_data;

    public ServiceOrders_List_Model(String ser_o_id, String ser_o_status, String ser_o_completion) {
        this.ser_o_id = ser_o_id;
        this.ser_o_status = ser_o_status;
        this.ser_o_completion = ser_o_completion;
    }

    public String getSer_o_id() {
        return ser_o_id;
    }

    public void setSer_o_id(String ser_o_id) {
        this.ser_o_id = ser_o_id;
    }

    public String getSer_o_status() {
        return ser_o_status;
    }

    public void setSer_o_status(String ser_o_status) {
        this.ser_o_status = ser_o_status;
    }

    public String getSer_o_completion() {
        return ser_o_completion;
    }

    public void setSer_o_completion(String ser_o_completion) {
        this.ser_o_completion = ser_o_completion;
    }


    public static List<ServiceOrders_List_Model> getAll_data() {
        return all_data;
    }

    /**
     * Keeps the reference passed in, so the caller's list and the one later returned by
     * getAll_data are the same object.
     */
    public static void setAll_data(List<ServiceOrders_List_Model> all_data) {
        ServiceOrders_List_Model.all_data = all_data;
    }
}
