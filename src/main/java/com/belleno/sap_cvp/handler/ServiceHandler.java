/*
 * Fetches a URL over HttpURLConnection and returns the whole response body as text. The connection
 * is closed on both the success and the failure path.
 */
package com.belleno.sap_cvp.handler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class ServiceHandler {

    public final static int GET = 1;

    /**
     * Returns the response body, or null when the request fails or the server answers with an
     * error status.
     */
    public String makeServiceCall(String url, int method) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // GET is the only method constant. Any other value leaves HttpURLConnection on its
            // default, which is also GET.
            if (method == GET) {
                connection.setRequestMethod("GET");
            }
            // For a 4xx or 5xx status, getInputStream throws an IOException, which is what turns
            // an error status into a null result.
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // Each line gets "\n" appended, so a non-empty body always ends with a newline,
                // and "\r\n" line endings come back as "\n". An empty body gives "".
                sb.append(line).append("\n");
            }
            reader.close();
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                // Runs after the return value is computed and after the catch, so every connection
                // opened here is released.
                connection.disconnect();
            }
        }
    }
}
