/*
 * Holds one row of four Strings per instance and a single static list of rows shared across the
 * class via getAll_data and setAll_data.
 */
package com.belleno.sap_cvp.models;

import java.util.List;

public class MyReturns_List_Model {

    /**
     * Null until the first setAll_data call; each new call replaces it for every reader.
     */
    private static List<MyReturns_List_Model> all_data;

    private String re_id;
    private String re_status;
    private String re_inbo;
    private String re_cred;


    /**
     * Constructing a row does not add it to all_data; callers build the list and pass it to
     * setAll_data.
     */
    public MyReturns_List_Model(String re_id, String re_status, String re_inbo, String re_cred) {
        this.re_id = re_id;
        this.re_status = re_status;
        this.re_inbo = re_inbo;
        this.re_cred = re_cred;
    }

    public String getRe_id() {
        return re_id;
    }

    public void setRe_id(String re_id) {
        this.re_id = re_id;
    }

    public String getRe_status() {
        return re_status;
    }

    public void setRe_status(String re_status) {
        this.re_status = re_status;
    }

    public String getRe_inbo() {
        return re_inbo;
    }

    public void setRe_inbo(String re_inbo) {
        this.re_inbo = re_inbo;
    }

    public String getRe_cred() {
        return re_cred;
    }

    public void setRe_cred(String re_cred) {
        this.re_cred = re_cred;
    }

    public static List<MyReturns_List_Model> getAll_data() {
        return all_data;
    }

    public static void setAll_data(List<MyReturns_List_Model> all_data) {
        MyReturns_List_Model.all_data = all_data;
    }
}
