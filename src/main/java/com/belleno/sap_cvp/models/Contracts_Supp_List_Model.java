/*
 * Holds one row of five String values per instance, plus one class-wide list of rows shared by
 * every caller through the static getAll_data and setAll_data pair. The list stays null until
 * setAll_data is first called, and each later call replaces it for everyone.
 */
package com.belleno.sap_cvp.models;

import java.util.List;

public class Contracts_Supp_List_Model {

    /**
     * Static, so there is one list for the whole process rather than one per row.
     */
    private static List<Contracts_Supp_List_Model> all_data;
    private String co_id;
    private String co_status;
    private String co_des;
    private String co_f;
    private String co_t;


    public Contracts_Supp_List_Model(String co_id, String co_status, String co_des, String co_f, String co_t) {
        this.co_id = co_id;
        this.co_status = co_status;
        this.co_des = co_des;
        this.co_f = co_f;
        this.co_t = co_t;
    }

    public String getCo_id() {
        return co_id;
    }

    public void setCo_id(String co_id) {
        this.co_id = co_id;
    }

    public String getCo_status() {
        return co_status;
    }

    public void setCo_status(String co_status) {
        this.co_status = co_status;
    }

    public String getCo_des() {
        return co_des;
    }

    public void setCo_des(String co_des) {
        this.co_des = co_des;
    }

    public String getCo_f() {
        return co_f;
    }

    public void setCo_f(String co_f) {
        this.co_f = co_f;
    }

    public String getCo_t() {
        return co_t;
    }

    public void setCo_t(String co_t) {
        this.co_t = co_t;
    }

    public static List<Contracts_Supp_List_Model> getAll_data() {
        return all_data;
    }

    /**
     * Stores the reference as given rather than a copy, so later changes to the caller's list show
     * through getAll_data.
     */
    public static void setAll_data(List<Contracts_Supp_List_Model> all_data) {
        Contracts_Supp_List_Model.all_data = all_data;
    }
}
