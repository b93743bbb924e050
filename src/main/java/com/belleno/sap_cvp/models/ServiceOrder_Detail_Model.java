/*
 * Holds one line of detail as four strings, set by the constructor and then read or replaced
 * through getters and setters.
 */
package com.belleno.sap_cvp.models;

public class ServiceOrder_Detail_Model {
    /**
     * The values are kept as text exactly as passed, with no parsing or null checks, so callers
     * must convert any of them they need as numbers.
     */
    private String pro_id,dec_m,quantit_m,net_v_m;

    public ServiceOrder_Detail_Model(String pro_id, String dec_m, String quantit_m, String net_v_m) {
        this.pro_id = pro_id;
        this.dec_m = dec_m;
        this.quantit_m = quantit_m;
        this.net_v_m = net_v_m;
    }

    public String getPro_id() {
        return pro_id;
    }

    public void setPro_id(String pro_id) {
        this.pro_id = pro_id;
    }

    public String getDec_m() {
        return dec_m;
    }

    public void setDec_m(String dec_m) {
        this.dec_m = dec_m;
    }

    public String getQuantit_m() {
        return quantit_m;
    }

    public void setQuantit_m(String quantit_m) {
        this.quantit_m = quantit_m;
    }

    public String getNet_v_m() {
        return net_v_m;
    }

    public void setNet_v_m(String net_v_m) {
        this.net_v_m = net_v_m;
    }
}
