/*
 * Stores one set of details in static fields, so the class acts as a single shared record rather
 * than something to instantiate. Any code can write a value through a static setter and read it
 * back anywhere else; the last write wins, and values never set read as null.
 */
package com.belleno.sap_cvp.models;

import java.util.ArrayList;

public class MyDetails_Model {
    /**
     * Fourteen static Strings with no validation; c_address, c_address1 and c_address2 are
     * independent fields, and nothing here joins them.
     */
    private static String internal_id, acc_name,c_address,c_address1,c_address2, phone, fax, mail, legal_form, classifi, site,document, industries, status;
    /**
     * The only field that is not a String; it is stored and returned as the same list object.
     */
    private static ArrayList<String> contact_list;

    public static String getInternal_id() {
        return internal_id;
    }

    /**
     * Setters qualify the field with the class name because the parameter shares the field's name;
     * without the prefix the assignment would set the parameter to itself.
     */
    public static void setInternal_id(String internal_id) {
        MyDetails_Model.internal_id = internal_id;
    }

    public static String getAcc_name() {
        return acc_name;
    }

    public static void setAcc_name(String acc_name) {
        MyDetails_Model.acc_name = acc_name;
    }

    public static String getC_address() {
        return c_address;
    }

    public static void setC_address(String c_address) {
        MyDetails_Model.c_address = c_address;
    }

    public static String getC_address1() {
        return c_address1;
    }

    public static void setC_address1(String c_address1) {
        MyDetails_Model.c_address1 = c_address1;
    }

    public static String getC_address2() {
        return c_address2;
    }

    public static void setC_address2(String c_address2) {
        MyDetails_Model.c_address2 = c_address2;
    }

    public static String getPhone() {
        return phone;
    }

    public static void setPhone(String phone) {
        MyDetails_Model.phone = phone;
    }

    public static String getFax() {
        return fax;
    }

    public static void setFax(String fax) {
        MyDetails_Model.fax = fax;
    }

    public static String getMail() {
        return mail;
    }

    public static void setMail(String mail) {
        MyDetails_Model.mail = mail;
    }

    public static String getLegal_form() {
        return legal_form;
    }

    public static void setLegal_form(String legal_form) {
        MyDetails_Model.legal_form = legal_form;
    }

    public static String getClassifi() {
        return classifi;
    }

    public static void setClassifi(String classifi) {
        MyDetails_Model.classifi = classifi;
    }

    public static String getSite() {
        return site;
    }

    public static void setSite(String site) {
        MyDetails_Model.site = site;
    }

    public static String getDocument() {
        return document;
    }

    public static void setDocument(String document) {
        MyDetails_Model.document = document;
    }

    public static String getIndustries() {
        return industries;
    }

    public static void setIndustries(String industries) {
        MyDetails_Model.industries = industries;
    }

    public static String getStatus() {
        return status;
    }

    public static void setStatus(String status) {
        MyDetails_Model.status = status;
    }

    public static ArrayList<String> getContact_list() {
        return contact_list;
    }

    /**
     * Keeps the caller's list reference, so changes the caller later makes to that list appear in
     * getContact_list.
     */
    public static void setContact_list(ArrayList<String> contact_list) {
        MyDetails_Model.contact_list = contact_list;
    }
}
