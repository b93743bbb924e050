/*
 * Holds one row of four Strings per instance and one static list of rows shared across the class;
 * it has the same fields as Invoice_List_Model except in_status.
 */
package com.belleno.sap_cvp.models;

import java.util.List;

public class Invoice_List_Supp_Model {
    /**
     * Static and null until setAll_data runs; the setter keeps the reference it is given, not a
     * copy.
     */
    private static List<Invoice_List_Supp_Model> all_data;

    private String in_id, in_date, in_type, in_amt;

    /**
     * Parameter order is in_id, in_date, in_type, in_amt, all Strings, so a swapped call still
     * compiles.
     */
    public Invoice_List_Supp_Model(String in_id, String in_date, String in_type, String in_amt) {
        this.in_id = in_id;
        this.in_date = in_date;
        this.in_type = in_type;
        this.in_amt = in_amt;
    }


    public String getIn_id() {
        return in_id;
    }

    public void setIn_id(String in_id) {
        this.in_id = in_id;
    }

    public String getIn_date() {
        return in_date;
    }

    public void setIn_date(String in_date) {
        this.in_date = in_date;
    }

    public String getIn_type() {
        return in_type;
    }

    public void setIn_type(String in_type) {
        this.in_type = in_type;
    }

    public String getIn_amt() {
        return in_amt;
    }

    public void setIn_amt(String in_amt) {
        this.in_amt = in_amt;
    }

    public static List<Invoice_List_Supp_Model> getAll_data() {
        return all_data;
    }

    public static void setAll_data(List<Invoice_List_Supp_Model> all_data) {
        Invoice_List_Supp_Model.all_data = all_data;
    }
}
