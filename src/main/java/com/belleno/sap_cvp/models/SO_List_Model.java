/*
 * Holds one sales order row of the list screen as text: its id, status, date, reference and total.
 * A static field caches the loaded list for every screen of the process.
 */
package com.belleno.sap_cvp.models;

import java.util.List;

public class SO_List_Model {
    private String sale_id, status, p_date, exe_reference, total;
    /**
     * The list cache outlives any single screen. A null value means nothing is loaded, which is
     * the state after Utilities.forgetUserData.
     */
    private static List<SO_List_Model> all_data;

    /**
     * The fields are set only here and have no setters, so a row never changes after it is built.
     */
    public SO_List_Model(String sale_id, String status, String p_date, String exe_reference, String total) {
        this.sale_id = sale_id;
        this.status = status;
        this.p_date = p_date;
        this.exe_reference = exe_reference;
        this.total = total;
    }

    public String getSale_id() {
        return sale_id;
    }

    public String getStatus() {
        return status;
    }

    public String getP_date() {
        return p_date;
    }

    public String getExe_reference() {
        return exe_reference;
    }

    public String getTotal() {
        return total;
    }

    public static List<SO_List_Model> getAll_data() {
        return all_data;
    }

    public static void setAll_data(List<SO_List_Model> all_data) {
        SO_List_Model.all_data = all_data;
    }
}
