package com.belleno.sap_cvp.appconstant;

/**
 * Holds app-wide settings; BASE_URL is read from system properties when the class loads.
 */
public class Constants {

    // The system property cvp.base_url points the app at another login service (the stand-in in stubs/).
    public static String BASE_URL = System.getProperty("cvp.base_url", "http://portal-api.example/Portal/RestServiceImpl.svc");

}
