// A small stand-in for kSOAP2, written for this app from its callers (no registry serves kSOAP2).
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * A SOAP 1.1 envelope whose body is a SoapObject. implicitTypes and dotNet are kept for the
 * callers that set them; the XML is the same either way (no xsi:type attributes).
 */
public class SoapSerializationEnvelope extends SoapEnvelope {
    public boolean implicitTypes;
    /**
     * Ignored here. In kSOAP2 it writes the body element unprefixed, with a plain xmlns attribute.
     */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /**
     * The children of the response element: null for none, the child itself for one, a Vector of
     * them for more. Throws the fault if the response was one.
     */
    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault) {
            throw (SoapFault) bodyIn;
        }
        SoapObject response = (SoapObject) bodyIn;
        int count = response.getPropertyCount();
        if (count == 0) {
            return null;
        }
        if (count == 1) {
            return response.getProperty(0);
        }
        Vector<Object> children = new Vector<>();
        for (int i = 0; i < count; i++) {
            children.add(response.getProperty(i));
        }
        return children;
    }

    @Override
    public String toXml() {
        // Declares only the v prefix. kSOAP2 also declares its i, d and c schema prefixes.
        StringBuilder out = new StringBuilder("<v:Envelope xmlns:v=\"" + ENV + "\"><v:Header /><v:Body>");
        ((SoapObject) bodyOut).write(out);
        return out.append("</v:Body></v:Envelope>").toString();
    }

    @Override
    public void parse(InputStream in) throws IOException, XmlPullParserException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser p = factory.newPullParser();
        p.setInput(in, null);
        p.nextTag(); // Envelope
        p.nextTag();
        if (p.getName().equals("Header")) {
            skip(p);
            p.nextTag();
        }
        p.nextTag(); // first element of Body
        if (ENV.equals(p.getNamespace()) && p.getName().equals("Fault")) {
            String code = null;
            String string = null;
            // Only faultcode and faultstring are kept. kSOAP2 also reads faultactor and detail.
            while (p.nextTag() == XmlPullParser.START_TAG) {
                if (p.getName().equals("faultcode")) {
                    code = p.nextText();
                } else if (p.getName().equals("faultstring")) {
                    string = p.nextText();
                } else {
                    skip(p);
                }
            }
            bodyIn = new SoapFault(code, string);
        } else {
            Object body = read(p);
            bodyIn = body instanceof SoapObject ? body : new SoapObject(p.getNamespace(), p.getName());
        }
    }

    /** Reads the element at the parser: a SoapObject if it has child elements, else a SoapPrimitive. */
    private static Object read(XmlPullParser p) throws IOException, XmlPullParserException {
        SoapObject object = new SoapObject(p.getNamespace(), p.getName());
        for (int i = 0; i < p.getAttributeCount(); i++) {
            object.addAttribute(p.getAttributeName(i), p.getAttributeValue(i));
        }
        StringBuilder text = new StringBuilder();
        int event;
        while ((event = p.next()) != XmlPullParser.END_TAG) {
            if (event == XmlPullParser.TEXT) {
                text.append(p.getText());
            } else if (event == XmlPullParser.START_TAG) {
                PropertyInfo info = new PropertyInfo();
                info.name = p.getName();
                info.value = read(p);
                object.addProperty(info);
            }
        }
        return object.getPropertyCount() > 0 ? object : new SoapPrimitive(text.toString(), object.attributes);
    }

    private static void skip(XmlPullParser p) throws IOException, XmlPullParserException {
        for (int depth = 1; depth > 0; ) {
            int event = p.next();
            if (event == XmlPullParser.START_TAG) {
                depth++;
            } else if (event == XmlPullParser.END_TAG) {
                depth--;
            }
        }
    }
}
