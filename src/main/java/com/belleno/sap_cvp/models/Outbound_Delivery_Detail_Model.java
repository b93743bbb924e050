/*
 * Pairs two Strings, product_id and product_quant, set in the constructor and replaceable by
 * setters; product_quant is text, so nothing checks its form.
 */
package com.belleno.sap_cvp.models;

public class Outbound_Delivery_Detail_Model {
    private String product_id;
    private String product_quant;

    /**
     * Argument order is product_id, then product_quant.
     */
    public Outbound_Delivery_Detail_Model(String product_id, String product_quant) {
        this.product_id = product_id;
        this.product_quant = product_quant;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_quant() {
        return product_quant;
    }

    public void setProduct_quant(String product_quant) {
        this.product_quant = product_quant;
    }
}
