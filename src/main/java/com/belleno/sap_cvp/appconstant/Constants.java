package com.belleno.sap_cvp.appconstant;

public class Constants {

    public static String BASE_URL = "http://portal-api.example/Portal/RestServiceImpl.svc";

}
