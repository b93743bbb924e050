/*
 * Keeps values in static fields only, so there are no instances to pass around: one part of the
 * app sets them and any other reads them back. Every value is null until its setter is called, and
 * each setter overwrites the previous value for all readers.
 */
package com.belleno.sap_cvp.models;

import java.util.ArrayList;

public class Login_Details_Model {
    private static String USER_TYPE, BASE_URL, WSDL_ID, Sap_id, WSDL_US, WSDL_PW;
    private static ArrayList<String> menu_list;

    public static String getUserType() {
        return USER_TYPE;
    }

    public static void setUserType(String userType) {
        USER_TYPE = userType;
    }

    public static String getBaseUrl() {
        return BASE_URL;
    }

    public static void setBaseUrl(String baseUrl) {
        BASE_URL = baseUrl;
    }

    public static String getWsdlId() {
        return WSDL_ID;
    }

    public static void setWsdlId(String wsdlId) {
        WSDL_ID = wsdlId;
    }

    public static String getSap_id() {
        return Sap_id;
    }

    public static void setSap_id(String sap_id) {
        Sap_id = sap_id;
    }

    public static String getWsdlUs() {
        return WSDL_US;
    }

    public static void setWsdlUs(String wsdlUs) {
        WSDL_US = wsdlUs;
    }

    public static String getWsdlPw() {
        return WSDL_PW;
    }

    public static void setWsdlPw(String wsdlPw) {
        WSDL_PW = wsdlPw;
    }

    public static ArrayList<String> getMenu_list() {
        return menu_list;
    }

    /**
     * Keeps the passed list by reference, so later edits to it show up in getMenu_list.
     */
    public static void setMenu_list(ArrayList<String> menu_list) {
        Login_Details_Model.menu_list = menu_list;
    }
}
