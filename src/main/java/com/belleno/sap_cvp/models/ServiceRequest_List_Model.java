/*
 * Holds one row of a list as three strings, plus a static, process-wide list of such rows that
 * code stores once and reads back later.
 */
package com.belleno.sap_cvp.models;

import java.util.List;

public class ServiceRequest_List_Model {
    private String ser_re_id, ser_re_subject, ser_re_status;
    /**
     * This list is shared by every instance and is null until setAll_data is called, so readers of
     * getAll_data must expect null before then.
     */
    private static List<ServiceRequest_List_Model>all_data;

    public ServiceRequest_List_Model(String ser_re_id, String ser_re_subject, String ser_re_status) {
        this.ser_re_id = ser_re_id;
        this.ser_re_subject = ser_re_subject;
        this.ser_re_status = ser_re_status;
    }

    public String getSer_re_id() {
        return ser_re_id;
    }

    public void setSer_re_id(String ser_re_id) {
        this.ser_re_id = ser_re_id;
    }

    public String getSer_re_subject() {
        return ser_re_subject;
    }

    public void setSer_re_subject(String ser_re_subject) {
        this.ser_re_subject = ser_re_subject;
    }

    public String getSer_re_status() {
        return ser_re_status;
    }

    public void setSer_re_status(String ser_re_status) {
        this.ser_re_status = ser_re_status;
    }

    /**
     * Returns the stored reference itself, so changes made through it reach every other reader.
     */
    public static List<ServiceRequest_List_Model> getAll_data() {
        return all_data;
    }

    public static void setAll_data(List<ServiceRequest_List_Model> all_data) {
        ServiceRequest_List_Model.all_data = all_data;
    }
}
