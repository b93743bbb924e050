/*
 * Holds one orderable product, and in a static field the product list shared by every screen of
 * the process.
 */
package com.belleno.sap_cvp.models;

import java.util.List;

public class Place_Order_Products {
    private String id, description, list_price;
    /**
     * Static and shared. It is null until a screen calls setAll_data, and Utilities.forgetUserData
     * sets it back to null at logout.
     */
    private static List<Place_Order_Products> all_data;

    public Place_Order_Products(String id, String description, String list_price) {
        this.id = id;
        this.description = description;
        this.list_price = list_price;
    }

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public String getList_price() {
        return list_price;
    }

    public static List<Place_Order_Products> getAll_data() {
        return all_data;
    }

    public static void setAll_data(List<Place_Order_Products> all_data) {
        Place_Order_Products.all_data = all_data;
    }
}
