/*
 * Holds one cart line of the place-order flow as four strings, unchanged after construction.
 */
package com.belleno.sap_cvp.models;

public class Place_Order_Cart_Items {
    /**
     * The quantity and the price are text, not numbers, so a caller has to parse them before
     * computing a total.
     */
    private String id, description, quantity, list_price;

    public Place_Order_Cart_Items(String id, String description, String quantity, String list_price) {
        this.id = id;
        this.description = description;
        this.quantity = quantity;
        this.list_price = list_price;
    }

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getList_price() {
        return list_price;
    }
}
