/*
 * Holds one line of detail as six string fields, set together by the constructor and then read or
 * replaced one at a time through getters and setters.
 */
package com.belleno.sap_cvp.models;

public class PO_Detail_Model {
    /**
     * All six values are stored exactly as passed, with no parsing, trimming or null checks, and
     * each setter replaces one field without touching the others.
     */
    private String p_id,p_des,p_sh_id,p_q,p_np,p_na;

    /**
     * The parameter order matches the field declaration above, and every parameter is a String, so
     * two swapped arguments still compile.
     */
    public PO_Detail_Model(String p_id, String p_des, String p_sh_id, String p_q, String p_np, String p_na) {
        this.p_id = p_id;
        this.p_des = p_des;
        this.p_sh_id = p_sh_id;
        this.p_q = p_q;
        this.p_np = p_np;
        this.p_na = p_na;
    }

    public String getP_id() {
        return p_id;
    }

    public void setP_id(String p_id) {
        this.p_id = p_id;
    }

    public String getP_des() {
        return p_des;
    }

    public void setP_des(String p_des) {
        this.p_des = p_des;
    }

    public String getP_sh_id() {
        return p_sh_id;
    }

    public void setP_sh_id(String p_sh_id) {
        this.p_sh_id = p_sh_id;
    }

    public String getP_q() {
        return p_q;
    }

    public void setP_q(String p_q) {
        this.p_q = p_q;
    }

    public String getP_np() {
        return p_np;
    }

    public void setP_np(String p_np) {
        this.p_np = p_np;
    }

    public String getP_na() {
        return p_na;
    }

    public void setP_na(String p_na) {
        this.p_na = p_na;
    }
}
