/*
 * Holds one row of a list as four strings, and keeps one class-wide list of such rows that any
 * code can store and later read back through the static accessors.
 */
package com.belleno.sap_cvp.models;

import java.util.List;

public class PO_List_Model {
    private String po_id,po_net,po_created,po_status;
    /**
     * Because this field is static, there is one list for the whole process, not one per row, and
     * it stays null until setAll_data is first called.
     */
    private static List<PO_List_Model>all_data;

    public PO_List_Model(String po_id, String po_net, String po_created, String po_status) {
        this.po_id = po_id;
        this.po_net = po_net;
        this.po_created = po_created;
        this.po_status = po_status;
    }

    public String getPo_id() {
        return po_id;
    }

    public void setPo_id(String po_id) {
        this.po_id = po_id;
    }

    public String getPo_net() {
        return po_net;
    }

    public void setPo_net(String po_net) {
        this.po_net = po_net;
    }

    public String getPo_created() {
        return po_created;
    }

    public void setPo_created(String po_created) {
        this.po_created = po_created;
    }

    public String getPo_status() {
        return po_status;
    }

    public void setPo_status(String po_status) {
        this.po_status = po_status;
    }

    public static List<PO_List_Model> getAll_data() {
        return all_data;
    }

    /**
     * Stores the reference it is given, not a copy, so later changes to that list, or to the one
     * getAll_data returns, reach every reader.
     */
    public static void setAll_data(List<PO_List_Model> all_data) {
        PO_List_Model.all_data = all_data;
    }
}
