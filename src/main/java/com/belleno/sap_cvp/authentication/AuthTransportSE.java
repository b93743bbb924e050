/*
 * Sends SOAP calls through the ksoap2 HttpTransportSE with HTTP Basic credentials attached. The
 * user and password are fixed when the transport is built and are added to each connection the
 * transport configures.
 */
package com.belleno.sap_cvp.authentication;

import android.util.Base64;

import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

import org.ksoap2.transport.HttpTransportSE;

/**
 * An HttpTransportSE that sends HTTP Basic authorization (user:pass) with each call.
 */
public class AuthTransportSE extends HttpTransportSE {
    private final String user;
    private final String pass;

    public AuthTransportSE(String url, String user, String pass) {
        super(url);
        this.user = user;
        this.pass = pass;
    }

    @Override
    protected void configureConnection(HttpURLConnection connection) {
        byte[] credentials = (user + ":" + pass).getBytes(StandardCharsets.UTF_8);
        // NO_WRAP keeps the Base64 text on one line. Default Base64 output ends with a newline,
        // which would break the header value.
        connection.setRequestProperty("Authorization", "Basic " + Base64.encodeToString(credentials, Base64.NO_WRAP));
    }
}
