/*
 * Holds one row of five Strings per instance and a static list shared by the whole class through
 * getAll_data and setAll_data; toString reports only in_id.
 */
package com.belleno.sap_cvp.models;

import java.util.List;

public class Invoice_List_Model {
    /**
     * Null until setAll_data is first called, and stored by reference, so every reader sees the
     * list object last passed in.
     */
    private static List<Invoice_List_Model> all_data;

    private String in_id;
    private String in_status;
    private String in_date;
    private String in_type;
    private String in_amt;


    public Invoice_List_Model(String in_id, String in_status, String in_date, String in_type, String in_amt) {
        this.in_id = in_id;
        this.in_status = in_status;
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

    public String getIn_status() {
        return in_status;
    }

    public void setIn_status(String in_status) {
        this.in_status = in_status;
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

    public static List<Invoice_List_Model> getAll_data() {
        return all_data;
    }

    public static void setAll_data(List<Invoice_List_Model> all_data) {
        Invoice_List_Model.all_data = all_data;
    }

    /**
     * Builds its text from in_id alone with fixed labels; for example, in_id 42 gives
     * Student{name='42'}, so rows that differ only in other fields print the same.
     */
    @Override
    public String toString() {
        return "Student{" +
                "name='" + in_id + '\'' +
                '}';
    }
}
