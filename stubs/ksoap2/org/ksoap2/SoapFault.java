// A small stand-in for kSOAP2, written for this app from its callers (no registry serves kSOAP2).
package org.ksoap2;

import java.io.IOException;

/** A SOAP Fault from the response body. */
public class SoapFault extends IOException {
    /**
     * Lacks kSOAP2's faultactor and detail.
     */
    public final String faultcode;
    public final String faultstring;

    public SoapFault(String faultcode, String faultstring) {
        super(faultstring);
        this.faultcode = faultcode;
        this.faultstring = faultstring;
    }

    @Override
    public String toString() {
        return "SoapFault - faultcode: '" + faultcode + "' faultstring: '" + faultstring + "'";
    }
}
