// A small stand-in for kSOAP2, written for this app from its callers (no registry serves kSOAP2).
package org.ksoap2;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParserException;

/** A SOAP envelope: bodyOut is what gets sent, bodyIn what came back. */
public abstract class SoapEnvelope {
    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public Object bodyIn;
    public Object bodyOut;

    /**
     * Ignores version, unlike kSOAP2, which picks namespaces.
     */
    protected SoapEnvelope(int version) {
    }

    /** The whole request envelope as XML text. */
    public abstract String toXml();

    /** Reads a response envelope and sets bodyIn. */
    public abstract void parse(InputStream in) throws IOException, XmlPullParserException;
}
