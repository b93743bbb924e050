package com.belleno.sap_cvp.customs.soapK2Custom;

import org.ksoap2.serialization.SoapObject;

/**
 * A request element carrying attributes and inner text, for example
 * {@code <Name languageCode="EN">CVP Integration</Name>}; addAttribute and setInnerText come from
 * SoapObject.
 */
public class PropertyWithAttr extends SoapObject {
    /**
     * Adds nothing to SoapObject; namespace and name become the element's.
     */
    public PropertyWithAttr(String namespace, String name) {
        super(namespace, name);
    }
}
