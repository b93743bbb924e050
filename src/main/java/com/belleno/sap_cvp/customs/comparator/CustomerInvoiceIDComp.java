/*
 * Orders invoices newest first, parsing each in_date with Utilities.StringToDate and comparing the
 * second argument's date against the first's.
 */
package com.belleno.sap_cvp.customs.comparator;

import com.belleno.sap_cvp.appconstant.Utilities;
import com.belleno.sap_cvp.models.Invoice_List_Model;

import java.util.Comparator;

public class CustomerInvoiceIDComp implements Comparator<Invoice_List_Model> {
    public int compare(Invoice_List_Model s1, Invoice_List_Model s2) {
        return Utilities.StringToDate(s2.getIn_date()).compareTo(Utilities.StringToDate(s1.getIn_date()));
    }
}
