/*
 * Carries six String values for one row, set together by the constructor and changeable one at a
 * time through the setters; no field is parsed, checked or derived from another.
 */
package com.belleno.sap_cvp.models;

public class Contracts_Supp_Detail_Model {

    /**
     * All six are plain Strings, so every value, c_value and c_price included, is kept as text
     * exactly as passed, and null is accepted.
     */
    private String c_id, c_des, c_target, c_released, c_value, c_price;

    /**
     * Arguments are positional and all Strings, so swapping two of them still compiles and
     * silently stores each in the wrong field.
     */
    public Contracts_Supp_Detail_Model(String c_id, String c_des, String c_target, String c_released, String c_value, String c_price) {
        this.c_id = c_id;
        this.c_des = c_des;
        this.c_target = c_target;
        this.c_released = c_released;
        this.c_value = c_value;
        this.c_price = c_price;
    }

    public String getC_id() {
        return c_id;
    }

    public void setC_id(String c_id) {
        this.c_id = c_id;
    }

    public String getC_des() {
        return c_des;
    }

    public void setC_des(String c_des) {
        this.c_des = c_des;
    }

    public String getC_target() {
        return c_target;
    }

    public void setC_target(String c_target) {
        this.c_target = c_target;
    }

    public String getC_released() {
        return c_released;
    }

    public void setC_released(String c_released) {
        this.c_released = c_released;
    }

    public String getC_value() {
        return c_value;
    }

    public void setC_value(String c_value) {
        this.c_value = c_value;
    }

    public String getC_price() {
        return c_price;
    }

    public void setC_price(String c_price) {
        this.c_price = c_price;
    }

}
